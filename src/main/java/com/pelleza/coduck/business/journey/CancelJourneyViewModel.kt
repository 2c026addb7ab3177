/*
 * Holds the state of a journey-cancellation screen and sends the cancel request. The screen sets
 * journeyIdParam and needReview, fills reasonVar, and builds mediaListVar through addMedia and
 * removeMedia. cancelJourney then packs these values into one CancelJourneyRequest. Uploads and
 * the cancel call run off the main thread, and addMedia switches back to Main before writing
 * LiveData. Results reach the caller through callbacks that carry a success flag and a message.
 */
package com.pelleza.coduck.business.journey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.UploadedMediaInfo
import com.pelleza.coduck.api.UploadedMediaType
import com.pelleza.coduck.api.oss.OSSService
import com.pelleza.coduck.api.order.CancelJourneyRequest
import com.pelleza.coduck.api.order.JourneyService
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelJourneyViewModel : ViewModel() {
    var journeyIdParam: Long = 0
    var isJourneyStarted:Boolean = false
    /**
     * When true, cancelJourney will not send the request unless the reason is non-empty.
     */
    var needReview:Boolean = false
    var reasonVar = MutableLiveData<String>()

    /**
     * Starts as an empty list instead of null; a null value would make addMedia's plus return
     * null.
     */
    var mediaListVar = MutableLiveData<List<UploadedMediaInfo>>(emptyList())

    private var journeyService: JourneyService = NetworkManager.retrofit.create(JourneyService::class.java)

    fun cancelJourney(onComplete: (Boolean,String) -> Unit){
        // A null reason and an empty reason both count as missing, and the early return means no
        // request is sent.
        if(needReview && reasonVar.value.isNullOrEmpty()){
            ToastUtil.showToast(AppBase.instance, "请填写取消原因")
            return
        }
        viewModelScope.launch {
            try{
                val response = withContext(Dispatchers.IO) {
                    journeyService.cancel(CancelJourneyRequest().apply {
                        this.journeyId = journeyIdParam
                        // A null reason becomes an empty string and null media becomes an empty
                        // list, so these request fields never carry null.
                        this.reason = reasonVar.value?:""
                        this.mediaList = mediaListVar.value?: mutableListOf()
                    })
                }
                // A non-2xx status, a missing body, and a body whose success is false all give the
                // caller the same failure message.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.success) {
                        onComplete(true, "取消行程成功，请等待平台退款")
                    } else {
                        onComplete(false, "取消行程失败，请稍后重试")
                    }
                } else {
                    onComplete(false, "取消行程失败，请稍后重试")
                }

            }catch (e: Exception) {
                // Any exception from the call is logged and reported as a failure with its own
                // message.
                PelleZaLogger.e("report", e.message ?: "")
                onComplete(false, "取消行程失败，发生异常")
            }
        }
    }

    // Uploads on the IO dispatcher, then appends the uploaded media on the main thread
    fun addMedia(image: LocalMedia,isImage: Boolean, onComplete: (success: Boolean, resultUrl: String?, errorMessage: String) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The upload callback may run on another thread, so it moves to Main before
                // touching mediaListVar.
                OSSService.shared.uploadImage(image, "reports") { success, resultUrl, errorMessage ->
                    GlobalScope.launch {
                        withContext(Dispatchers.Main) {
                            // Only an upload with success and a non-empty URL is appended, but
                            // onComplete is called in every case.
                            if (!resultUrl.isNullOrEmpty() && success && resultUrl.isNotEmpty()) {
                                val mediaList = mediaListVar.value
                                mediaListVar.value = mediaList?.plus(UploadedMediaInfo().apply {
                                    this.mediaUrl = resultUrl
                                    // The type is stored as an enum ordinal, so reordering
                                    // UploadedMediaType changes the number sent.
                                    this.mediaType = if (isImage) UploadedMediaType.IMAGE.ordinal else UploadedMediaType.VIDEO.ordinal
                                })
                            }
                            onComplete(success, resultUrl, errorMessage.orEmpty())
                        }
                    }
                }
            }
        }

    }

    fun removeMedia(position: Int) {
        val mediaList = mediaListVar.value?.toMutableList()
        // removeAt throws if position is outside the current list, and the write then assigns a
        // new copy of the list.
        mediaList?.removeAt(position)
        mediaListVar.value = mediaList
    }
}
