/*
 * Removes the top toast from the given activity once its exit animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.lanberio.android.wnsmzs.utils

import android.app.Activity
import android.view.animation.Animation

class ExitAnimationListener internal constructor(private val activity: Activity) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        TopToastUtils.removeToast(activity)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
