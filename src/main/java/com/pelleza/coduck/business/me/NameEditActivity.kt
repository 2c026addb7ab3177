/*
 * Lets the user edit their display name. The field is prefilled from UserStatusManager, and the
 * title bar action checks it and hands it to ProfileEditViewModel. The screen closes once the
 * update reports back.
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

class NameEditActivity : CoduckBaseActivity() {

    private lateinit var viewModel: ProfileEditViewModel
    private lateinit var titleBar: PelleZaTitleBar
    private lateinit var nameEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name_edit)
        initViewModel()
        // The view model must exist before this call, because the action listener uses it.
        initViewBelow(viewModel)
    }


    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[ProfileEditViewModel::class.java]
    }


    /**
     * 初始化视图
     *
     * @param viewModel
     */
    private fun initViewBelow(viewModel: ProfileEditViewModel) {
        nameEdit = findViewById(R.id.edit_profile_name_edit)
        nameEdit.setText(UserStatusManager.userName.value)
        titleBar = findViewById(R.id.edit_name_titlebar)
        titleBar.setOnActionButtonClickListener {
            // Only an empty string is rejected; a name made only of whitespace passes.
            if (nameEdit.text.toString().isEmpty()) {
                ToastUtil.showToast(this, "名字不能为空")
                return@setOnActionButtonClickListener
            }
            onNameChanged(nameEdit.text.toString())
        }
    }


    /**
     * 名字改变
     *
     * @param name
     */
    private fun onNameChanged(name: String) {
        // The callback's boolean picks the toast, and the activity finishes whether the update
        // succeeded or failed.
        viewModel.updateUserName(name) {
            if (it) {
                ToastUtil.showToast(this, "名字更新成功")
            } else {
                ToastUtil.showToast(this, "名字更新失败")
            }
            this.finish()
        }
    }
}
