/*
 * Shows the user's profile cover and lets them pick, crop and upload a replacement. On creation,
 * the cover URL from the application-scoped profile edit ViewModel is copied into
 * SwitchRoleViewModel, which then holds the cover state for this page. A tap on the cover or its
 * overlay icons opens the single-image picker. A cropped result is uploaded through updateCover.
 * On success the returned URL is stored and rendered, the page switches to its has-cover state,
 * and the result is marked as updated. onCoverUploaded and onPhotoDeleted switch between the two
 * states by toggling the icons and the cover's own click handler.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.business.me.switchRole.SwitchRoleViewModel
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.ActivityEditCoverBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setOnThrottleClickListener

/**
 * 编辑封面页面
 * 
 * 注意：此页面已过时，编辑背景功能已优化为无需进入此页面
 * 现在在 ProfileEditActivity 中直接拉起照片选择对话框
 */
@Deprecated("编辑背景改为无须进入该页面，在 ProfileEditActivity 直接拉起照片选择")
class EditCoverActivity : CoduckBaseActivity() {

    // ViewBinding实例
    private lateinit var binding: ActivityEditCoverBinding
    
    // ViewModel，用于与其他页面共享数据
    private lateinit var viewModel: SwitchRoleViewModel
    
    // 个人资料编辑 ViewModel
    private lateinit var meProfileViewModel: ProfileEditViewModel
    
    // 封面图片视图
    lateinit var coverImageView: ImageView
    
    // 加号图片视图（用于上传封面）
    private lateinit var plusImage: ImageView
    
    // 编辑图片视图（用于编辑封面）
    private lateinit var editImage: ImageView

    /**
     * Activity创建时调用
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化ViewBinding
        binding = ActivityEditCoverBinding.inflate(layoutInflater)

        // 初始化ViewModel
        meProfileViewModel = ViewModelProvider(application as CoduckApplication).get(ProfileEditViewModel::class.java)
        viewModel = SwitchRoleViewModel.getInstance2()

        // 设置内容视图
        setContentView(binding.root)
        
        // 同步个人资料中的封面URL
        viewModel.coverUrl.value = meProfileViewModel.userProfileInfo.coverPhoto

        // 初始化视图
        setupViews()
    }

    /**
     * 设置视图
     */
    private fun setupViews() {

        // 初始化视图引用
        coverImageView = binding.switchUploadCover
        plusImage = binding.editCoverPlus
        editImage = binding.editCoverEdit

        // 设置点击事件（使用自定义扩展函数避免误触）
        coverImageView.setOnThrottleClickListener { showImagePicker() }
        plusImage.setOnThrottleClickListener { showImagePicker() }
        editImage.setOnThrottleClickListener { showImagePicker() }

        
        // 如果已有封面，显示封面
        if (viewModel.coverUrl.value.isNullOrEmpty()) {
            // A null or empty URL leaves the page in upload state; any other value is rendered and
            // the edit state is shown.
            onPhotoDeleted()
        } else {
            // The non-null assertion holds because the branch above has already excluded null.
            loadCover(viewModel.coverUrl.value!!)
            onCoverUploaded()
        }
    }

    /**
     * 显示图片选择器
     */
    private fun showImagePicker() {
        // Only a result flagged as cropped is acted on, so any other outcome closes the picker
        // without uploading.
        UIUtils.showSingleImagePicker(this) { result, isOnlyCrop ->
            if (isOnlyCrop) {
                // Only the first picked item is used, because the picker is single-image.
                val media:LocalMedia = result[0]
                media?.let { onCoverChanged(it) }
            }
        }
    }

    /**
     * 当封面变更时处理
     * @param media 选择的图片媒体对象
     */
    private fun onCoverChanged(media: LocalMedia) {
        // Success needs both the flag and a non-empty returned URL, so a reported success with an
        // empty URL still ends in the failure toast.
        viewModel.updateCover(media) { success, serviceFinalUrl, reason ->
            if (success && !serviceFinalUrl.isNullOrEmpty()) {
                viewModel.coverUrl.value = serviceFinalUrl
                loadCover(serviceFinalUrl)
                onCoverUploaded()
                // -1 equals Activity.RESULT_OK, and the launch intent is reused as the result
                // carrying updated=true.
                this.intent.putExtra("updated", true)
                this.setResult(-1, this.intent)
            } else {
                ToastUtil.showToast(this, "封面上传失败: $reason")
            }
        }
    }

    /**
     * 加载封面图片
     * @param url 封面图片URL
     */
    private fun loadCover(url: String) {
        GlobalScope.launch {
            // Glide is started on the main thread and skipped once the activity is destroyed,
            // since Glide rejects loads for a destroyed activity.
            withContext(Dispatchers.Main) {
                if (!isDestroyed) {
                    // The image is cropped to fill the view first, then its corners are rounded
                    // with radius 20.
                    Glide.with(this@EditCoverActivity)
                        .load(url)
                        .transform(CenterCrop(), RoundedCorners(20))
                        .into(coverImageView)
                }
            }
        }
    }

    /**
     * 当封面上传成功时，更新UI
     */
    private fun onCoverUploaded() {
        // INVISIBLE keeps the icon's layout space, so nothing around it shifts when the state
        // changes.
        plusImage.visibility = View.INVISIBLE
        editImage.visibility = View.VISIBLE
        // In the has-cover state, tapping the image itself does nothing and the edit icon becomes
        // the entry point.
        coverImageView.setOnThrottleClickListener(null)
    }

    /**
     * 当照片被删除时，恢复到上传状态
     */
    private fun onPhotoDeleted() {
        plusImage.visibility = View.VISIBLE
        editImage.visibility = View.INVISIBLE
        // This restores the cover click handler that onCoverUploaded cleared.
        coverImageView.setOnThrottleClickListener { showImagePicker() }
    }


}
