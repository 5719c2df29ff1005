/*
 * Gates startup on a privacy consent flag kept in MMKV, then fetches a remote config for the app
 * channel, copies its ad and reporting values into the static holders AdManager, AdEventHelper and
 * AdContents, and finally initializes the Umeng, crash, ad mediation and SolarEngine SDKs. Control
 * runs from onCreate, directly or through the dialog's agree callback, to fetchConfig, whose
 * success or final failure both end in initSDK. Because the config is applied before initSDK is
 * called, the ad SDK sees remote ids whenever parsing succeeded and the current values otherwise.
 */
package com.lanberio.android.wnsmzs

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanberio.android.wnsmzs.ad.AdContents
import com.lanberio.android.wnsmzs.ad.AdEventHelper
import com.lanberio.android.wnsmzs.ad.AdManager
import com.lanberio.android.wnsmzs.ad.AdRlyEventHelper
import com.lanberio.android.wnsmzs.remoteconfig.ApiClient
import com.lanberio.android.wnsmzs.remoteconfig.ResponseParser
import com.lanberio.android.wnsmzs.utils.PrivacyPolicyDialog
import com.reyun.solar.engine.OnAttributionListener
import com.reyun.solar.engine.OnInitializationCallback
import com.reyun.solar.engine.SolarEngineConfig
import com.reyun.solar.engine.SolarEngineManager
import com.tencent.mmkv.MMKV
import com.uc.crashsdk.export.CrashApi
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : AppCompatActivity() {
    private val TAG = "INITSDK"
    val kv: MMKV by lazy { MMKV.defaultMMKV() }
    /**
     * Counts failed fetches for this activity instance, so the request runs at most three times:
     * failures one and two trigger a retry, and failure three falls through to initSDK.
     */
    var retryCount = 0;
    val apiClient: ApiClient by lazy { ApiClient() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_splash)
        // Edge-to-edge lets content draw under the system bars, so the root view is padded by
        // their insets; the insets are returned rather than consumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        Log.e("SplashActivity", "onCreate------")
        // decodeBool yields false for a missing key, so a first launch always shows the consent
        // dialog.
        if (kv.decodeBool("Agree")) {
            //请求云端开关
            fetchConfig()
        } else {
            val dialog = PrivacyPolicyDialog(
                this,
                // 同意隐私政策回调
                onAgree = {
                    kv.encode("Agree", true)
                    fetchConfig()
                    kv.encode("app_startTime", System.currentTimeMillis())
                },
                // 不同意隐私政策回调
                onExit = {
                    finish()
                },
                // 用户协议点击回调
                onClickUserAgreement = {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("url", "file:///android_asset/p_user.html")
                    startActivity(intent)
                },
                // 隐私政策点击回调
                onClickPrivacyPolicy = {
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("url", "file:///android_asset/p_privatt.html")
                    startActivity(intent)
                }
            )
            dialog.show()
        }
    }

    fun initSDK() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", MyAPP.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
        // MyAPP.oaid is only overwritten when the callback delivers a non-null id.
        UMConfigure.getOaid(this) { oaid ->
            if (oaid != null) {
                MyAPP.oaid = oaid
                Log.e(TAG, oaid)
            }
        }
        // The ad container lookup relies on setContentView in onCreate having already run.
        AdManager.initMediationAdSdk(this, findViewById(R.id.ad_container))
        val configMap = Bundle()
        configMap.putBoolean("mCallNativeDefaultHandler", true)//回调默认的 CallDefaultUncaughtException 逻辑。
        CrashApi.getInstance().updateCustomInfo(configMap)
        UMCrash.enableKillProcessAfterCrash(false)


        // preInit is called with the same key before initialize, which follows once the config and
        // its attribution listener are built.
        SolarEngineManager.getInstance().preInit(this, "YOUR_SOLAR_ENGINE_APPKEY")
        val config = SolarEngineConfig.Builder()
            .isOAIDEnabled(true)
            .isImeiEnabled(true)
            .isAndroidIDEnabled(true)
            .build()
        config.setOnAttributionListener(object : OnAttributionListener {
            override fun onAttributionSuccess(data: JSONObject?) {
                Log.e(TAG, "onAttributionSuccess${data}")
            }

            override fun onAttributionFail(code: Int) {
            }
        })
        SolarEngineManager.getInstance().initialize(
            this, "YOUR_SOLAR_ENGINE_APPKEY", config,
            object : OnInitializationCallback {
                override fun onInitializationCompleted(code: Int) {
                    // A code of 0 is treated as success; any other code is only logged.
                    if (code == 0) {
                        Log.e(TAG, "initializeSolarEngineManagerSuccess")
                    } else {
                        Log.e(TAG, "initializeSolarEngineManagerFail--$code")
                    }
                }
            })
        // The flag is written after registerShow, so the event fires once while this MMKV storage
        // persists.
        if (!kv.decodeBool("rister")) {
            AdRlyEventHelper.registerShow()
            kv.encode("rister", true)
        }
    }

    private fun fetchConfig() {
        apiClient.fetchData(MyAPP.CHANNEL, object : ApiClient.ApiCallback {
            override fun onSuccess(data: JSONObject) {
                try {
                    val config = ResponseParser.parseConfig(data)
                    Log.e(TAG, "onSuccess: $config")
                    // A null config leaves every ad and report setting at its current value, yet
                    // initSDK below still runs.
                    if (config != null) {
                        // longVersionCode exists from API 28 (P); older devices fall back to the
                        // int versionCode widened to Long.
                        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            packageManager.getPackageInfo(packageName, 0).longVersionCode
                        } else {
                            packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
                        }
                        Log.e(TAG, "$versionCode")
                        // Example: with adSwitch false, isvivercode true, vercode 12 and
                        // vercodeAdSwitch true, an install with version code 12 ends with adSwitch
                        // true, while any other version keeps false.
                        AdManager.adSwitch = config.adSwitch
                        // A matching installed version overrides the global adSwitch with
                        // vercodeAdSwitch. toInt() keeps only the low 32 bits of longVersionCode,
                        // dropping any versionCodeMajor.
                        if (config.isvivercode&&versionCode.toInt()==config.vercode){
                            AdManager.adSwitch=config.vercodeAdSwitch
                        }
                        AdEventHelper.reportType=config.reportType
                        AdEventHelper.reportThreshold=config.reportThreshold
                        AdEventHelper.reportAipu=config.reportAipu
                        AdContents.APP_ID=config.gromore.appid
                        AdContents.SPLASH_AD_ID=config.gromore.splash
                        AdContents.INTERSTITIAL_AD_ID=config.gromore.interstitial
                        AdContents.NATIVE_AD_ID=config.gromore.nativeAd
                        AdContents.BANNER_AD_ID=config.gromore.banner
                        AdContents.DEFAULT_CONFIG=config.gromore.defaultConfig
                    }
                } catch (e: JSONException) {

                }
                // Sits outside the try, so the SDKs initialize whether parsing succeeded, returned
                // null, or threw a JSONException that skipped the remaining assignments.
                initSDK()
            }

            override fun onFailure(error: String?) {
                Log.e(TAG, "onFailure: $error")
                retryCount++
                if (retryCount < 3) {
                    // Each retry reuses this same retryCount, so recursion stops once three
                    // failures have been counted.
                    fetchConfig()
                } else {
                    //默认去全局开关
                    initSDK()
                }
            }
        })
    }
}
