package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;

/**
 * Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android 1.x, not served): which
 * features are on. Only logs are stood in for (traces, crash reports and RUM are not), and the
 * site only names where the upload, which this stand-in doesn't do, would go.
 */
public class Configuration {
    public final boolean logsEnabled;

    private Configuration(boolean logsEnabled) {
        this.logsEnabled = logsEnabled;
    }

    public static class Builder {
        private final boolean mLogsEnabled;

        /**
         * Only logsEnabled is kept here, while the SDK's builder keeps all four feature flags.
         */
        public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {
            mLogsEnabled = logsEnabled;
        }

        public Builder useSite(DatadogSite site) {
            return this;
        }

        public Configuration build() {
            return new Configuration(mLogsEnabled);
        }
    }
}
