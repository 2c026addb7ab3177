/*
 * Shows a popup where the user types a custom tag. On confirm, onNameChanged shortens the text and
 * adds a suffix, then puts it into the view model's tag list and its selected list. It then runs
 * the caller's callback and closes the popup. The layout is set in init, and the views are found
 * in onViewCreated.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.EditText

import com.pelleza.coduck.R
import com.pelleza.common.utils.AnimUtils

import razerdp.basepopup.BasePopupWindow

import unnamed.setOnThrottleClickListener

class CustomTagEditPopup(context: Context, editViewModel: SwitchRoleViewModel, callback: () -> Unit) : BasePopupWindow(context) {

    private var viewModel: SwitchRoleViewModel
    private lateinit var confirmCallback: () -> Unit

    init {
        setContentView(R.layout.popup_tag_edit)
        viewModel = editViewModel
        confirmCallback = callback
    }

    private lateinit var nameEdit: EditText
    private lateinit var confirmBtn: Button

    override fun onCreateShowAnimation(): Animation = AnimUtils.createShowAnim()
    override fun onCreateDismissAnimation(): Animation = AnimUtils.createDismissAnim()

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        nameEdit = findViewById(R.id.edit_profile_name_edit)
        nameEdit.hint = context.getString(R.string.switch_custom_tag_hint)

        confirmBtn = findViewById(R.id.name_edit_confirm_button)
        confirmBtn.setOnThrottleClickListener {
            onNameChanged(nameEdit.getText().toString())
        }
    }

    /**
     * Empty input adds nothing and skips the callback, but the popup still closes. Example:
     * "abcdefghij" is cut to "abcdefgh" before the suffix is appended, so a suffix lost to the cut
     * is added back.
     */
    private fun onNameChanged(nickname: String) {
        if (nickname.isNotEmpty()) {
            var tag = nickname
            if (tag.length > 8) {
                tag = tag.substring(startIndex = 0, endIndex = 8)
            }
            val suffix = context.getString(R.string.switch_tag_suffix)
            if (!tag.endsWith(suffix)) {
                tag = tag + suffix
            }
            // Inserts before the current last entry, so that entry stays last; with five tags the
            // new one lands at index 4. This needs allTags to hold at least one entry.
            viewModel.allTags.add(viewModel.allTags.size-1, tag)
            viewModel.selectedTags.add(tag)
            confirmCallback()
        }
        dismiss()
    }
}
