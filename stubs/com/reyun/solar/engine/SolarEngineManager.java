package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for SolarEngine's attribution SDK (not served). initialize succeeds only after preInit
 * with the same app key; attribution needs SolarEngine's server, so it always fails here. Events are
 * logged under the tag "SolarEngine".
 */
public class SolarEngineManager {
    public static final int ERROR_NOT_PRE_INITIALIZED = 1;
    public static final int ERROR_NO_ATTRIBUTION_SERVER = 2;
    private static final String TAG = "SolarEngine";
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();
    private String preInitAppKey;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appKey) {
        preInitAppKey = appKey;
        Log.i(TAG, "preInit " + appKey);
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config,
                           OnInitializationCallback callback) {
        boolean initialized = appKey != null && appKey.equals(preInitAppKey);
        Log.i(TAG, "initialize " + appKey + " (" + config + "): " + initialized);
        callback.onInitializationCompleted(initialized ? 0 : ERROR_NOT_PRE_INITIALIZED);
        // The attribution failure arrives synchronously, right after the initialization callback
        // and only when initialization succeeded.
        if (initialized && config.attributionListener != null) {
            config.attributionListener.onAttributionFail(ERROR_NO_ATTRIBUTION_SERVER);
        }
    }

    public void trackRegister(String registerType) {
        Log.i(TAG, "trackRegister " + registerType);
    }
}
