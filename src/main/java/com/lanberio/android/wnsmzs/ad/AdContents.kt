/*
 * Process-wide GroMore settings, empty until set; AdManager reads APP_ID and DEFAULT_CONFIG when
 * starting the SDK and SPLASH_AD_ID when loading.
 */
package com.lanberio.android.wnsmzs.ad

/**
 * GroMore ids; SplashActivity fills them from the remote config's "gromore" object.
 */
object AdContents {
    var APP_ID = ""
    var SPLASH_AD_ID = ""
    var INTERSTITIAL_AD_ID = ""
    var NATIVE_AD_ID = ""
    var BANNER_AD_ID = ""

    // The mediation's local config (JSON), used until the SDK has fetched its own.
    var DEFAULT_CONFIG = ""
}
