package com.datadog.android;

/**
 * Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android 1.x, not served): the
 * Datadog site that logs are sent to. Only the site the app uses is listed.
 */
public enum DatadogSite {
    EU1
}
