/*
 * Lets the user pick one image, upload it through SwitchRoleViewModel and show the result as a
 * cropped, rounded cover. The view model's coverUrl is the state everything hangs on: a non-empty
 * value means a cover exists, which hides the plus icon, shows the delete icon, stops taps on the
 * cover from opening the picker and enables Next. onCoverUploaded and onCoverDeleted switch
 * between the two states, and each path here that changes coverUrl ends in one of them. Back and
 * Next pass control to the hosting SwitchRoleActivity.
 */
package com.pelleza.coduck.business.me.switchRole

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.FragmentUploadCoverBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setOnThrottleClickListener

/** 注册搭子过程不再走上传封面流程 */
@Deprecated(message = "注册搭子过程不再走上传封面流程")
class UploadCoverFragment: Fragment(R.layout.fragment_upload_cover) {

    private lateinit var mBinding: FragmentUploadCoverBinding
    internal lateinit var viewModel: SwitchRoleViewModel
    private lateinit var backButton: Button
    private lateinit var nextButton: Button
    // 封面相关
    private lateinit var coverImageView: ImageView
    private lateinit var plusImage: ImageView
    private lateinit var deleteImage: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentUploadCoverBinding.inflate(layoutInflater)
        // Must be assigned before initButtons and initCoverView, since both read coverUrl.
        viewModel = SwitchRoleViewModel.getInstance()
        initButtons()
        initCoverView()
        return mBinding.root
    }

    private fun initCoverView() {
        coverImageView = mBinding.switchUploadCover
        plusImage = mBinding.switchUploadCoverPlus
        deleteImage = mBinding.switchUploadCoverDelete

        coverImageView.setOnThrottleClickListener { showImagePicker() }
        plusImage.setOnThrottleClickListener { showImagePicker() }
        deleteImage.setOnThrottleClickListener { deleteCoverAction() }

        // A non-empty URL already in the view model restores the uploaded state and loads the
        // image in a coroutine on the main dispatcher; a null or empty URL shows the empty state.
        if (viewModel.coverUrl.value != null && viewModel.coverUrl.value!!.isNotEmpty()) {
            onCoverUploaded()
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    updateCoverImage(viewModel.coverUrl.value?:"")
                }
            }
        } else {
            onCoverDeleted()
        }
    }

    private fun initButtons() {
        backButton = mBinding.backButton
        backButton.setOnThrottleClickListener {
            if (context is SwitchRoleActivity) {
                (context as SwitchRoleActivity).onBack(this)
            }
        }

        nextButton = mBinding.nextButton
        // Sets the starting enabled state; later changes come through onCoverUploaded and
        // onCoverDeleted.
        refreshNextButtonState()
        nextButton.setOnThrottleClickListener {
            if (context is SwitchRoleActivity) {
                (context as SwitchRoleActivity).onNext(this)
            }
        }
    }

    private fun refreshNextButtonState() {
        nextButton.isEnabled = !viewModel.coverUrl.value.isNullOrEmpty()
    }

    private fun showImagePicker() {
        val curContext = context ?: return
        UIUtils.showSingleImagePicker(curContext) { resultList, needUpdate ->
            if (needUpdate) {
                // Only the first picked item is used, and nothing changes when the picker reports
                // needUpdate as false.
                val image = resultList[0]
                image?.let { onCoverChanged(it) }
            }
        }
    }

    private fun onCoverChanged(coverImage: LocalMedia) {
        // On success coverUrl and faceImage are both set before the image is shown; on failure
        // coverUrl keeps its old value, so the previous cover and Next state remain.
        viewModel.uploadCover(coverImage) { success, url, errorMsg ->
            if (success && url != null && url.isNotEmpty()) {
                viewModel.coverUrl.value = url
                viewModel.faceImage.value = coverImage
                updateCoverImage(url)
            } else {
                context?.let { ToastUtil.showToast(it, "封面上传失败: $errorMsg") }
            }
        }
    }

    internal fun updateCoverImage(imageUrl: String) {
        // An empty URL returns before onCoverUploaded, so the view stays in whatever state it was
        // in.
        if (imageUrl.isEmpty()) return
        // The Glide load is skipped once the activity is destroyed, but onCoverUploaded still
        // runs. RoundedCorners(20) rounds the corners with a 20-pixel radius after the center
        // crop.
        if (!requireActivity().isDestroyed) {
            Glide.with(requireActivity())
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCorners(20))
                .into(coverImageView)
        }
        onCoverUploaded()
    }

    private fun deleteCoverAction() {
        // An empty string counts as no cover, because refreshNextButtonState uses isNullOrEmpty.
        viewModel.coverUrl.value = ""
        if (!requireActivity().isDestroyed) {
            Glide.with(requireActivity())
                .load(AppCompatResources.getDrawable(requireContext(), R.drawable.upload_placeholder_large))
                .into(coverImageView)
        }
        onCoverDeleted()
    }

    private fun onCoverUploaded() {
        plusImage.visibility = View.INVISIBLE
        deleteImage.visibility = View.VISIBLE
        // While a cover is shown, tapping the image does nothing and only the delete icon acts;
        // onCoverDeleted attaches the picker listener again.
        coverImageView.setOnThrottleClickListener(null)
        refreshNextButtonState()
    }

    private fun onCoverDeleted() {
        plusImage.visibility = View.VISIBLE
        deleteImage.visibility = View.INVISIBLE
        coverImageView.setOnThrottleClickListener { showImagePicker() }
        refreshNextButtonState()
    }
}
