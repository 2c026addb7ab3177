/*
 * Shows a popup where the user types a numeric user ID and, once DirectContactViewModel confirms
 * it, opens a chat with that user. The view model is taken from the hosting activity. The input
 * and button are bound in onViewCreated. A throttled button click runs the check, then either
 * starts ChatActivity and dismisses the popup, or shows the returned message as a toast.
 */
package com.pelleza.coduck.business.im.conversation

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.chat.ChatActivity
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

class DirectContactPopup(context: Context) : BasePopupWindow(context) {

    private var viewModel: DirectContactViewModel

    private lateinit var confirmBtn: Button

    private lateinit var userIdInputEdit: EditText

    init {
        setContentView(R.layout.popup_direct_contact)
        // The context is cast to CoduckBaseActivity, so building the popup from any other context
        // throws ClassCastException. Scoping to the activity shares one DirectContactViewModel
        // across popups shown from it.
        viewModel = ViewModelProvider(context as CoduckBaseActivity).get(DirectContactViewModel::class.java)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimUtils.createShowAnim()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimUtils.createDismissAnim()
    }
    
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        userIdInputEdit = findViewById(R.id.contact_user_id_input)
        userIdInputEdit.hint = "请输入用户的userId"
        // Restricting the keyboard to digits matches the Long parsing done on click.
        userIdInputEdit.inputType = InputType.TYPE_CLASS_NUMBER
        confirmBtn = findViewById(R.id.direct_contact_confirm_button)
        confirmBtn.setOnThrottleClickListener {
            // 校验输入的userId，有效则进入聊天
            val contactId = userIdInputEdit.text.toString().toLongOrNull() ?: return@setOnThrottleClickListener
            viewModel.checkUserId(contactId) { success, msg ->
                if (success) {
                    ChatActivity.start(context, contactId)
                    this.dismiss()
                } else { // toast报错
                    ToastUtil.showToast(context, msg)
                }
            }

        }
    }



}
