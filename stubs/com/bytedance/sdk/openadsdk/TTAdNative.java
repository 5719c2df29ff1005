/*
 * Calls the listener before loadSplashAd returns, unlike the SDK, whose splash load fetches over
 * the network first.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for the GroMore ad loader (the SDK is not served): a splash load needs an ad id. */
public class TTAdNative {
    public static final int ERROR_NO_CODE_ID = 40004;
    private final Context context;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(int code, String msg);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(String codeId, CSJSplashAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onSplashLoadFail(ERROR_NO_CODE_ID, "ad id is empty");
        } else {
            listener.onSplashLoadSuccess(new CSJSplashAd(context));
        }
    }
}
