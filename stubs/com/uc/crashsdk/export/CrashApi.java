package com.uc.crashsdk.export;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the crash SDK under UMeng's crash reporting: keeps and logs the custom settings.
 */
public class CrashApi {
    private static final CrashApi INSTANCE = new CrashApi();
    private final Bundle customInfo = new Bundle();

    public static CrashApi getInstance() {
        return INSTANCE;
    }

    public void updateCustomInfo(Bundle info) {
        // Repeated calls merge their bundles, later keys replacing earlier ones.
        customInfo.putAll(info);
        Log.i("CrashApi", "updateCustomInfo " + customInfo);
    }
}
