package com.reyun.solar.engine;

/** Stand-in for SolarEngine's config (the SDK is not served): the switches and the listener. */
public class SolarEngineConfig {
    final boolean oaidEnabled;
    final boolean imeiEnabled;
    final boolean androidIdEnabled;
    OnAttributionListener attributionListener;

    /**
     * The listener is not carried by the Builder; it is set afterwards through
     * setOnAttributionListener and read by SolarEngineManager.initialize.
     */
    private SolarEngineConfig(Builder builder) {
        oaidEnabled = builder.oaidEnabled;
        imeiEnabled = builder.imeiEnabled;
        androidIdEnabled = builder.androidIdEnabled;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    @Override
    public String toString() {
        return "oaid=" + oaidEnabled + ", imei=" + imeiEnabled + ", androidId=" + androidIdEnabled;
    }

    public static class Builder {
        private boolean oaidEnabled;
        private boolean imeiEnabled;
        private boolean androidIdEnabled;

        public Builder isOAIDEnabled(boolean enabled) {
            oaidEnabled = enabled;
            return this;
        }

        public Builder isImeiEnabled(boolean enabled) {
            imeiEnabled = enabled;
            return this;
        }

        public Builder isAndroidIDEnabled(boolean enabled) {
            androidIdEnabled = enabled;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
