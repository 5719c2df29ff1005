/*
 * Tests the top toast helpers, ImageSaver and UMReporter inside a BaseActivity. Toasts are found
 * as R.id.tv_toast_content views directly under the content view and timed on Robolectric's paused
 * main looper. Saving goes through a fake MediaStore provider that keeps each inserted row and
 * writes the image into the cache folder, while MediaScannerConnection is mocked so its callback
 * can be fired by hand. Reports are checked against mocked MobclickAgent calls by event name and
 * map.
 */
package com.lanberio.android.wnsmzs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import com.lanberio.android.wnsmzs.base.BaseActivity
import com.lanberio.android.wnsmzs.umeng.UMReporter
import com.lanberio.android.wnsmzs.utils.ImageSaver
import com.lanberio.android.wnsmzs.utils.TopToastUtils
import com.lanberio.android.wnsmzs.utils.TopToastUtilsJava
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.any
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()

    /**
     * Only direct children of the content view are searched, matching where the toasts are
     * expected to be added.
     */
    private fun toasts(): List<String> {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }
            .filter { it.id == R.id.tv_toast_content }.map { (it as TextView).text.toString() }
    }

    @Test
    fun topToastReplacesTheShownOneAndLeavesAfterItsTimeAndSlide() {
        // The Kotlin helper is given 1000 ms; the Java one is called without a time and is
        // expected to last 2000 ms.
        val shows = listOf<Pair<(String) -> Unit, Long>>(
            { text: String -> TopToastUtils.show(activity, text, 1000) } to 1000,
            { text: String -> TopToastUtilsJava.show(activity, text) } to 2000)
        for ((show, duration) in shows) {
            show("first")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            show("second")
            assertEquals(listOf("second"), toasts())

            // the first toast's timer has run by now, and must leave the second alone
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duration - 100))
            assertEquals(listOf("second"), toasts())
            // For 1000 ms: the first toast is now 1400 ms old and past its time, the second 900 ms
            // old and still shown; 500 ms more covers its last 100 ms plus up to 400 ms of slide.
            // For 2000 ms the same holds at 2400 and 1900.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(emptyList<String>(), toasts())
        }
    }

    /** The MediaStore provider, which Robolectric lacks: rows are files in a folder. */
    class FakeMediaStore : ContentProvider() {
        /**
         * Inserted rows in order; each row's number in its URI is its position counting from 1.
         */
        val rows = mutableListOf<ContentValues>()
        /**
         * When true, insert returns null, as a provider that cannot create the entry does.
         */
        var refuse = false
        /**
         * Lazy because a provider's context is attached only after it is constructed.
         */
        private val dir by lazy { context!!.cacheDir }

        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            if (refuse) return null
            rows += values!!
            // The row number is the URI's last segment, which openFile and query use as the file
            // name, so the first save lands in cacheDir/1.
            return Uri.withAppendedPath(uri, rows.size.toString())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(File(dir, uri.lastPathSegment!!).path)) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun savedImageReachesTheMediaStoreAsJpegOrTheFailureIsToasted() {
        // Registering under MediaStore.AUTHORITY sends the resolver's media calls to this fake.
        val store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val scanned = ArgumentCaptor.forClass(MediaScannerConnection.OnScanCompletedListener::class.java)
        // The scanner is mocked so the scan does not run; its listener is captured to be called by
        // hand below.
        mockStatic(MediaScannerConnection::class.java).use { scanner ->
            ImageSaver.saveImageToGallery(activity, bitmap, "code")
            scanner.verify { MediaScannerConnection.scanFile(eq(activity), any(), any(), scanned.capture()) }
        }

        val row = store.rows.single()
        assertEquals("code.jpg", row.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("Pictures/qrcode", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val file = File(activity.cacheDir, "1")
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), file.readBytes().take(2)) // a JPEG's start
        // Decoding back to a width of 4 shows the whole image was written, not just a header.
        assertEquals(4, BitmapFactory.decodeFile(file.path).width)
        // the scanner calls back on a binder thread
        Thread { scanned.value.onScanCompleted(file.path, null) }.apply { start(); join() }
        // The toast appears only after the main looper runs, so the listener's work is handed over
        // to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("图片已保存到文件夹中：\n" + file.path, ShadowToast.getTextOfLatestToast())

        // With insert refused the failure toast is expected at once, without running the looper.
        store.refuse = true
        ImageSaver.saveImageToGallery(activity, bitmap, "code")
        assertEquals("创建文件失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachReportSendsItsEventAndMap() {
        // Reports with no id argument fill oAid from MyAPP.oaid.
        MyAPP.oaid = "oaid1"
        val c = MyAPP.CHANNEL
        // oAid is the channel followed by the id: with CHANNEL "vivo",
        // reportHIGH_QUALITY_USERS(activity, "id", "ch") sends "vivoid", and the argument-free
        // ascribe reports send "vivooaid1".
        val reports = listOf<Triple<() -> Unit, String, Map<String, Any>>>(
            Triple({ UMReporter.reportInitAdSDK(activity) }, "INIT_AD_SDK", mapOf()),
            Triple({ UMReporter.reportInitAdSDKSuccess(activity) }, "INIT_AD_SDK_SUCCESS", mapOf()),
            Triple({ UMReporter.reportInitAdSDKFail(activity) }, "INIT_AD_SDK_FAIL", mapOf()),
            Triple({ UMReporter.reportLoadAdEvent(activity, "splash") }, "LOAD_AD", mapOf("ad_type" to "splash")),
            Triple({ UMReporter.reportLoadAdSuccess(activity, "splash") }, "LOAD_AD_SUCCESS", mapOf("ad_type" to "splash")),
            Triple({ UMReporter.reportLoadAdFail(activity, "splash") }, "LOAD_AD_FAIL", mapOf("ad_type" to "splash")),
            Triple({ UMReporter.reportAdShow(activity, "splash", "12.5") }, "AD_SHOW", mapOf("ad_type" to "splash", "eCPM" to "12.5")),
            Triple({ UMReporter.reportAdClick(activity, "banner") }, "AD_CLICK", mapOf("ad_type" to "banner")),
            Triple({ UMReporter.reportAdClose(activity, "banner") }, "AD_CLOSE", mapOf("ad_type" to "banner")),
            Triple({ UMReporter.reportAdSkip(activity, "splash") }, "AD_SKIP", mapOf("ad_type" to "splash")),
            Triple({ UMReporter.reportAdDuration(activity, "splash", 5L) }, "AD_DURATION", mapOf("ad_type" to "splash", "duration" to 5L)),
            Triple({ UMReporter.reportHIGH_QUALITY_USERS(activity, "id", "ch") }, "HIGH_QUALITY_USERS", mapOf("oAid" to "${c}id", "channel" to "ch")),
            Triple({ UMReporter.reportAscribe_fail(activity, "timeout") }, "ASCRIBE_FAIL", mapOf("channel" to c, "oAid" to "${c}oaid1", "error" to "timeout")),
            Triple({ UMReporter.reportAscribe_success(activity) }, "ASCRIBE_SUCCESS", mapOf("channel" to c, "oAid" to "${c}oaid1")),
            Triple({ UMReporter.reportAscribenotenough(activity) }, "ASCRIBE_NOT_ENOUGH", mapOf("channel" to c, "oAid" to "${c}oaid1")),
            Triple({ UMReporter.reportAscribeTotal(activity, "id", "ch") }, "ASCRIBE_TOTAL", mapOf("channel" to "ch", "oAid" to "${c}id")),
            Triple({ UMReporter.reportRlyUpSuccess(activity, "id", "ch") }, "RLY_UP_SUCCESS", mapOf("channel" to "ch", "oAid" to "${c}id")),
            Triple({ UMReporter.reportRlyUpFail(activity, "id", "ch", 7) }, "RLY_UP_FAIL", mapOf("channel" to "ch", "oAid" to "${c}id", "errorCode" to 7)),
        )
        mockStatic(MobclickAgent::class.java).use { agent ->
            for ((report, event, map) in reports) {
                report()
                // verify compares the maps with equals, so a value's boxed type counts: duration
                // must be a Long 5 and errorCode an Int 7, and the first three events must send an
                // empty map.
                agent.verify { MobclickAgent.onEventObject(activity, event, map) }
            }
        }
    }
}
