/*
 * Runs the launcher activity against a local HTTP server that answers the config path with
 * vivo.json, or with whatever status and body a test sets, and records when each request arrives.
 * The tests cover consent in the dialog, the two links, skipping the dialog once consent is
 * stored, how the version fields decide the ad switch, and how failed fetches are retried before
 * the SDKs start anyway. Launches go through Start, whose settle runs the main looper until it is
 * idle, so background fetches and delayed retries finish before the assertions.
 */
package com.lanberio.android.wnsmzs

import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.lanberio.android.wnsmzs.ad.AdContents
import com.lanberio.android.wnsmzs.ad.AdEventHelper
import com.lanberio.android.wnsmzs.ad.AdManager
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * A path relative to the working directory, so the tests must run from the folder that holds
     * stubs.
     */
    private val served = JSONObject(File("stubs/configserver/data/vivo.json").readText())
    /**
     * Status and body are read on each request, so a test may change them between launches.
     */
    private var status = 200
    private var body = served.toString()
    private val requestTimes = mutableListOf<Long>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The tests expect MMKV's values to show up in the shared preferences file named mmkv, and
     * read them there.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    @Before
    fun startServer() {
        // The handler runs on the server's thread; SystemClock there is Robolectric's clock, which
        // moves as the looper runs delayed tasks, so the recorded times reflect scheduled delays
        // rather than wall time.
        server.createContext("/qrcode/wnsmzsdata") { exchange ->
            requestTimes += SystemClock.uptimeMillis()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The app reads its config URL from this property, so every fetch in these tests reaches
        // this server.
        System.setProperty(Start.CONFIG_URL, "http://127.0.0.1:${server.address.port}/qrcode/wnsmzsdata")
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Counts the messages under a tag that start with a prefix, so a longer message with the same
     * start also counts.
     */
    private fun logs(tag: String, prefix: String) = ShadowLog.getLogsForTag(tag).count { it.msg.startsWith(prefix) }

    /**
     * Consent is stored before launch, so the activity skips the dialog and fetches the config at
     * once; settle then waits for the fetch, any retries and the SDK starts.
     */
    private fun launchAgreed(): SplashActivity {
        MMKV.defaultMMKV().encode("Agree", true)
        val activity = Start.launch().get() as SplashActivity
        Start.settle()
        return activity
    }

    @Test
    fun agreeStoresConsentFetchesConfigAndStartsSdks() {
        // Both statics stay mocked for the whole test, so Umeng calls are recorded instead of run
        // and can be verified at the end.
        mockStatic(UMConfigure::class.java).use { umeng -> mockStatic(MobclickAgent::class.java).use { agent ->
            val activity = Start.launch().get()
            val dialog = Start.dialog()!!
            assertEquals("用户协议与隐私政策", dialog.findViewById<TextView>(R.id.tvTitle).text)
            val content = dialog.findViewById<TextView>(R.id.tvContent).text.toString()
            assertTrue(content.contains("《用户协议》") && content.contains("《隐私政策》"))
            assertTrue(requestTimes.isEmpty())

            dialog.findViewById<TextView>(R.id.btnAgree).performClick()
            Start.settle()

            assertTrue(prefs.getBoolean("Agree", false))
            assertTrue(prefs.getLong("app_startTime", 0) > 0)
            // One request: vivo.json parses on the first try, so nothing is retried.
            assertEquals(1, requestTimes.size)
            assertTrue(AdManager.adSwitch)
            // These numbers and ids are vivo.json's values, copied into the process-wide objects.
            assertEquals(listOf(1, 0.5, 3), listOf(AdEventHelper.reportType, AdEventHelper.reportThreshold, AdEventHelper.reportAipu))
            assertEquals(listOf("5001234", "887000001", "887000002", "887000004", "887000003", "{}"),
                listOf(AdContents.APP_ID, AdContents.SPLASH_AD_ID, AdContents.INTERSTITIAL_AD_ID,
                    AdContents.NATIVE_AD_ID, AdContents.BANNER_AD_ID, AdContents.DEFAULT_CONFIG))
            // The activity is the context and MyAPP.CHANNEL the channel; all five arguments must
            // match.
            umeng.verify { UMConfigure.init(activity, "YOUR_UMENG_APPKEY", MyAPP.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "") }
            assertEquals(1, logs("SolarEngine", "initialize YOUR_SOLAR_ENGINE_APPKEY"))
            assertEquals(1, logs("INITSDK", "initializeSolarEngineManagerSuccess"))
            assertEquals(1, logs("SolarEngine", "trackRegister"))
            // The register flag is stored, so a later launch skips the event, as the later-launch
            // test checks.
            assertTrue(prefs.getBoolean("rister", false))
            // The container's first child is the stub ad's TextView; with the switch on, the ad is
            // loaded and attached during settle.
            val ad = activity.findViewById<ViewGroup>(R.id.ad_container).getChildAt(0) as TextView
            assertEquals("AD", ad.text)
            // Each event must have been sent exactly once with this activity; the maps are not
            // checked here.
            for (event in listOf("INIT_AD_SDK", "INIT_AD_SDK_SUCCESS", "LOAD_AD", "LOAD_AD_SUCCESS", "AD_SHOW")) {
                agent.verify { MobclickAgent.onEventObject(eq(activity), eq(event), any()) }
            }
        } }
    }

    @Test
    fun exitFinishesAndStoresNothing() {
        val activity = Start.launch().get()
        Start.dialog()!!.findViewById<TextView>(R.id.btnExit).performClick()
        Start.settle()

        // Exit leaves no trace: the activity finishes, neither key is written and the server is
        // never asked.
        assertTrue(activity.isFinishing)
        assertFalse(prefs.contains("Agree"))
        assertFalse(prefs.contains("app_startTime"))
        assertTrue(requestTimes.isEmpty())
    }

    @Test
    fun linksOpenTheAgreementAndThePolicy() {
        val activity = Start.launch().get()
        // The page names are the asset files; trim strips the brackets, so 《用户协议》 is looked for as
        // 用户协议 in p_user.html.
        for ((title, page) in listOf("《用户协议》" to "p_user.html", "《隐私政策》" to "p_privatt.html")) {
            // link goes through Start.dialog, so the dialog must still be showing after the first
            // page has opened.
            Start.link(title)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals("file:///android_asset/$page", intent.getStringExtra("url"))

            // The started intent is run for real to check that WebViewActivity loads exactly the
            // url it was given.
            val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            val webView = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(intent.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)
            assertTrue(web.assets.open(page).reader().readText().contains(title.trim('《', '》')))
        }
        // Opening the pages does not count as consent.
        assertFalse(prefs.contains("Agree"))
    }

    @Test
    fun laterLaunchSkipsTheDialogAndTheSentRegisterEvent() {
        // A stored register flag must stop the event even though the SDK still starts.
        MMKV.defaultMMKV().encode("rister", true)
        launchAgreed()

        assertNull(Start.dialog())
        assertEquals(1, requestTimes.size)
        assertEquals(1, logs("INITSDK", "initializeSolarEngineManagerSuccess"))
        assertEquals(0, logs("SolarEngine", "trackRegister"))
    }

    @Test
    fun versionCodeOverrideDecidesTheAdSwitch() {
        // adswtich, isvivercode, vercode (the manifest's is 1), vercodeadswtich -> ad shown
        val cases = listOf(
            listOf(false, false, 1, true) to false,
            listOf(false, true, 1, true) to true,
            listOf(true, true, 1, false) to false,
            listOf(true, true, 2, false) to true,
        )
        // The cases expect: isvivercode false lets adswtich decide (first, hidden); when it is
        // true and vercode is 1, vercodeadswtich decides (second shown, third hidden); vercode 2
        // falls back to adswtich (fourth shown). The cases alternate, so the third passes only if
        // a launch writes false over the second's true.
        for ((values, shown) in cases) {
            // A fresh copy each time, so each case changes only these four keys of vivo.json.
            val config = JSONObject(served.toString())
            listOf("adswtich", "isvivercode", "vercode", "vercodeadswtich").zip(values).forEach { (k, v) -> config.put(k, v) }
            body = config.toString()
            val activity = launchAgreed()

            assertEquals(values.toString(), shown, AdManager.adSwitch)
            assertEquals(values.toString(), if (shown) 1 else 0, activity.findViewById<ViewGroup>(R.id.ad_container).childCount)
        }
    }

    @Test
    fun malformedConfigKeepsTheDefaultsAndStartsSdks() {
        // These objects are process-wide and may keep an earlier test's values, so the defaults
        // that must survive are set first.
        AdManager.adSwitch = false
        AdContents.APP_ID = ""
        // Dropping one field makes the config unusable as a whole: the adswtich and ids it still
        // holds are not applied either.
        body = JSONObject(body).apply { remove("reportaipu") }.toString()
        launchAgreed()

        assertFalse(AdManager.adSwitch)
        assertEquals("", AdContents.APP_ID)
        assertEquals(1, logs("INITSDK", "initializeSolarEngineManagerSuccess"))
        // The ad SDK is still started, and with APP_ID empty its start logs a failure.
        assertEquals(1, logs("AdManager", "initMediationAdSdk fail"))
    }

    @Test
    fun failingServerIsTriedFourTimesPerAskAndAskedThreeTimesThenSdksStart() {
        // Each pair is an HTTP status and the log text expected for it; zip joins them with the
        // bodies, so 500 goes with {} and each 200 with an unusable body.
        val failures = listOf(500 to "服务器错误: 500", 200 to "数据解析失败", 200 to "数据解析失败: Missing required field: code")
        for ((answer, case) in failures.zip(listOf("{}", "not json", "{\"adswtich\":true}"))) {
            status = answer.first
            body = case
            // Both are cleared so each case counts only its own requests and logs.
            requestTimes.clear()
            ShadowLog.clear()
            launchAgreed()

            // Within an ask, tries wait a second; the next ask follows the last try at once.
            val gaps = requestTimes.zipWithNext { a, b -> b - a }
            assertEquals(case, 12, requestTimes.size)
            // Twelve requests give eleven gaps: gaps 0 to 2 fall inside the first ask and must be
            // at least a second, gap 3 runs from that ask's last try to the next ask's first and
            // must be under a second, and gap 7 likewise.
            gaps.forEachIndexed { i, gap -> assertTrue("$case $gaps", if (i % 4 == 3) gap < 1000 else gap >= 1000) }
            // One failure log per ask; the prefix match means the second case would also count the
            // detailed message, which the third case pins down.
            assertEquals(case, 3, logs("INITSDK", "onFailure: " + answer.second))
            assertEquals(case, 1, logs("INITSDK", "initializeSolarEngineManagerSuccess"))
        }

        // With the server gone every try fails to connect, which is logged as a network failure.
        server.stop(0)
        ShadowLog.clear()
        launchAgreed()
        assertEquals(3, logs("INITSDK", "onFailure: 网络请求失败"))
        assertEquals(1, logs("INITSDK", "initializeSolarEngineManagerSuccess"))
    }
}
