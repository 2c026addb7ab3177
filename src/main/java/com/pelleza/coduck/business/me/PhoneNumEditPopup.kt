/*
 * A popup shows the user's current phone number in an editable field. On a throttled confirm
 * click, it passes the edited text to the caller's callback and then dismisses itself. The content
 * layout is set in init, and the views inside it are looked up in onViewCreated. The show and
 * dismiss animations come from AnimUtils.
 */
package com.pelleza.coduck.business.me

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText

import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.common.utils.AnimUtils

import razerdp.basepopup.BasePopupWindow

import unnamed.setOnThrottleClickListener

class PhoneNumEditPopup constructor(
    context: Context,
    onPhoneChanged: (String) -> Unit,
) : BasePopupWindow(context) {
    private lateinit var onPhoneChanged: (String) -> Unit
    private lateinit var phoneEdit: EditText
    private lateinit var confirmBtn: Button

    init {
        setContentView(R.layout.popup_phone_edit)
        this.onPhoneChanged = onPhoneChanged
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        phoneEdit = findViewById(R.id.edit_profile_phone_edit)
        // Pre-fills the field from UserStatusManager. Whatever text is in the field on confirm
        // goes to the callback unchecked.
        phoneEdit.setText(UserStatusManager.phoneNum.value)
        confirmBtn = findViewById(R.id.phone_edit_confirm_button)
        confirmBtn.setOnThrottleClickListener {
            onPhoneChanged.invoke(phoneEdit.text.toString())
            dismiss()
        }

    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimUtils.createShowAnim()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimUtils.createDismissAnim()
    }
}
