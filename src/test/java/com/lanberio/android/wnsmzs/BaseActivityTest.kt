/*
 * Checks that BaseActivity puts its R.id.main layout directly in the content view and pads it by
 * the system bar insets.
 */
package com.lanberio.android.wnsmzs

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanberio.android.wnsmzs.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun opensActivityBaseWithTheSystemBarsAsPadding() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // The result is unused: getActivityInfo throws NameNotFoundException when the activity is
        // not declared in the manifest, so this line checks the declaration.
        activity.packageManager.getActivityInfo(activity.componentName, 0)
        val main = activity.findViewById<View>(R.id.main)
        assertSame(main, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        // Four different sides, so padding applied to the wrong side fails the comparison.
        val bars = Insets.of(1, 2, 3, 4)
        ViewCompat.dispatchApplyWindowInsets(main,
            WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), bars).build())
        assertEquals(bars, Insets.of(main.paddingLeft, main.paddingTop, main.paddingRight, main.paddingBottom))
    }
}
