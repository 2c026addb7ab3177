/*
 * Lets the user edit their bio in a popup. When the view is created, the text field is filled from
 * UserStatusManager.bio, and a throttled tap on the confirm button sends the field's text to
 * ProfileEditViewModel.updateBio. The layout is set in init so that onViewCreated can find the
 * views. Once the view model's callback delivers a result, a toast says whether the update worked.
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

class BioEditPopup(
    context: Context?,
    private val viewModel: ProfileEditViewModel
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_bio_edit)
    }


    private lateinit var bioEdit: EditText
    private lateinit var confirmBtn: Button

    override fun onCreateShowAnimation(): Animation? {
        return AnimUtils.createShowAnim()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimUtils.createDismissAnim()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        bioEdit = findViewById(R.id.edit_profile_name_edit)
        bioEdit.setText(UserStatusManager.bio.value)
        confirmBtn = findViewById(R.id.name_edit_confirm_button)
        confirmBtn.setOnThrottleClickListener {
            onBioChanged(bioEdit.text.toString())
        }
    }

    private fun onBioChanged(bio: String) {
        this.viewModel.updateBio(bio) { success ->
            when (success) {
                true -> ToastUtil.showToast(context, "更新成功");
                false -> ToastUtil.showToast(context, "更新失败");
            }
            // This runs for both outcomes, so the popup closes even after a failed update.
            dismiss()
        }
    }
}
