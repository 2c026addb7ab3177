/*
 * Shows the app's about screen. Two buttons each open WebViewActivity with a page address and a
 * title passed as extras, and a label shows AppUtils.versionName. A filing notice is parsed from
 * an HTML string resource, its links are made tappable, and removeUnderlines then swaps each link
 * span for one drawn in the description color without an underline.
 */
package com.pelleza.coduck.business.me

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

import com.pelleza.coduck.R
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.databinding.ActivityAboutBinding
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity

import unnamed.setOnThrottleClickListener

class AboutActivity : CoduckBaseActivity() {

    private lateinit var binding : ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnUserContract.setOnThrottleClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.KEY_URL, "https://app.example/agreement.html")
            intent.putExtra(WebViewActivity.KEY_TITLE, "用户协议")
            startActivity(intent)
        }

        binding.btnPrivacy.setOnThrottleClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.KEY_URL, "https://app.example/privacy.html")
            intent.putExtra(WebViewActivity.KEY_TITLE, "隐私政策")
            startActivity(intent)
        }

        binding.appVersionView.text = "可搭呀 Version " + AppUtils.versionName

        // Html.fromHtml with a flags argument exists only from API 24, so older devices take the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.beianTextinfo.text = Html.fromHtml(resources.getString(R.string.beian_text),
                Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.beianTextinfo.setText(Html.fromHtml(resources.getString(R.string.beian_text)))
        }
        // Without LinkMovementMethod the link spans are drawn but taps on them do nothing.
        binding.beianTextinfo.movementMethod = LinkMovementMethod.getInstance()
        // This must run after the text is set, because removeUnderlines reads the spans from the
        // view's current text.
        removeUnderlines(binding.beianTextinfo)

    }

    // Replaces every URLSpan in the text with one drawn without underline.
    private fun removeUnderlines(textView: TextView?) {
        // A null view or empty text returns early and leaves the view unchanged.
        if (textView == null || TextUtils.isEmpty(textView.text)) return
        var rangStart: Int
        var rangEnd: Int
        // The text is copied into a SpannableString so its spans can be removed and re-added, and
        // the links from Html.fromHtml carry over into the copy.
        val spannable = SpannableString(textView.text)
        val spans =
            spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in spans) {
            rangStart = spannable.getSpanStart(span)
            rangEnd = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            val spanNoUnderline =
                URLSpanNoUnderline(span.url)
            // Reusing the old start and end keeps the new link over exactly the same characters.
            spannable.setSpan(spanNoUnderline, rangStart, rangEnd, 0)
        }
        textView.text = spannable
    }

    /**
     * Still a URLSpan, so a tap opens its url as before. updateDrawState runs super first, then
     * overrides the underline and the link color that super applied.
     */
    private class URLSpanNoUnderline(url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = AppBase.instance.resources.getColor(R.color.desc_color)
        }
    }
}
