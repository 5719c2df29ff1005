package com.umeng.umcrash;

import android.util.Log;

/**
 * Stand-in for UMeng's crash SDK (no served version has this call): keeps and logs the setting.
 */
public class UMCrash {
    private static boolean killProcessAfterCrash = true;

    public static void enableKillProcessAfterCrash(boolean enable) {
        killProcessAfterCrash = enable;
        Log.i("UMCrash", "enableKillProcessAfterCrash " + killProcessAfterCrash);
    }
}
