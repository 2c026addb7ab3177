/*
 * Asks the user to agree or decline before a permission step and reports the answer through
 * onComplete. tryShow skips the popup and reports true at once unless the device is detected as
 * Huawei, Honor or Xiaomi, or needPrePopup is set. show builds a centered popup that outside
 * touches and back presses cannot close, fills in its texts and displays it.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelleza.coduck.R
import com.pelleza.coduck.common.AppUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

class PermissionsPopup(context: Context?, private val onComplete: (Boolean) -> Unit) :
    BasePopupWindow(context) {
    private lateinit var agreeBtn: Button
    private lateinit var disagreeBtn: Button
    private lateinit var tipsView: TextView
    private lateinit var titleView: TextView

    init {
        setContentView(R.layout.popup_permission)
    }

    /**
     * This setter and the two below write lateinit views, so they are valid only after
     * onViewCreated has bound them.
     */
    fun setContent(content: String) {
        tipsView.text = content
    }

    fun setTitle(content: String) {
        titleView.text = content
    }

    fun setButtonContent(content: String) {
        agreeBtn.text = content
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        agreeBtn = findViewById(R.id.agree_btn)
        disagreeBtn = findViewById(R.id.disagree_btn)
        tipsView = findViewById(R.id.permission_tips)
        titleView = findViewById(R.id.permission_tips_title)
        // The callback receives the answer before the popup dismisses itself; each button reports
        // exactly one value.
        agreeBtn.setOnThrottleClickListener {
            onComplete.invoke(true)
            dismiss()
        }
        disagreeBtn.setOnThrottleClickListener {
            onComplete.invoke(false)
            dismiss()
        }
    }

    companion object {
        fun tryShow(
            context: Context?,
            title: String,
            content: String,
            btnString: String,
            needPrePopup: Boolean = false,
            onComplete: (Boolean) -> Unit
        ) {
            // For example, on another brand with needPrePopup false, onComplete(true) runs
            // synchronously and no UI appears.
            if (!AppUtils.isHuawei && !AppUtils.isHonor && !AppUtils.isXiaomi && !needPrePopup) {
                onComplete(true)
            } else {
                show(context, title, content, btnString, onComplete)
            }
        }

        fun show(
            context: Context?, title: String, content: String, btnString: String,
            onComplete: (Boolean) -> Unit
        ) {
            PermissionsPopup(context, onComplete).apply {
                setPopupGravity(Gravity.CENTER)
                setContent(content)
                setTitle(title)
                // With outside taps and back press disabled, the only ways out are the two
                // buttons.
                setOutSideDismiss(false)
                setButtonContent(btnString)
                setOutSideTouchable(false)
                setBackPressEnable(false)
                showPopupWindow()
            }
        }
    }
}
