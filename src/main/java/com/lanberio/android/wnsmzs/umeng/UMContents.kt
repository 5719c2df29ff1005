/*
 * Holds two app key strings as compile-time constants.
 */
package com.lanberio.android.wnsmzs.umeng

object UMContents {
    const val APP_KEY = "YOUR_UMENG_APP_KEY"
    const val RELI_APP_KEY = "YOUR_RELI_APP_KEY"
}
