package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.api.UploadedMediaType
import com.pelleza.coduck.api.media.CreateUserMediaRequest
import com.pelleza.coduck.api.profile.ProfileInfoResponse
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Creates the user media for an image already uploaded to [url], in album slot [order].
 */
internal suspend fun SwitchRoleViewModel.mediaResponse(url: String, order: Int): Response<ProfileInfoResponse> {
    val request = CreateUserMediaRequest().apply {
        userId = UserStatusManager.userId.value
        mediaUrl = url
        mediaType = UploadedMediaType.IMAGE.name
        orderNo = order
    }
    return mediaService.createMedia(request)
}

/**
 * Creates the media of slot [order], stores its url and media id in the slot, hides the loading
 * dialog and reports (success, url, media id) or (false, null, error message).
 */
internal suspend fun createPhotoRequest(
    viewModel: SwitchRoleViewModel,
    url: String?,
    order: Int,
    onComplete: ((Boolean, String?, String?) -> Unit)?
) {
    var mediaId: Long? = null
    var errorMsg: String? = null
    try {
        val response = withContext(Dispatchers.IO) { viewModel.mediaResponse(url.orEmpty(), order) }
        val body = response.body()
        if (response.isSuccessful && body != null && body.success) {
            mediaId = body.data?.mediaList?.lastOrNull { it.mediaUrl == url }?.mediaId
        } else {
            errorMsg = body?.error?.errorMessage ?: response.message()
        }
    } catch (e: Exception) {
        LogUtils.e("SwitchRoleViewModel", e.message ?: "")
        errorMsg = e.message ?: ""
    }
    LoadingDialogManager.hideLoading()
    if (mediaId != null) {
        viewModel.photosUrl[order].value = url
        viewModel.photosMediaId[order].value = mediaId
        onComplete?.invoke(true, url, mediaId.toString())
    } else {
        onComplete?.invoke(false, null, errorMsg)
    }
}
