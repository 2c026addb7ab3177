/*
 * Lets the user cancel a journey. It reads the journey id and two flags from the launching intent,
 * hands them to CancelJourneyViewModel, and binds the reason box, image upload row and cancel
 * button to that ViewModel. Each edit to the reason is copied into reasonVar, and when review is
 * needed an empty reason keeps the cancel button disabled. Picked images go through addMedia, at
 * most three of them. A successful cancel posts a refresh event on LiveDataBus and closes the
 * screen.
 */
package com.pelleza.coduck.business.journey

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.coduck.databinding.ActivityCancelJourneyBinding
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.CoduckBaseActivity
import com.luck.picture.lib.entity.LocalMedia
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

class CancelJourneyActivity : CoduckBaseActivity() {

    /**
     * Intent extra keys that callers use to launch this screen; KEY_CANCEL_ORDER_UPDATE is also
     * the LiveDataBus channel for refresh events.
     */
    companion object{
        const val TAG = "CancelOrderActivity"
        const val KEY_JOURNEY_ID = "KEY_JOURNEY_ID"
        const val KEY_JOURNEY_NEED_REVIEW = "KEY_JOURNEY_NEED_REVIEW"//取消是否要进行审核
        const val KEY_JOURNEY_STARTED = "KEY_JOURNEY_STARTED"//是否已开始
        const val KEY_CANCEL_ORDER_UPDATE = "KEY_CANCEL_ORDER_UPDATE"//通知刷新
    }

    private lateinit var binding: ActivityCancelJourneyBinding
    private lateinit var viewModel: CancelJourneyViewModel
    /**
     * onCreate overwrites this from the intent, where a missing extra gives 0 rather than this -1.
     */
    private var journeyId = -1L
    private var actionPopup: BasePopupWindow ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCancelJourneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The ViewModel holds reasonVar and mediaListVar, so the typed reason and uploaded images
        // outlive configuration changes.
        viewModel = ViewModelProvider(this)[CancelJourneyViewModel::class.java]
        journeyId = intent.getLongExtra(KEY_JOURNEY_ID, 0)
        if(journeyId <= 0){
            ToastUtil.showToast(this, "未找到活动详细信息")
            finish()
        }
        // These must be set before initView, because initReasonLabel, updateBtnState and initTips
        // all read needReview and isJourneyStarted.
        viewModel.journeyIdParam = journeyId
        viewModel.needReview = intent.getBooleanExtra(KEY_JOURNEY_NEED_REVIEW, false)
        viewModel.isJourneyStarted = intent.getBooleanExtra(KEY_JOURNEY_STARTED, false)
        initView()
    }


    private fun initView(){
        initReasonLabel()
        // Restores a reason already held by the ViewModel; doing it before the watcher is attached
        // means the restore does not fire afterTextChanged.
        binding.cancelReasonEdit.setText(viewModel.reasonVar.value)
        binding.cancelReasonEdit.addTextChangedListener(object : android.text.TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit is pushed to reasonVar and the button is re-checked, so clearing the
                // text disables cancel again when review is required.
                viewModel.reasonVar.value = s.toString()
                updateBtnState()
            }

        })
        binding.cancelJourneyUploadBtn.setOnThrottleClickListener {
            // Acts only when the picker reports isCompress; the first returned item is then handed
            // to onImageSelect.
            UIUtils.showSingleImagePicker(this){media, isCompress ->
                if(isCompress){
                    media[0]?.let {
                        onImageSelect(it)
                    }
                }
            }
        }
        initMediaList()
        // Sets the starting state, which is disabled for a review journey with no restored reason.
        updateBtnState()
        binding.cancelJourneyBtn.setOnThrottleClickListener {
            tryCancel()
        }
        initTips()
    }

    private fun initTips(){
        // Three tip texts: no review, review before the journey starts, and review after it has
        // started.
        if(viewModel.needReview){
            if(viewModel.isJourneyStarted){
                binding.cancelJourneyDetailTipsText.text = this.resources.getString(R.string.cancel_journey_detail_started_tips)
            }else{
                binding.cancelJourneyDetailTipsText.text = this.resources.getString(R.string.cancel_journey_detail_partial_tips)
            }
        }else{
            binding.cancelJourneyDetailTipsText.text = this.resources.getString(R.string.cancel_journey_detail_tips)
        }
        binding.cancelJourneyDetailTipsLayout.setOnThrottleClickListener {
            startActivity(Intent(this, CancelJourneyRulesActivity::class.java))
        }

    }


    private fun initReasonLabel(){
        val reasonLabel = if(viewModel.needReview) {
            val labelText = "请填写取消原因 *"
            val spannableString = SpannableString(labelText)
            // The first seven characters are the prompt, so from index 7 to the end covers " *",
            // coloured red as the required marker.
            spannableString.setSpan(
                ForegroundColorSpan(Color.RED),
                7,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString
        }else{
            "请填写取消原因"
        }
        binding.cancelReasonLabel.text = reasonLabel
    }

    private fun updateBtnState(){
        if(viewModel.needReview){
            // The reason is mandatory only when needReview; otherwise cancel is always enabled.
            if(viewModel.reasonVar.value.isNullOrEmpty()){
                binding.cancelJourneyBtn.isEnabled = false
            }else{
                binding.cancelJourneyBtn.isEnabled = true
            }
        }else{
            binding.cancelJourneyBtn.isEnabled = true
        }
    }


    private fun tryCancel(){
        // The ViewModel's message is shown either way; on failure the screen stays open so the
        // user can retry.
        viewModel.cancelJourney {isSuccess, message ->
            ToastUtil.showToast(this, message)
            if(isSuccess){
                notifyRefresh()
                finish()
            }
        }
    }

    private fun initMediaList(){
        binding.mediaListRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.mediaListRv.adapter = CancelOrderMediaAdapter((viewModel))
        // Hides the list while it is empty; with this activity as lifecycle owner, updates stop
        // once it is destroyed.
        viewModel.mediaListVar.observe(this)  {
            val count = it.size
            if(count > 0){
                binding.mediaListRv.visibility = View.VISIBLE
            }else{
                binding.mediaListRv.visibility = View.GONE
            }
        }
    }

    internal fun onImageSelect(result: LocalMedia){
        val count = viewModel.mediaListVar.value?.size ?: 0
        // With 3 images already listed, the new pick is dropped with a toast and no upload starts.
        if(count >= 3){
            ToastUtil.showToast(this,"最多上传3张图片")
            return
        }
        // The callback repeats the visibility check and installs a fresh adapter so the
        // RecyclerView rebinds to the current mediaListVar contents.
        viewModel.addMedia(result, true) { isSuccess, _, message ->
            if(isSuccess){
                ToastUtil.showToast(this, "图片上传成功")
            }else{
                ToastUtil.showToast(this, "图片上传失败: $message")
            }
            val count = viewModel.mediaListVar.value?.size ?: 0
            if(count > 0){
                binding.mediaListRv.visibility = View.VISIBLE
            }else{
                binding.mediaListRv.visibility = View.GONE
            }
            binding.mediaListRv.adapter = CancelOrderMediaAdapter((viewModel))
        }
    }

    private fun notifyRefresh(){
        // Any subscriber on the KEY_CANCEL_ORDER_UPDATE key receives "update" and can reload its
        // journey data.
        LiveDataBus.with(KEY_CANCEL_ORDER_UPDATE, String::class.java).postValue("update")
    }




}
