/*
 * Holds a user-report form (target user id, reason text, observable media list) and submits it.
 * addMedia uploads a picked file through OSSService and, on the main thread, appends an image or
 * video entry only when the upload succeeded with a non-empty URL. removeMedia drops an entry by
 * index. reportUser reads all three fields when it runs, so uploads and the reason must be in
 * place before it is called.
 */
package com.pelleza.coduck.business.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.coduck.api.oss.OSSService
import com.pelleza.coduck.api.report.ReportMedia
import com.pelleza.coduck.api.report.ReportService
import com.pelleza.coduck.api.report.ReportUserRequest
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportViewModel : ViewModel() {

    /**
     * Must be set before reportUser; if left unset it is sent as 0.
     */
    var reportUserId = 0L

    var reasonVar = MutableLiveData<String>()

    var mediaListVar = MutableLiveData<List<ReportMedia>>(emptyList())

    private val reportService = NetworkManager.retrofit.create(ReportService::class.java)

    fun addMedia(image: LocalMedia, isImage: Boolean, onComplete: (Boolean, String?, String?) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                OSSService.shared.uploadImage(image, "reports") { success, url, errorCode ->
                    GlobalScope.launch {
                        // The upload callback switches back to Main because LiveData.value may
                        // only be set on the main thread.
                        withContext(Dispatchers.Main) {
                            if (success && !url.isNullOrEmpty()) {
                                // Copies, appends and reassigns so observers get a new list; a
                                // null value stays null.
                                val currentList = mediaListVar.value?.toMutableList()?.apply {
                                    add(ReportMedia().apply {
                                        this.mediaType = if (isImage) "image" else "video"
                                        this.mediaUrl = url
                                    })
                                }
                                mediaListVar.value = currentList
                            }
                            // Called for failed uploads too, passing along the error code.
                            onComplete(success, url, errorCode)
                        }
                    }
                }
            }
        }
    }

    fun removeMedia(position: Int) {
        val currentList = mediaListVar.value?.toMutableList()?.apply {
            // Throws IndexOutOfBoundsException unless position is in 0 until size.
            removeAt(position)
        }
        mediaListVar.value = currentList
    }

    fun reportUser(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    reportService.reportUser(ReportUserRequest().apply {
                        // A missing user id becomes 0, a missing reason "", and missing media an
                        // empty list.
                        this.reporterUserId = UserStatusManager.userId.value ?: 0L
                        this.reportedUserId = this@ReportViewModel.reportUserId
                        this.reason = this@ReportViewModel.reasonVar.value ?: ""
                        this.mediaList = this@ReportViewModel.mediaListVar.value ?: emptyList()
                    })
                }
                // Reports success from the HTTP status only (2xx); the body is not read.
                onComplete(response.isSuccessful)
            } catch (e: Exception) {
                // Any thrown exception is logged and reported to the caller as false.
                PelleZaLogger.e("report", e.message ?: "")
                onComplete(false)
            }
        }
    }
}
