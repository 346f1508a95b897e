package com.datadog.android.core.configuration;

/**
 * Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android 1.x, not served): the
 * client token and the names that every log event carries. The token and the RUM id are for the
 * upload, which this stand-in doesn't do.
 */
public class Credentials {
    public final String envName;
    public final String serviceName;

    /**
     * variant is dropped here too, while the SDK's Credentials keeps all five values.
     */
    public Credentials(String clientToken, String envName, String variant, String rumApplicationId, String serviceName) {
        this.envName = envName;
        this.serviceName = serviceName;
    }
}
