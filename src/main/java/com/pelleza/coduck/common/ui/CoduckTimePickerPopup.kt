/*
 * Customizes the library time picker by making its divider transparent and turning the confirm
 * button into a red button labelled "保存" (save).
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.pelleza.coduck.R
import com.lxj.xpopupext.popup.TimePickerPopup

class CoduckTimePickerPopup(context: Context) : TimePickerPopup(context) {
    override fun onCreate() {
        // Set before super.onCreate(). The buttons are looked up only after that call returns.
        dividerColor = context.resources.getColor(R.color.transparent)
        super.onCreate()
        findViewById<AppCompatTextView>(com.lxj.xpopupext.R.id.btnConfirm).run {
            this.text = "保存"
            this.setTextColor(this@CoduckTimePickerPopup.context.resources.getColor(R.color.red))
        }

        findViewById<AppCompatTextView>(com.lxj.xpopupext.R.id.btnCancel)
    }
}
