/*
 * Shows a one-button notice popup with a title and body text. The constructor sets the layout,
 * onViewCreated binds the views and fills in the texts, and the confirm button closes the popup,
 * after which the optional dismiss callback runs.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelleza.coduck.R
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

class NotifyPopup(
    context: Context?,
    private val title: String,
    private val content: String,
    private val onDismissListener: (() -> Unit)? = null
) :
    BasePopupWindow(context) {
    private lateinit var confirmBtn: Button
    private lateinit var contentTextView: TextView
    private lateinit var titleView: TextView

    init {
        setContentView(R.layout.popup_notify)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        confirmBtn = findViewById(R.id.popup_notify_confirm_btn)
        contentTextView = findViewById(R.id.popup_notify_content_view)
        titleView = findViewById(R.id.popup_notify_title_view)
        contentTextView.text = content
        titleView.text = title
        // Closing goes through dismiss, so onDismiss below fires and the callback runs.
        confirmBtn.setOnThrottleClickListener {
            dismiss()
        }
    }

    /**
     * The callback runs after the base class's own onDismiss handling, whatever triggered the
     * dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

}
