/*
 * Shows a popup built from the popup_agree layout; a throttled click on its agree button runs the
 * callback given to the constructor and then dismisses the popup.
 */
package com.pelleza.coduck.business.login

import android.content.Context
import android.view.View
import android.widget.Button

import com.pelleza.coduck.R

import razerdp.basepopup.BasePopupWindow

import unnamed.setOnThrottleClickListener

class AgreePopup(context: Context, agreedCallback: () -> Unit) :
    BasePopupWindow(context) {
    /**
     * Assigned in init so the click handler set up in onViewCreated can call it.
     */
    private lateinit var agreeCallback: () -> Unit
    init{
        setContentView(R.layout.popup_agree)
        agreeCallback = agreedCallback
    }
    private lateinit var agreeBtn: Button
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        agreeBtn = findViewById(R.id.agree_btn)
        agreeBtn.setOnThrottleClickListener {
            agreeCallback()
            dismiss()
        }
    }
}
