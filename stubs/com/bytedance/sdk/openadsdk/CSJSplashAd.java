package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a GroMore splash ad (the SDK is not served): a solid placeholder with the word "AD",
 * which reports its show once it is attached to a window. It carries no price, so its eCPM is "0".
 */
public class CSJSplashAd {
    private final TextView view;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
    }

    CSJSplashAd(Context context) {
        view = new TextView(context);
        view.setText("AD");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setGravity(Gravity.CENTER);
    }

    public View getSplashView() {
        return view;
    }

    public String getEcpm() {
        return "0";
    }

    public void setSplashAdListener(SplashAdListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onSplashAdShow(CSJSplashAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
