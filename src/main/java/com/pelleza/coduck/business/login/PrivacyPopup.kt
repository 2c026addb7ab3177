/*
 * A modal popup on BasePopupWindow that shows the privacy note as HTML with working links and
 * holds up app start-up until the user answers. tryShow checks the stored flag, so the popup keeps
 * appearing until the agree button has been pressed once.
 */
package com.pelleza.coduck.business.login

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.CommonAppPrefs
import com.pelleza.common.base.AppBase

import razerdp.basepopup.BasePopupWindow

import unnamed.setOnThrottleClickListener

/**
 * The privacy terms, shown once on the first start. Agreeing stores that it was shown and runs
 * the work deferred until then; disagreeing leaves the app.
 */
class PrivacyPopup(private val activity: Activity) : BasePopupWindow(activity) {
    init {
        setContentView(R.layout.popup_privacy)
        // Neither a tap outside nor Back closes it, so the user has to press one of the two
        // buttons.
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val detail = findViewById<TextView>(R.id.privacy_detail_hint)
        // From API 24 the flagged fromHtml overload is used; older versions only have the
        // one-argument form.
        detail.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(activity.getString(R.string.popup_agree_license_link_note), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(activity.getString(R.string.popup_agree_license_link_note))
        }
        // Without LinkMovementMethod the links in the HTML would show but not respond to taps.
        detail.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.btn_privacy).setOnThrottleClickListener {
            // The flag is stored before the deferred init runs. Disagreeing stores nothing, so
            // tryShow shows the popup again next time.
            CommonAppPrefs.setHasPrivacyPopupShown()
            (AppBase.instance as CoduckApplication).initAfterPrivacyAgree()
            dismiss()
        }
        findViewById<View>(R.id.disagree_btn).setOnThrottleClickListener {
            dismiss()
            activity.finish()
        }
    }

    companion object {
        /** Shows the popup unless it was agreed to before. */
        fun tryShow(activity: Activity) {
            if (CommonAppPrefs.hasPrivacyPopupShown.value == true) return
            PrivacyPopup(activity).showPopupWindow()
        }
    }
}
