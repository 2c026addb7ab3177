/*
 * Backs the role-switch screens by holding draft profile state (tags, face image, cover and album
 * slot LiveData, bio and identity text) and running requests against user, profile and media
 * services built from the shared Retrofit instance. Most operations show the shared loading
 * dialog, launch a coroutine in viewModelScope, run the request on Dispatchers.IO and report
 * through a caller callback. Cover and album changes take two steps: the image is uploaded under a
 * category first, and only if that upload reports success is the follow-up cover or photo request
 * made with the returned URL. Two separately cached instances are reachable through the companion.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.media.UserMediaService
import com.pelleza.coduck.api.profile.ProfileService
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 切换角色页面的ViewModel
 */
class SwitchRoleViewModel : ViewModel() {
    
    // 单例模式
    companion object {

        /**
         * Lazily created on first getInstance call; the second null check inside the lock stops
         * two threads that both saw null from creating two objects.
         */
        private var instance: SwitchRoleViewModel? = null
        fun getInstance(): SwitchRoleViewModel {
            return instance ?: synchronized(SwitchRoleViewModel::class.java) {
                instance ?: SwitchRoleViewModel().also {
                    instance = it
                }
            }
        }

        /**
         * Cached apart from instance, so getInstance2 returns a different object with its own
         * draft state, though both getters lock on the same class object.
         */
        private var instance2: SwitchRoleViewModel? = null
        fun getInstance2(): SwitchRoleViewModel {
            return instance2 ?: synchronized(SwitchRoleViewModel::class.java) {
                instance2 ?: SwitchRoleViewModel().also {
                    instance2 = it
                }
            }
        }
    }

    /**
     * Service proxies come from NetworkManager.retrofit when the view model is constructed.
     */
    internal val userService = NetworkManager.retrofit.create(UserService::class.java)
    internal val profileService = NetworkManager.retrofit.create(ProfileService::class.java)
    internal val mediaService = NetworkManager.retrofit.create(UserMediaService::class.java)

    // 所有标签列表
    internal var allTags = arrayListOf("滑雪搭子", "网球搭子", "健身搭子", "爬山搭子", "摄影搭子", "剧本杀搭子", "骑行搭子", "＋")
    // 选中的标签列表
    internal var selectedTags = ArrayList<String>()
    // 人脸识别
    internal val faceImage = MutableLiveData<LocalMedia?>(null)
    // 注册照片数量限制
    val registerPhotosLimit = 6

    val editAlbumPhotosLimit = 15

    internal var coverUrl: MutableLiveData<String> = MutableLiveData("")
    /**
     * One LiveData per album slot, 15 in all, indexed in step with photosMediaId; a slot starts
     * with an empty string.
     */
    internal var photosUrl: Array<MutableLiveData<String?>> = Array(editAlbumPhotosLimit) { MutableLiveData("") }
    /**
     * A slot starts at -1 rather than null, so observers can tell an unfilled slot from a cleared
     * value.
     */
    internal var photosMediaId: Array<MutableLiveData<Long?>> = Array(editAlbumPhotosLimit) { MutableLiveData(-1L) }
    // 用户简介
    internal var coachBioText: String = ""
    internal var realNameValue: String = ""
    internal var idNoValue: String = ""

    /**
     * 上传图片
     * 
     * @param image 本地图片
     * @param category 图片类别 (covers, photos)
     * @param onComplete 上传完成后的回调，返回上传成功的URL或错误信息
     */
    private fun uploadImage(image: LocalMedia, category: String, onComplete: ((Boolean, String?, String?) -> Unit)?) {
        // The callback is handed through to uploadImageRequest, which runs inside this coroutine.
        viewModelScope.launch {
            uploadImageRequest(image, category, onComplete)
        }
    }

    internal fun uploadCover(image: LocalMedia, onComplete: ((Boolean, String?, String?) -> Unit)?) {
        // The category string selects where the upload is stored; uploadPhoto passes "photos"
        // instead.
        return uploadImage(image, "covers", onComplete)
    }

    internal fun uploadPhoto(image: LocalMedia, onComplete: ((Boolean, String?, String?) -> Unit)?) {
        return uploadImage(image, "photos", onComplete)
    }

    internal fun refreshUserInfo() {
        val userId = UserStatusManager.userId.value
        // Does nothing when no user id is known yet.
        userId?.let {
            viewModelScope.launch {
                try {
                    val response = withContext(Dispatchers.IO) {
                        userService.getUserInfo(userId)
                    }
                    // The cached user is replaced only when the HTTP call succeeds, a body is
                    // present, its success flag is true and it carries a user; any other outcome
                    // leaves UserStatusManager untouched.
                    if (response.isSuccessful && response.body() != null && response.body()!!.success) {
                        response.body()!!.data?.user?.let { userInfo ->
                            UserStatusManager.updateUserInfo(userInfo)
                        }
                    }
                } catch (e: Exception) {
                    // Failures are logged only; no callback or UI state reports them.
                    PelleZaLogger.e("SwitchRoleViewModel", e.message ?: "")
                }
            }
        }
    }

    /**
     * 提交教练信息
     * 
     * @param onComplete 提交完成后的回调
     */
    fun submitCoachInfo(context: Context, onComplete: (Boolean, String) -> Unit) {
        // The dialog is shown before the coroutine starts, so it is already up while
        // submitCoachInfoJob runs.
        LoadingDialogManager.showLoading()
        viewModelScope.launch {
            submitCoachInfoJob(onComplete)
        }
    }
    
    /**
     * 提交个人信息
     * 
     * @param onComplete 提交完成后的回调
     */
    fun submitIdentityInfo(context: Context, realName: String, idNo: String, onComplete: (Boolean, String) -> Unit) {
        // Both values are stored in the fields before the job is launched; if either is empty no
        // request is made, no loading dialog appears and the callback fires at once with an error
        // text.
        if (realName.isNotEmpty() && idNo.isNotEmpty()) {
            realNameValue = realName
            idNoValue = idNo
            LoadingDialogManager.showLoading()
            viewModelScope.launch {
                submitIdentityInfoJob(onComplete)
            }
        } else {
            onComplete(false, "非法参数")
        }
    }

    /**
     * 更新标签
     */
    fun updateTags(onComplete: ((Boolean, String) -> Unit)?) {
        LoadingDialogManager.showLoading()
        viewModelScope.launch {
            var success = false
            var errorMsg = ""

            try {
                val response = withContext(Dispatchers.IO) {
                    updateUserInfoResult()
                }
                // A non-2xx response or a missing body leaves success false and errorMsg empty, so
                // the caller gets a failure with no message.
                if (response.isSuccessful && response.body() != null) {
                    if (!response.body()!!.success) {
                        LogUtils.e("SwitchRoleViewModel", "标签更新失败：${response.message()}")
                        errorMsg = response.message()
                    } else {
                        success = true
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("SwitchRoleViewModel", e.message ?: "")
                errorMsg = e.message ?: ""
            }
            // The result is handed over on the main thread, so finishUpdateTags and the callback
            // can touch the UI.
            withContext(Dispatchers.Main) {
                finishUpdateTags(onComplete, success, errorMsg)
            }
        }
    }

    fun updateCover(image: LocalMedia, onComplete: ((Boolean, String?, String?) -> Unit)?) {
        // Chooses create versus update from the current cover: an empty string gives true, a
        // non-empty URL gives false, and a null value also gives false.
        val isCreate = coverUrl.value?.isEmpty() ?: false
        uploadCover(image) { ok, url, msg ->
            if (ok) {
                LoadingDialogManager.showLoading()
                // Calls the overload that takes the create flag and the uploaded URL; a null URL
                // is passed as an empty string.
                updateCover(isCreate, url.orEmpty()) { succeed, coverUrl, errorMsg ->
                    coverUpdateDone(onComplete, Ref.BooleanRef().apply { element = succeed }, coverUrl,
                        Ref.ObjectRef<String>().apply { element = errorMsg })
                }
            } else {
                // When the upload fails no loading dialog is shown and the upload's own message is
                // passed through with a null URL.
                onComplete?.invoke(false, null, msg)
            }
        }
    }

    fun deletePhoto(mediaId: Long, onComplete: ((Boolean, String) -> Unit)?) {
        LoadingDialogManager.showLoading()
        viewModelScope.launch {
            var success = false
            var errorMsg = ""
            try {
                val response = withContext(Dispatchers.IO) {
                    mediaService.deleteMedia(mediaId)
                }
                // Same outcome rules as updateTags: only a successful response whose body reports
                // success counts as deleted.
                if (response.isSuccessful && response.body() != null) {
                    if (!response.body()!!.success) {
                        LogUtils.e("SwitchRoleViewModel", "照片删除失败：${response.message()}")
                        errorMsg = response.message()
                    } else {
                        success = true
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("SwitchRoleViewModel", e.message ?: "")
                errorMsg = e.message ?: ""
            }
            withContext(Dispatchers.Main) {
                // Reports through the same completion path that updateTags uses.
                finishUpdateTags(onComplete, success, errorMsg)
            }
        }
    }

    fun createPhoto(image: LocalMedia, order: Int, onComplete: ((Boolean, String?, String?) -> Unit)?) {
        uploadPhoto(image) { ok, url, msg ->
            if (ok) {
                LoadingDialogManager.showLoading()
                viewModelScope.launch {
                    // The URL is forwarded as received, so it may be null even though the upload
                    // reported success; order gives the slot position of the new photo.
                    createPhotoRequest(this@SwitchRoleViewModel, url, order, onComplete)
                }
            } else {
                onComplete?.invoke(false, null, msg)
            }
        }
    }
}
