/*
 * Opens WebViewActivity on the contract-signing page, passing the page address, a title and a flag
 * that turns swipe-back off as intent extras.
 */
package com.pelleza.coduck.business.wallet.sign

import android.content.Context
import android.content.Intent
import com.pelleza.coduck.business.me.WebViewActivity
import com.pelleza.common.base.CoduckBaseActivity

/**
 * 打开签署合同的网页
 */
object SignVerifyManager {

    /**
     * The context is cast to CoduckBaseActivity to start the screen, so callers must pass that
     * activity type.
     */
    fun gotoSign(context: Context) {
        val intent = Intent(context, WebViewActivity::class.java)
        val url = "https://app.example/esign/sign_contract.html?os=Android"
        intent.putExtra(WebViewActivity.KEY_URL, url)
        intent.putExtra(WebViewActivity.KEY_TITLE, "签署合同")
        intent.putExtra(WebViewActivity.KEY_ENABLE_SWIPEBACK, false)
        (context as CoduckBaseActivity).startActivity(intent)
    }
}
