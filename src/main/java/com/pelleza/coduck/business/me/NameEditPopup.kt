/*
 * Lets the user change their nickname in a popup. When the view is created, the text field is
 * prefilled from UserStatusManager.userName, and a throttled tap on the confirm button passes the
 * field's text to ProfileEditViewModel.updateUserName. The layout is set in init so that
 * onViewCreated can look up its views. When the view model calls back, a toast reports success or
 * failure.
 */
package com.pelleza.coduck.business.me

import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText
import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.utils.AnimUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener
import android.content.Context

class NameEditPopup(
    context: Context?,
    private val viewModel: ProfileEditViewModel
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_name_edit)
    }


    private lateinit var nameEdit: EditText
    private lateinit var confirmBtn: Button

    override fun onCreateShowAnimation(): Animation? {
        return AnimUtils.createShowAnim()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimUtils.createDismissAnim()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        nameEdit = findViewById(R.id.edit_profile_name_edit)
        nameEdit.setText(UserStatusManager.userName.value)
        confirmBtn = findViewById(R.id.name_edit_confirm_button)
        confirmBtn.setOnThrottleClickListener {
            onNameChanged(nameEdit.text.toString())
        }
    }

    private fun onNameChanged(name: String) {
        this.viewModel.updateUserName(name) { success ->
            when (success) {
                true -> ToastUtil.showToast(context, "昵称更新成功");
                false -> ToastUtil.showToast(context, "昵称更新失败");
            }
            // Dismissal follows either result, so a failed rename also closes the popup.
            dismiss()
        }
    }
}
