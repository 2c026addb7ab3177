/*
 * Edits the user's bio. The field is prefilled from UserStatusManager.bio, and the title bar
 * action button sends the text to ProfileEditViewModel.updateBio. Its callback shows a success or
 * failure toast and then closes the screen.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import android.widget.EditText

import androidx.lifecycle.ViewModelProvider

import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.views.PelleZaTitleBar

class BioEditActivity : CoduckBaseActivity() {

    private lateinit var viewModel: ProfileEditViewModel
    private lateinit var bioEdit: EditText
    private lateinit var titleBar: PelleZaTitleBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bio_edit)
        viewModel = ViewModelProvider(this).get(ProfileEditViewModel::class.java)
        bioEdit = findViewById(R.id.edit_profile_name_edit)
        // This shows the bio value held when the screen is created, and it is not observed
        // afterwards.
        bioEdit.setText(UserStatusManager.bio.value)
        titleBar = findViewById(R.id.edit_bio_titlebar)
        titleBar.setOnActionButtonClickListener{
            onBioChanged(bioEdit.text.toString())
        }
    }

    private fun onBioChanged(bio: String) {
        viewModel.updateBio(bio) { success ->
            if (success) {
                ToastUtil.showToast(this, "更新成功")
            } else {
                ToastUtil.showToast(this, "更新失败")
            }
            // finish runs on both outcomes, so the screen closes even when the update fails and
            // the typed text is lost.
            finish()
        }
    }
}
