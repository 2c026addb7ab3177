/*
 * Collects a complaint about one user, made of a reason text and up to three images, and submits
 * it through ReportViewModel. The reported uid comes from the intent and is handed to the view
 * model before any view is wired. Every edit of the text field goes into reasonVar, whose observer
 * enables the title bar action only for non-empty text; pressing that action calls reportUser and
 * closes the screen on success. Each picked image goes through onImageSelect to addMedia, and the
 * horizontal image list is shown only while mediaListVar holds items.
 */
package com.pelleza.coduck.business.report

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.ActivityReportBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.luck.picture.lib.entity.LocalMedia
import unnamed.setOnThrottleClickListener

class ReportActivity : CoduckBaseActivity() {

    private lateinit var mViewBinding: ActivityReportBinding

    private lateinit var viewModel: ReportViewModel

    /**
     * Stays -1 when the intent carries no KEY_REPORTED_UID extra, and that value is passed on to
     * the view model unchanged.
     */
    private var reportedUid: Long = -1

    companion object {
        const val TAG = "ReportActivity"
        const val KEY_REPORTED_UID = "KEY_REPORTED_UID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // Scoped to this activity, so the reason text and media list held by the view model
        // outlive configuration changes.
        viewModel = ViewModelProvider(this)[ReportViewModel::class.java]

        reportedUid = intent.getLongExtra(KEY_REPORTED_UID, -1)
        // 设置被举报用户ID
        viewModel.reportUserId = reportedUid
        
        initView()
    }

    private fun initView() {
        // Starts disabled; the reasonVar observer below sets the real state once the value is
        // known.
        mViewBinding.reportTitleBar.setActionBtnEnabled(false)

        viewModel.reasonVar.observe(this) {
            val enableAction = !it.isNullOrEmpty()
            mViewBinding.reportTitleBar.setActionBtnEnabled(enableAction)
        }
        mViewBinding.reportTitleBar.setOnActionButtonClickListener {
            viewModel.reportUser { success ->
                if (success) {
                    ToastUtil.showToast(this, "投诉成功")
                    finish()
                } else {
                    ToastUtil.showToast(this, "投诉失败，请稍后重试")
                }
            }
        }

        // Refills the field from the view model before the watcher is attached, so this restore
        // does not write back into reasonVar.
        mViewBinding.reportReasonEdit.setText(viewModel.reasonVar.value)
        mViewBinding.reportReasonEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every change, including clearing the field, reaches reasonVar and so drives the
                // action button state.
                viewModel.reasonVar.value = s.toString()
            }
        })

        mViewBinding.reportUploadBtn.setOnThrottleClickListener {
            UIUtils.showSingleImagePicker(this) { list, isFinish ->
                if (isFinish) {
                    // Only the first picked item is used, and only once the picker reports it has
                    // finished.
                    list[0]?.let { onImageSelect(it) }
                }
            }
        }
        
        // 初始化媒体列表
        initMediaList()
    }
    
    /**
     * 初始化媒体列表
     */
    private fun initMediaList() {
        // 设置RecyclerView
        mViewBinding.mediaListRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter keeps no list of its own and reads mediaListVar at each count and bind.
        mViewBinding.mediaListRv.adapter = ReportMediaAdapter(viewModel)
        
        // 观察媒体列表变化
        viewModel.mediaListVar.observe(this) { mediaList ->
            // 根据媒体列表是否为空显示或隐藏媒体列表区域
            if (mediaList.isNotEmpty()) {
                mViewBinding.mediaListRv.visibility = View.VISIBLE
            } else {
                mViewBinding.mediaListRv.visibility = View.GONE
            }
        }
    }

    /**
     * Rejects the pick once three images are held; a null list counts as 0, so the first pick
     * always goes through, while a list of size 3 shows the limit toast and adds nothing.
     */
    fun onImageSelect(result: LocalMedia) {
        // 检查是否超过最大限制
        if (viewModel.mediaListVar.value?.size ?: 0 >= 3) {
            ToastUtil.showToast(this, "最多上传3张图片")
            return
        }
    
        // 添加媒体到列表
        viewModel.addMedia(
            image = result,
            isImage = true
        ) { src, dst, errorMsg ->
            if (src) {
                // The src flag selects the message; errorMsg is shown only on failure.
                ToastUtil.showToast(this, "图片上传成功")
            } else {
                ToastUtil.showToast(this, "图片上传失败: $errorMsg")
            }
            
            // 根据媒体列表是否为空显示或隐藏媒体列表区域
            if (viewModel.mediaListVar.value?.size ?: 0 > 0) {
                mViewBinding.mediaListRv.visibility = View.VISIBLE
            } else {
                mViewBinding.mediaListRv.visibility = View.GONE
            }
            
            // 更新适配器
            mViewBinding.mediaListRv.adapter = ReportMediaAdapter(viewModel)
        }
    }

}
