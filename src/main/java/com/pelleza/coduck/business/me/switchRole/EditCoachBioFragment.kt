/*
 * A registration step where a coach writes a bio. Each text change copies the text into the view
 * model, updates an "n/100" counter and enables Next only for 10 to 100 characters. Skip and Next
 * both submit through the view model. On success the host activity is told to finish, and on
 * failure a toast shows the reason. Back hands control to the activity.
 */
package com.pelleza.coduck.business.me.switchRole

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.pelleza.coduck.R
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentEditCoachBioBinding
import com.pelleza.coduck.tracks.TrackManager

import unnamed.getApp
import unnamed.setOnThrottleClickListener

class EditCoachBioFragment: Fragment(R.layout.fragment_edit_coach_bio) {

    private lateinit var mBinding: FragmentEditCoachBioBinding
    private lateinit var editText: EditText
    private lateinit var editLimit: TextView
    private lateinit var viewModel: SwitchRoleViewModel
    private lateinit var backButton: Button
    private lateinit var skipButton: Button
    private lateinit var nextButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentEditCoachBioBinding.inflate(layoutInflater)
        viewModel = SwitchRoleViewModel.getInstance()
        // initButtons runs first, and its refreshNextButtonState call reads coachBioText from the
        // view model, not from the edit field.
        initButtons()
        initEditText()
        TrackManager.getInstance().doReport("coduck_coach_register_edit_bio", emptyMap())
        return mBinding.root
    }

    private fun initButtons() {
        skipButton = mBinding.skipButton
        // Skip submits exactly like Next but with no length check, so a bio shorter than 10
        // characters, or an empty one, can be sent.
        skipButton.setOnThrottleClickListener {
            submitRegister()
        }

        backButton = mBinding.backButton
        // If the host is not a SwitchRoleActivity, the as? cast yields null and the click does
        // nothing.
        backButton.setOnThrottleClickListener {
            (context as? SwitchRoleActivity)?.onBack(this)
        }

        nextButton = mBinding.nextButton
        refreshNextButtonState()
        nextButton.setOnThrottleClickListener {
            submitRegister()
        }
    }

    private fun initEditText() {
        editText = mBinding.editCoachBioEdit
        editLimit = mBinding.editLimit
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.coachBioText = s.toString()
                // Typing past 100 is not blocked here: 120 characters show "120/100" in red, and
                // only Next is disabled.
                editLimit.text = s.toString().length.toString() + "/100"
                if (s.toString().length > 100) {
                    editLimit.setTextColor(ContextCompat.getColor(getApp(), R.color.red))
                } else {
                    editLimit.setTextColor(ContextCompat.getColor(getApp(), R.color.desc_color))
                }

                refreshNextButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun refreshNextButtonState() {
        val len = viewModel.coachBioText.length
        // The enabled range is 10..100 inclusive: 9 or 101 characters disable Next, while 10 and
        // 100 enable it.
        if (len < 10 || len > 100) {
            nextButton.setEnabled(false)
        } else {
            nextButton.setEnabled(true)
        }
    }

    private fun submitRegister() {
        AppUtils.hideKeyboard(requireActivity())
        // The keyboard is hidden before submitting. The callback gets a success flag and a reason
        // string, and on failure the reason is shown after a fixed prefix.
        viewModel.submitCoachInfo(requireContext()) { b: Boolean, resason: String ->
            if (b) {
                (context as? SwitchRoleActivity)?.onFinish(true)
            } else {
                ToastUtil.showToast(requireContext(), "失败：" + resason)
            }
        }
    }

}
