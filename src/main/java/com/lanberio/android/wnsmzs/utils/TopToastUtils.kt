package com.lanberio.android.wnsmzs.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.lanberio.android.wnsmzs.R

/**
 * Holds at most one toast; show replaces any current one.
 */
object TopToastUtils {

    private var toastView: View? = null
    private var tvContent: TextView? = null

    /**
     * @param text     要显示的内容
     * @param duration 显示时长 (毫秒)
     */
    fun show(activity: Activity, text: String, duration: Long = 2000) {
        removeToast(activity)

        // Inflated without a parent; its size comes from the addView call below.
        toastView = LayoutInflater.from(activity).inflate(R.layout.layout_top_toast, null)

        tvContent = toastView?.findViewById(R.id.tv_toast_content)

        tvContent?.let { tv ->
            tv.text = text
        }

        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)

        rootView.addView(
            toastView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        toastView?.visibility = View.VISIBLE

        val showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, // From top (-100% offset)
            Animation.RELATIVE_TO_SELF, 0.0f   // To normal position
        ).apply {
            this.duration = 300
            this.fillAfter = true
        }
        // The hide timer starts with this 300 ms slide, so with the default 2000 ms the exit
        // begins at 2000 ms and ends at 2300 ms.
        toastView?.startAnimation(showAnimation)

        // 开始倒计时消失
        val view = toastView
        toastView?.postDelayed({
            // A newer show has replaced this toast; its own timer hides that one.
            if (toastView !== view) return@postDelayed
            // A view whose activity is gone never runs the slide-out, so it is dropped at once.
            if (view?.isAttachedToWindow != true) {
                removeToast(activity)
                return@postDelayed
            }
            // 向上隐藏动画 (Exit Animation)
            val hideAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f // To top (-100% offset)
            ).apply {
                this.duration = 300
                // Keeps it off screen until the listener removes it, so it does not snap back.
                this.fillAfter = true
                // 设置监听器，动画结束后彻底移除 View
                this.setAnimationListener(ExitAnimationListener(activity))
            }
            toastView?.startAnimation(hideAnimation)

        }, duration)
    }

    /**
     * 移除当前显示的 Toast View
     * @param activity 承载 Toast 的 Activity
     */
    internal fun removeToast(activity: Activity) {
        toastView?.let { view ->
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // Skips removal if the view is not in this activity's content root; the fields are
            // cleared either way.
            if (rootView.indexOfChild(view) != -1) {
                rootView.removeView(view)
            }

            toastView = null
            tvContent = null
        }
    }


}
