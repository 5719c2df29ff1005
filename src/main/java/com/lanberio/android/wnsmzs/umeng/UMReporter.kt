/*
 * Sends analytics events through MobclickAgent.onEventObject, one method per event name, each
 * building a fresh HashMap of attributes. Ad lifecycle events carry an ad_type attribute, plus
 * eCPM or duration where the method takes them. Attribution and upload events carry a channel and
 * an oAid built by prefixing MyAPP.CHANNEL to an id. The object holds no state of its own, so
 * calls can come in any order; methods that use MyAPP fields read them at the moment of the call.
 */
package com.lanberio.android.wnsmzs.umeng

import android.content.Context
import com.lanberio.android.wnsmzs.MyAPP
import com.umeng.analytics.MobclickAgent

object UMReporter {
    /**
     * The SDK init events carry no attributes, so an empty map is sent.
     */
    fun reportInitAdSDK(context: Context) {
        MobclickAgent.onEventObject(context, "INIT_AD_SDK", HashMap<String, Any>())
    }

    fun reportInitAdSDKSuccess(context: Context) {
        MobclickAgent.onEventObject(context, "INIT_AD_SDK_SUCCESS", HashMap<String, Any>())
    }

    fun reportInitAdSDKFail(context: Context) {
        MobclickAgent.onEventObject(context, "INIT_AD_SDK_FAIL", HashMap<String, Any>())
    }

    /**
     * Every ad event puts adType under the key ad_type, which lets events from different ad
     * formats be told apart.
     */
    fun reportLoadAdEvent(context: Context, adType: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        MobclickAgent.onEventObject(context, "LOAD_AD", map)
    }

    fun reportLoadAdSuccess(context: Context, adType: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        MobclickAgent.onEventObject(context, "LOAD_AD_SUCCESS", map)
    }

    fun reportLoadAdFail(context: Context, adType: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        MobclickAgent.onEventObject(context, "LOAD_AD_FAIL", map)
    }

    /**
     * eCPM is passed through as text without parsing.
     */
    fun reportAdShow(context: Context, adType: String, eCPM: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        map["eCPM"] = eCPM
        MobclickAgent.onEventObject(context, "AD_SHOW", map)
    }

    fun reportAdClick(context: Context, adType: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        MobclickAgent.onEventObject(context, "AD_CLICK", map)
    }

    fun reportAdClose(context: Context, adType: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        MobclickAgent.onEventObject(context, "AD_CLOSE", map)
    }

    fun reportAdSkip(context: Context, adType: String) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        MobclickAgent.onEventObject(context, "AD_SKIP", map)
    }

    /**
     * duration goes into the map as a boxed Long, so the event carries a number; its unit is
     * whatever the caller used.
     */
    fun reportAdDuration(context: Context, adType: String, duration: Long) {
        val map = HashMap<String, Any>()
        map["ad_type"] = adType
        map["duration"] = duration
        MobclickAgent.onEventObject(context, "AD_DURATION", map)
    }

    /**
     * The oAid argument gets MyAPP.CHANNEL as a prefix, while the channel argument is sent on its
     * own, so the two channel values can differ; for example, CHANNEL "a" with oAid "42" reports
     * oAid "a42".
     */
    fun reportHIGH_QUALITY_USERS(context: Context, oAid: String, channel: String) {
        val map = HashMap<String, Any>()
        map["oAid"] = MyAPP.CHANNEL + oAid
        map["channel"] = channel
        MobclickAgent.onEventObject(context, "HIGH_QUALITY_USERS", map)
    }

    /**
     * This method and the next two take channel and id from MyAPP at call time instead of from
     * arguments; only this one adds an error attribute.
     */
    fun reportAscribe_fail(context: Context, error: String) {
        val map = HashMap<String, Any>()
        map["channel"] = MyAPP.CHANNEL
        map["oAid"] = MyAPP.CHANNEL + MyAPP.oaid
        map["error"] = error
        MobclickAgent.onEventObject(context, "ASCRIBE_FAIL", map)
    }

    fun reportAscribe_success(context: Context) {
        val map = HashMap<String, Any>()
        map["channel"] = MyAPP.CHANNEL
        map["oAid"] = MyAPP.CHANNEL + MyAPP.oaid
        MobclickAgent.onEventObject(context, "ASCRIBE_SUCCESS", map)
    }

    fun reportAscribenotenough(context: Context) {
        val map = HashMap<String, Any>()
        map["channel"] = MyAPP.CHANNEL
        map["oAid"] = MyAPP.CHANNEL + MyAPP.oaid
        MobclickAgent.onEventObject(context, "ASCRIBE_NOT_ENOUGH", map)
    }

    /**
     * Uses the same layout as the upload events below: channel comes from the argument, and oAid
     * is the argument prefixed with MyAPP.CHANNEL.
     */
    fun reportAscribeTotal(context: Context, oAid: String, channel: String) {
        val map = HashMap<String, Any>()
        map["channel"] = channel
        map["oAid"] = MyAPP.CHANNEL + oAid
        MobclickAgent.onEventObject(context, "ASCRIBE_TOTAL", map)
    }

    fun reportRlyUpSuccess(context: Context, oAid: String, channel: String) {
        val map = HashMap<String, Any>()
        map["channel"] = channel
        map["oAid"] = MyAPP.CHANNEL + oAid
        MobclickAgent.onEventObject(context, "RLY_UP_SUCCESS", map)
    }

    /**
     * code is sent as an Int under errorCode, next to the same channel and prefixed oAid that the
     * success event carries.
     */
    fun reportRlyUpFail(context: Context, oAid: String, channel: String, code: Int) {
        val map = HashMap<String, Any>()
        map["channel"] = channel
        map["oAid"] = MyAPP.CHANNEL + oAid
        map["errorCode"] = code
        MobclickAgent.onEventObject(context, "RLY_UP_FAIL", map)
    }
}
