/*
 * A plain in-app browser. The url and title come from intent extras, links open inside the WebView
 * instead of an external browser, and Back steps through the page history before it closes the
 * screen.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelleza.coduck.R
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.views.PelleZaTitleBar

/**
 * Shows the page at [KEY_URL] under a title bar reading [KEY_TITLE]. [KEY_ENABLE_SWIPEBACK] false
 * keeps the swipe-back gesture off, e.g. while a contract is signed.
 */
class WebViewActivity : CoduckBaseActivity() {

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_TITLE = "key_title"
        const val KEY_ENABLE_SWIPEBACK = "key_enable_swipeback"
    }

    private lateinit var webView: WebView

    /**
     * The extra defaults to true, so swipe-back stays on unless a caller passes false.
     */
    override fun needDisableSwipe(): Boolean = !intent.getBooleanExtra(KEY_ENABLE_SWIPEBACK, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<PelleZaTitleBar>(R.id.title_bar).setTitle(intent.getStringExtra(KEY_TITLE) ?: "")
        webView = findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // When the url extra is missing, nothing is loaded and the page stays blank.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
