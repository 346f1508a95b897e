package com.datadog.android.privacy;

/**
 * Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android 1.x, not served): the
 * user's tracking consent. Only the value the app passes is listed.
 */
public enum TrackingConsent {
    GRANTED
}
