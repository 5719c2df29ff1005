package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the GroMore ad SDK (not served): start fails without an app id and succeeds
 * otherwise; its ads are placeholders (see TTAdNative).
 */
public final class TTAdSdk {
    public static final int ERROR_NO_APP_ID = 4000;
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i("TTAdSdk", "init appId=" + adConfig.appId + " localConfig=" + adConfig.customLocalConfig);
    }

    /**
     * Each start call recomputes the started flag, so a later failed start makes createAdNative
     * throw again.
     */
    public static void start(Callback callback) {
        started = config != null && !TextUtils.isEmpty(config.appId);
        if (started) {
            callback.success();
        } else {
            callback.fail(ERROR_NO_APP_ID, "app id is empty");
        }
    }

    public static TTAdNative createAdNative(Context context) {
        if (!started) {
            throw new IllegalStateException("TTAdSdk is not started");
        }
        return new TTAdNative(context);
    }
}
