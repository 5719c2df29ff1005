/*
 * Fills the window with a bare WebView built in code and loads the "url" extra; without that extra
 * the page stays blank, and each recreation loads it again.
 */
package com.lanberio.android.wnsmzs

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page named by the extra "url", such as the user agreement or the privacy policy.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
