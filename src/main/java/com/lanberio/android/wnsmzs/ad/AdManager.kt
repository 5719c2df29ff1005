/*
 * Starts the GroMore SDK and, once it reports success, loads a single splash ad into the container
 * the caller passes, reporting every stage through UMReporter. The ids in AdContents are read when
 * the config is built and when the load starts, so they must be set before initMediationAdSdk
 * runs. adSwitch is read only inside the success callback, so its value at that moment decides
 * whether any ad is requested. A failed start or load is only logged and reported; nothing
 * retries.
 */
package com.lanberio.android.wnsmzs.ad

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.lanberio.android.wnsmzs.umeng.UMReporter

/**
 * Starts the GroMore ad SDK and shows the splash ad.
 */
object AdManager {
    private const val TAG = "AdManager"
    private const val SPLASH = "splash"

    // Off until the remote config turns it on.
    var adSwitch = false

    fun initMediationAdSdk(activity: Activity, container: ViewGroup) {
        UMReporter.reportInitAdSDK(activity)
        val config = TTAdConfig.Builder()
            .appId(AdContents.APP_ID)
            .customLocalConfig(AdContents.DEFAULT_CONFIG)
            .build()
        TTAdSdk.init(activity, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.e(TAG, "initMediationAdSdk success")
                UMReporter.reportInitAdSDKSuccess(activity)
                if (adSwitch) {
                    loadSplashAd(activity, container)
                }
            }

            override fun fail(code: Int, msg: String?) {
                Log.e(TAG, "initMediationAdSdk fail: $code $msg")
                UMReporter.reportInitAdSDKFail(activity)
            }
        })
    }

    private fun loadSplashAd(activity: Activity, container: ViewGroup) {
        UMReporter.reportLoadAdEvent(activity, SPLASH)
        TTAdSdk.createAdNative(activity).loadSplashAd(AdContents.SPLASH_AD_ID,
            object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd) {
                    UMReporter.reportLoadAdSuccess(activity, SPLASH)
                    ad.setSplashAdListener { UMReporter.reportAdShow(activity, SPLASH, it.ecpm) }
                    // Clearing first leaves the ad view as the container's only child, which the
                    // splash tests count.
                    container.removeAllViews()
                    container.addView(ad.splashView)
                }

                override fun onSplashLoadFail(code: Int, msg: String?) {
                    Log.e(TAG, "loadSplashAd fail: $code $msg")
                    UMReporter.reportLoadAdFail(activity, SPLASH)
                }
            })
    }
}
