/*
 * Shows a message bar that slides down over the top of an Activity's content view and slides back
 * up after a delay. Only one bar exists at a time: the current view is held in static fields, and
 * each show removes the previous bar first. Every step touches views, so calls must be made on the
 * main thread.
 */
package com.lanberio.android.wnsmzs.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lanberio.android.wnsmzs.R;

public class TopToastUtilsJava {
    /**
     * The bar currently shown, or null when none is. Because the field is static, one value is
     * shared across all activities.
     */
    private static View toastView;
    private static TextView tvContent;

    public static void show(Activity activity, String message, long duration) {
        // Clears any earlier bar so that two are never attached at once.
        removeToast(activity);

        // 加载布局
        toastView = LayoutInflater.from(activity).inflate(R.layout.layout_top_toast, null);
        tvContent = toastView.findViewById(R.id.tv_toast_content);
        tvContent.setText(message);

        // 添加到Activity的根视图
        ViewGroup rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Added as the last child of the content frame, so it draws above the existing content at
        // the top edge.
        rootView.addView(toastView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 显示动画
        toastView.setVisibility(View.VISIBLE);
        // Y moves from -1 to 0 of the view's own height, so the bar starts just above its final
        // place and slides down over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0
        );
        animation.setDuration(300);
        // Keeps the bar at its end position once the animation finishes.
        animation.setFillAfter(true);
        toastView.startAnimation(animation);

        // 延迟消失
        View view = toastView;
        toastView.postDelayed(() -> {
            // 提示可能已被移除，或已被新的提示替换（新提示有自己的计时）
            if (toastView != view) {
                return;
            }
            // A view whose activity is gone never runs the slide-out, so it is dropped at once.
            if (!view.isAttachedToWindow()) {
                removeToast(activity);
                return;
            }
            TranslateAnimation hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1
            );
            hideAnimation.setDuration(300);
            hideAnimation.setFillAfter(true);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {}
                @Override public void onAnimationEnd(Animation animation) {
                    // The view is detached only after the slide-up ends, so it stays in place
                    // while it animates out.
                    removeToast(activity);
                }
                @Override public void onAnimationRepeat(Animation animation) {}
            });
            toastView.startAnimation(hideAnimation);
        }, duration);
    }

    public static void show(Activity activity, String message) {
        // The default display time is 2000 ms.
        show(activity, message, 2000); // 默认显示2秒
    }

    /**
     * Looks for the bar only in this activity's content view. The static fields are cleared
     * whether or not the bar was found there.
     */
    private static void removeToast(Activity activity) {
        if (toastView != null) {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            if (rootView.indexOfChild(toastView) != -1) {
                rootView.removeView(toastView);
            }
            toastView = null;
            tvContent = null;
        }
    }
}
