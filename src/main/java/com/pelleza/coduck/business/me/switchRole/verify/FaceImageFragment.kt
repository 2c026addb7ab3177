/*
 * Lets the user pick one face photo, preview it, and submit it with the name and ID number for
 * identity verification. The shared SwitchRoleViewModel seeds a fragment-scoped IdentityViewModel,
 * and each photo change is written back to both. Picking a photo calls onCoverChanged, then
 * updateCoverImage, then onCoverUploaded. Deleting calls deleteCoverAction, then onCoverDeleted.
 * Both paths end in refreshSubmitBtnState, which enables submit only when a face image is set and
 * the IdentityViewModel allows submission.
 */
package com.pelleza.coduck.business.me.switchRole.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.FragmentFaceImageBinding
import com.pelleza.coduck.tracks.TrackManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setOnThrottleClickListener

class FaceImageFragment : Fragment(R.layout.fragment_face_image) {
    
    /**
     * Shared instance, so the chosen face image remains available beyond this fragment.
     */
    private val switchRoleViewModel = SwitchRoleViewModel.getInstance()
    /**
     * Scoped to this fragment through ViewModelProvider(this), so a new fragment instance gets a
     * new one.
     */
    private lateinit var identityViewModel: IdentityViewModel
    private lateinit var mBinding: FragmentFaceImageBinding
    
    private lateinit var submitButton : Button
    
    private lateinit var coverImageView: ImageView
    private lateinit var plusImage: ImageView
    private lateinit var deleteImage: ImageView
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentFaceImageBinding.inflate(layoutInflater)
        
        // Copies the name, ID number and last face image from the shared model into the fragment's
        // model before any view logic reads them.
        identityViewModel = ViewModelProvider(this).get(IdentityViewModel::class.java)
        identityViewModel.name.value = switchRoleViewModel.realNameValue
        identityViewModel.idNo.value = switchRoleViewModel.idNoValue
        identityViewModel.faceImage.value = switchRoleViewModel.faceImage.value
        
        // Must run before initCoverView, because initCoverView ends in refreshSubmitBtnState,
        // which reads the lateinit submitButton and would throw if it were still unset.
        initButtons()
        
        initCoverView()
        
        TrackManager.getInstance().doReport("coduck_coach_face_verify", mapOf())
        
        return mBinding.root
    }
    
    private fun initCoverView() {
        coverImageView = mBinding.switchUploadCover
        plusImage = mBinding.switchUploadCoverPlus
        deleteImage = mBinding.switchUploadCoverDelete
        
        coverImageView.setOnThrottleClickListener {
            showImagePicker()
        }
        plusImage.setOnThrottleClickListener {
            showImagePicker()
        }
        deleteImage.setOnThrottleClickListener {
            deleteCoverAction()
        }
        
        // Starts in the empty state: the face image is cleared and the plus icon shown, so submit
        // starts disabled.
        onCoverDeleted()
    }
    
    private fun initButtons() {
        submitButton = mBinding.submitButton
        submitButton.setOnThrottleClickListener {
            identityViewModel.submit(requireContext()) { b, s, revoke ->
                if (b) {
                    (this.context as? IdentityActivity)?.onFinish(true)
                } else {
                    // When submission fails with revoke set, the photo is cleared on the main
                    // thread so the user must pick a new one.
                    if (revoke) {
                        GlobalScope.launch {
                            withContext(Dispatchers.Main) {
                                deleteCoverAction()
                            }
                        }
                    }
                    ToastUtil.showToast(requireContext(), "失败：$s")
                }
            }
        }
    }
    
    private fun showImagePicker() {
        context?.let {
            // Only a result with isEdit true and a non-null first item counts as a new photo. Any
            // other result leaves the cover unchanged.
            UIUtils.showSingleImagePicker(it) { result, isEdit ->
                if (isEdit) {
                    val item = result[0]
                    if (item != null) {
                        onCoverChanged(item)
                    }
                }
            }
        }
    }
    
    private fun onCoverChanged(item: LocalMedia) {
        switchRoleViewModel.faceImage.value = item
        identityViewModel.faceImage.value = item
        // Hops to the main thread before touching views, since the picker callback's thread is not
        // fixed here.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                updateCoverImage(item)
            }
        }
    }
    
    fun updateCoverImage(item: LocalMedia) {
        // Glide loading is skipped once the activity is destroyed, but onCoverUploaded still runs
        // so the model state stays in sync.
        if (!requireActivity().isDestroyed) {
            Glide.with(requireActivity())
                .load(item.path)
                .transform(CenterCrop(), RoundedCorners(20))
                .into(coverImageView)
        }
        
        onCoverUploaded(item)
    }
    
    fun deleteCoverAction() {
        // Only the fragment's model is cleared here. The shared SwitchRoleViewModel keeps the last
        // picked image.
        identityViewModel.faceImage.value = null
        
        if (!requireActivity().isDestroyed) {
            Glide.with(requireActivity())
                .load(AppCompatResources.getDrawable(requireContext(), R.drawable.upload_placeholder_large))
                .into(coverImageView)
        }
        onCoverDeleted()
    }
    
    private fun onCoverUploaded(item: LocalMedia) {
        identityViewModel.faceImage.value = item
        switchRoleViewModel.faceImage.value = item
        
        plusImage.visibility = View.INVISIBLE
        deleteImage.visibility = View.VISIBLE
        
        // 清除事件
        coverImageView.setOnThrottleClickListener(null)
        
        refreshSubmitBtnState()
    }
    
    private fun onCoverDeleted() {
        identityViewModel.faceImage.value = null
        
        plusImage.visibility = View.VISIBLE
        deleteImage.visibility = View.INVISIBLE
        
        // 恢复事件
        coverImageView.setOnThrottleClickListener {
            showImagePicker()
        }
        
        refreshSubmitBtnState()
    }
    
    private fun refreshSubmitBtnState() {
        // For example, canSubmit true with no photo gives a disabled button. The button becomes
        // enabled once a photo is set.
        submitButton.isEnabled = identityViewModel.canSubmit &&
                identityViewModel.faceImage.value != null
    }
}
