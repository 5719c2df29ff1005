/*
 * Builder collects an app id and local config string, both empty unless set; build copies both
 * into the config.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in for the GroMore ad SDK's start settings (the SDK is not served). */
public class TTAdConfig {
    final String appId;
    final String customLocalConfig;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        customLocalConfig = builder.customLocalConfig;
    }

    public static class Builder {
        private String appId = "";
        private String customLocalConfig = "";

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder customLocalConfig(String config) {
            customLocalConfig = config;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
