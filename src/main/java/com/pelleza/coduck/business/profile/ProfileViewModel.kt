/*
 * Loads a user's or coach's profile and their comments through the Retrofit services from
 * NetworkManager, publishing results to callbacks and LiveData. Every fetch follows one pattern:
 * record the id, launch in viewModelScope, run the request on Dispatchers.IO, then branch on HTTP
 * success, a non-null body and the body's success flag. Profile fetches replace userProfileInfo
 * and update certificationCount. Comment-list fetches push into reviews, while count fetches only
 * answer through their optional callback. Calls are independent, so overlapping requests finish in
 * any order and the last one to complete decides the shared state.
 */
package com.pelleza.coduck.business.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.comment.CommentService
import com.pelleza.coduck.api.profile.ProfileService
import com.pelleza.coduck.api.profile.UserProfileEntity
import com.pelleza.coduck.common.ui.ListLiveData
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : ViewModel() {
    companion object {
        const val TAG = "ProfileViewModel"
    }

    /**
     * Holds the number of entries in coachInfo.idVerifyInfos from the latest successful profile
     * fetch, and becomes 0 when that list is null.
     */
    var certificationCount = MutableLiveData(0)

    /**
     * Both services are built from the one shared NetworkManager.retrofit instance when the
     * ViewModel is created.
     */
    private val commentService: CommentService = NetworkManager.retrofit.create(CommentService::class.java)
    private val profileService: ProfileService = NetworkManager.retrofit.create(ProfileService::class.java)

    // 用户Id
    private var userId: Long = -1

    /**
     * Replaced only on a successful profile fetch, so a failed fetch leaves the previous profile
     * in place.
     */
    var userProfileInfo = UserProfileEntity()

    // 评论列表
    val reviews = ListLiveData<CommentItemBean>()

    /**
     * Used as the page size with a null commentId, so each list fetch asks for the first 30
     * comments only.
     */
    private val DefaultCommentPageSize = 30

    /**
     * After withContext returns, the coroutine is back on viewModelScope's main dispatcher, so
     * setting certificationCount.value and invoking onComplete happen on the main thread.
     */
    fun fetchCoachProfile(userId: Long, onComplete: (success: Boolean, errorMessage: String, result: UserProfileEntity) -> Unit) {
        this.userId = userId
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    profileService.fetchCoachProfile(userId)
                }
                // Failure is reported three ways: the body's error.errorMessage when success is
                // false, the HTTP message for a non-2xx or empty body, or the exception text. Each
                // failure passes a fresh empty entity.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (success) {
                            // A successful response with null data still reports success, handing
                            // back an empty entity and setting the count to 0.
                            userProfileInfo = data ?: UserProfileEntity()
                            certificationCount.value = userProfileInfo.coachInfo.idVerifyInfos?.size ?: 0
                            onComplete(true, "", userProfileInfo)
                        } else {
                            onComplete(false, error.errorMessage, UserProfileEntity())
                        }
                    }
                } else {
                    onComplete(false, response.message(), UserProfileEntity())
                }
            } catch (e: Exception) {
                PelleZaLogger.e(TAG, e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "", UserProfileEntity())
            }
        }
    }

    /**
     * Same flow and shared state updates as fetchCoachProfile, differing only in calling the
     * fetchUserProfile endpoint.
     */
    fun fetchUserProfile(userId: Long, onComplete: (success: Boolean, errorMessage: String, result: UserProfileEntity) -> Unit) {
        this.userId = userId
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    profileService.fetchUserProfile(userId)
                }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (success) {
                            userProfileInfo = data ?: UserProfileEntity()
                            certificationCount.value = userProfileInfo.coachInfo.idVerifyInfos?.size ?: 0
                            onComplete(true, "", userProfileInfo)
                        } else {
                            onComplete(false, error.errorMessage, UserProfileEntity())
                        }
                    }
                } else {
                    onComplete(false, response.message(), UserProfileEntity())
                }
            } catch (e: Exception) {
                PelleZaLogger.e(TAG, e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "", UserProfileEntity())
            }
        }
    }

    /**
     * Ids of 0 or below are rejected at once with a fixed message and no request. Success returns
     * the body's data string, or "" when it is null.
     */
    fun getCommentsCountByUsers(userId: Long, onComplete: ((success: Boolean, result:String, errorMessage: String) -> Unit)? = null) {
        this.userId = userId
        if (userId <= 0) {
            onComplete?.invoke(false, "", "无效的活动Id")
            return
        }
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    commentService.getCommentsCountByUsers(userId)
                }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (!success) {
                            onComplete?.invoke(false, "", "拉取评论数量失败:${error.errorMessage}")
                        } else {
                            onComplete?.invoke(true, data ?: "", "")
                        }
                    }
                } else {
                    onComplete?.invoke(false, "", "拉取评论数量失败:${response.message()}")
                }
            } catch (e: Exception) {
                // The callback runs before the stack trace is logged, and the message embeds
                // e.message, which may be the text "null".
                onComplete?.invoke(false, "", "拉取评论数量失败:${e.message}")
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }

    /**
     * Results are published only through reviews, with no callback. Failures are just logged, and
     * an empty or failed result leaves reviews untouched, so earlier comments stay visible.
     */
    fun getComments(userId: Long) {
        this.userId= userId
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    commentService.getCommentsByUsers(userId = userId, commentId = null, count = DefaultCommentPageSize)
                }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (success ) {
                            val comments = data?.comments ?: listOf()
                            if (comments.isNotEmpty()) {
                                // For example, a response with 12 comments replaces the data via
                                // dataSetChanged, while one with 0 comments skips this call
                                // entirely.
                                reviews.dataSetChanged(comments)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }

    /**
     * Mirrors getCommentsCountByUsers step for step, including the id check and messages, but
     * queries the coach count endpoint.
     */
    fun getCommentsCountByCoaches(userId: Long, onComplete: ((success: Boolean, result:String, errorMessage: String) -> Unit)? = null) {
        this.userId = userId
        if (userId <= 0) {
            onComplete?.invoke(false, "", "无效的活动Id")
            return
        }
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    commentService.getCommentsCountByCoaches(userId)
                }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (!success) {
                            onComplete?.invoke(false, "", "拉取评论数量失败:${error.errorMessage}")
                        } else {
                            onComplete?.invoke(true, data ?: "", "")
                        }
                    }
                } else {
                    onComplete?.invoke(false, "", "拉取评论数量失败:${response.message()}")
                }
            } catch (e: Exception) {
                onComplete?.invoke(false, "", "拉取评论数量失败:${e.message}")
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }

    /**
     * Mirrors getComments but reads coach comments. Both functions write the same reviews list, so
     * whichever finishes last sets what is shown.
     */
    fun getCommentsByCoaches(userId: Long) {
        this.userId = userId
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    commentService.getCommentsByCoaches(userId =userId ,commentId = null, count = DefaultCommentPageSize)
                }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.apply {
                        if (success ) {
                            val comments = data?.comments ?: listOf()
                            if (comments.isNotEmpty()) {
                                reviews.dataSetChanged(comments)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }
}
