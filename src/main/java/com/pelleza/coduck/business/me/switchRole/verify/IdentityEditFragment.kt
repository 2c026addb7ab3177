/*
 * Runs an identity verification form whose name and ID number fields are seeded from the shared
 * SwitchRoleViewModel and mirrored into both it and a fragment-scoped IdentityViewModel on every
 * edit. The next button's enabled state follows identityViewModel.canSubmit. Meanwhile the profile
 * is fetched and its first image is loaded as a bitmap into identityViewModel.coverImageBitmap. On
 * click, a missing bitmap sends the host IdentityActivity straight to its next step; otherwise the
 * form is submitted, and success finishes the activity. A failure flagged as an anomalous cover
 * clears the stored cover and moves on after 500 ms.
 */
package com.pelleza.coduck.business.me.switchRole.verify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.business.me.ProfileEditViewModel
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentIdentityEditBinding
import com.pelleza.coduck.tracks.TrackManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setOnThrottleClickListener

/**
 * IdentityEditFragment
 * 实名认证
 */
class IdentityEditFragment : Fragment(R.layout.fragment_identity_edit) {
    private lateinit var mBinding: FragmentIdentityEditBinding
    private var backButton: Button? = null
    private lateinit var nextButton: Button
    /**
     * Obtained from getInstance() rather than ViewModelProvider, so its values are shared beyond
     * this fragment and outlive it.
     */
    internal lateinit var viewModel: SwitchRoleViewModel
    /**
     * Scoped to this fragment through ViewModelProvider(this).
     */
    internal lateinit var identityViewModel: IdentityViewModel
    private lateinit var profileViewModel: ProfileEditViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentIdentityEditBinding.inflate(layoutInflater)
        viewModel = SwitchRoleViewModel.getInstance()
        identityViewModel = ViewModelProvider(this)[IdentityViewModel::class.java]
        // Seeding must happen before setupIdentityUI, because initButtons calls
        // refreshNextButtonState, which reads canSubmit from these restored values.
        identityViewModel.name.value = viewModel.realNameValue
        identityViewModel.idNo.value = viewModel.idNoValue
        identityViewModel.faceImage.value = viewModel.faceImage.value
        profileViewModel = ViewModelProvider(this)[ProfileEditViewModel::class.java]
        setupIdentityUI()
        setupAgreeHintView()
        TrackManager.getInstance().doReport("coduck_coach_identity", mapOf())
        return mBinding.root
    }

    /**
     * 初始化认证表单和按钮。
     *
     * @return 无。 (Initialize the form and buttons.)
     */
    private fun setupIdentityUI() {
        // 初始姓名输入。
        if (viewModel.realNameValue.isNotEmpty()) {
            // The text is restored before the watcher is attached, so it does not reach
            // refreshNextButtonState while nextButton, a lateinit field assigned later in
            // initButtons, is still unset.
            mBinding.inputNameEdit.setText(viewModel.realNameValue)
        }
        mBinding.inputNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit writes to the shared model first and then copies that value into the
                // fragment's model, keeping the two equal before the button state is recomputed.
                viewModel.realNameValue = s.toString()
                identityViewModel.name.value = viewModel.realNameValue
                refreshNextButtonState()
            }
        })

        // 初始证件号输入。
        if (viewModel.idNoValue.isNotEmpty()) {
            mBinding.inputIdNoEdit.setText(viewModel.idNoValue)
        }
        mBinding.inputIdNoEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.idNoValue = s.toString()
                identityViewModel.idNo.value = viewModel.idNoValue
                refreshNextButtonState()
            }
        })
        // Runs after both watchers are attached, and only from here on is nextButton safe to use.
        initButtons()
        downloadCoverImageForLiveness()
    }

    private fun initButtons() {
        nextButton = mBinding.nextButton
        refreshNextButtonState()

        nextButton.setOnThrottleClickListener {
            AppUtils.hideKeyboard(requireActivity())
            // The bitmap stays null if the profile fetch failed, the profile has no image media,
            // or Glide has not delivered a result yet. In each of these cases submission is
            // skipped.
            if (identityViewModel.coverImageBitmap.value == null) {
                gotoNext()
            } else {
                // The callback reports success, a message, and whether the rejection was caused by
                // the cover image.
                identityViewModel.submit(requireContext()) { isSuccess, msg, isAnomalyCover ->
                    if (isSuccess) {
                        (context as? IdentityActivity)?.onFinish(true)
                    } else {
                        ToastUtil.showToast(requireContext(), "失败：" + msg)
                        if (isAnomalyCover) {
                            // 删除异常封面
                            viewModel.coverUrl.value = null
                            viewModel.faceImage.value = null
                            // The TimerTask runs on the timer's own thread after 500 ms. It
                            // cancels the timer so that thread ends, and gotoNext handles the
                            // switch back to the main thread.
                            val timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    timer.cancel()
                                    gotoNext()
                                }
                            }, 500)
                        }

                    }
                }
            }
        }
    }

    fun gotoNext() {
        // gotoNext can be called from the Timer thread, so onNext is posted to Dispatchers.Main.
        // If the context is not an IdentityActivity, nothing happens.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {// 更新操作
                (context as? IdentityActivity)?.onNext(this@IdentityEditFragment)
            }
        }
    }

    /**
     * 通过ProfileEditViewModel下载第一张cover图片
     */
    private fun downloadCoverImageForLiveness() {
        profileViewModel.fetchMyProfile { isSuccess, errMsg, userProfile ->
            if (isSuccess) {
                // This picks the first entry whose mediaType is "image". For example, the list
                // [video, imageA, imageB] gives imageA, and a null list or no match leaves the
                // bitmap unset.
                val coverImage = userProfile.mediaList?.filter { it.mediaType == "image" }?.firstOrNull()
                if (coverImage != null) {
                    coverImage.mediaUrl?.let {
                        // Glide is bound to this fragment's lifecycle. The bitmap is kept in the
                        // view model, so the empty onLoadCleared does not drop it.
                        Glide.with(this).asBitmap().load(it).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                identityViewModel.coverImageBitmap.value = resource
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * 初始化认证协议提示文本并支持超链接点击。
     *
     * @return 无。 (Initialize the agreement hint text and enable link clicking.)
     */
    private fun setupAgreeHintView() {
        with (mBinding.identifyAgreeHint) {
            // API 24 and above take the flags overload, while older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(
                    getString(R.string.switch_agree_license_link_note),
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                text = Html.fromHtml(getString(R.string.switch_agree_license_link_note))
            }
            // Without this movement method, the anchor spans parsed from the HTML would render but
            // would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
    /**
     * This assumes initButtons has already assigned nextButton, and the watchers only call it
     * after that point.
     */
    private fun refreshNextButtonState() {
        nextButton.isEnabled = identityViewModel.canSubmit
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
