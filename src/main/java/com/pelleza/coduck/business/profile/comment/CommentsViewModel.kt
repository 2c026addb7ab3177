/*
 * Loads and pages comments for either an activity or a user through the comment service, and reads
 * a user's rating through the user service. The caller sets activityId, or userId and isForUser,
 * before calling, and the loaders and counters read those fields on each call. Each request runs
 * on the IO dispatcher inside viewModelScope, then checks the HTTP result and the body's success
 * flag, and reports back through an optional callback. The two list loaders share one cursor,
 * lastCommentId, and the hasMore flag, and they write pages into the comments list.
 */
package com.pelleza.coduck.business.profile.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.comment.CommentService
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.profile.CommentItemBean
import com.pelleza.coduck.common.ui.ListLiveData
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentsViewModel : ViewModel() {
    /**
     * Rows shown to the UI: a refresh replaces its whole content, and a next-page load appends the
     * new page after the rows already there.
     */
    val comments = ListLiveData<CommentItemBean>()

    private val commentService = NetworkManager.retrofit.create(CommentService::class.java)
    var activityId: Long = 0
    var userId: Long = 0
    var isForUser = false
    /**
     * Last count text returned by a successful count call; it keeps its earlier value when a
     * response carries null data.
     */
    var commentCountText = ""

    /**
     * Paging cursor, the id of the last comment loaded; null asks for the first page, and both
     * list loaders read and overwrite it.
     */
    private var lastCommentId: Long? = null // 获取下页的activity
    /**
     * Set from each successful page response, and false when the response has no data.
     */
    var hasMore = false
    private val DefaultPageSize = 10

    /**
     * Callback order is success, count text, error message; an id of zero or below fails at once
     * without a request.
     */
    fun getActivityCommentsCount(onComplete: ((Boolean, String, String) -> Unit)? = null) {
        if (activityId <= 0) {
            onComplete?.invoke(false, "", "无效的活动Id")
            return
        }
        viewModelScope.launch {
            try {
                val pullRecordRequest = withContext(Dispatchers.IO) {
                    commentService.getActivityCommentsCount(activityId)
                }
                // A non-2xx status or an empty body goes to the else branch with the HTTP message,
                // while thrown exceptions such as I/O errors go to the catch.
                if (pullRecordRequest.isSuccessful && pullRecordRequest.body() != null) {
                    pullRecordRequest.body()?.let {
                        if (!it.success) {
                            onComplete?.invoke(false, "", "拉取评论数量失败:${it.error.errorMessage}")
                            return@launch
                        } else {
                            it.data?.let { result ->
                                commentCountText = result
                            }
                            onComplete?.invoke(true, commentCountText, "")
                            return@launch
                        }
                    }
                } else {
                    onComplete?.invoke(false, "", "拉取评论数量失败:${pullRecordRequest.message()}")
                }
            } catch (e: Exception) {
                onComplete?.invoke(false, "", "拉取评论数量失败:${e.message}")
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
                return@launch
            }
        }
    }

    /**
     * Validates userId rather than activityId, and isForUser picks which of the two count
     * endpoints is called.
     */
    fun getUserCommentsCount(onComplete: ((Boolean, String, String) -> Unit)? = null) {
        if (userId <= 0) {
            onComplete?.invoke(false, "", "无效的活动Id")
            return
        }
        viewModelScope.launch {
            try {
                val pullRecordRequest = withContext(Dispatchers.IO) {
                    if (isForUser) {
                        commentService.getCommentsCountByCoaches(userId)
                    } else {
                        commentService.getCommentsCountByUsers(userId)
                    }
                }
                if (pullRecordRequest.isSuccessful && pullRecordRequest.body() != null) {
                    pullRecordRequest.body()?.let {
                        if (!it.success) {
                            onComplete?.invoke(false, "", "拉取评论数量失败:${it.error.errorMessage}")
                            return@launch
                        } else {
                            it.data?.let { result ->
                                commentCountText = result
                            }
                            onComplete?.invoke(true, "", commentCountText)
                            return@launch
                        }
                    }
                } else {
                    onComplete?.invoke(false, "", "拉取评论数量失败:${pullRecordRequest.message()}")
                }
            } catch (e: Exception) {
                onComplete?.invoke(false, "", "拉取评论数量失败:${e.message}")
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
                return@launch
            }
        }
    }

    /**
     * Pass true to start over from the first page and false to fetch the page after lastCommentId.
     * A refresh clears the cursor before the request starts, so if the request fails the cursor
     * stays null while comments still holds the earlier rows.
     */
    fun loadActivityComments(needRefresh: Boolean, onComplete: ((Boolean) -> Unit) ?= null) {
        if (needRefresh) {
            lastCommentId = null
        }
        viewModelScope.launch {
            try {
                val pullRequest = withContext(Dispatchers.IO) {
                    commentService.pullActivityComments(activityId, lastCommentId, DefaultPageSize)
                }
                if (pullRequest.isSuccessful && pullRequest.body() != null) {
                    pullRequest.body()?.let {
                        if (!it.success) {
                            onComplete?.invoke(false)
                        } else {
                            // With no data, hasMore becomes false and the result below is an empty
                            // list.
                            hasMore = it.data?.hasMore ?: false
                            val result = it.data?.comments ?: emptyList()
                            // An empty page still counts as success, but the cursor and the list
                            // stay unchanged.
                            if (result.isEmpty()) {
                                // 处理数据为空的情况
                                // 回调提示没有更多
                                onComplete?.invoke(true)
                                return@launch
                            }
                            // 处理结果,重新设置id
                            lastCommentId = result.last().id
                            // For example, with 10 rows loaded and a second page of 10, the new
                            // rows are inserted at position 10 with count 10, and the cursor
                            // becomes the id of the 20th comment.
                            if (needRefresh) {
                                // 重置只显示新刷到的东西，后面操作就是Insert
                                comments.dataSetChanged(result)
                            } else {
                                // The insert position falls back to 0 when the list has no value
                                // yet.
                                comments.itemRangeInserted(
                                    comments.value?.size ?: 0, result.size, result
                                )
                            }

                            onComplete?.invoke(true)
                        }
                    }
                } else {
                    onComplete?.invoke(false)
                }
            } catch (e: Exception) {
                onComplete?.invoke(false)
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
            }
        }
    }

    /**
     * Same paging rules as loadActivityComments, and it shares the same cursor, so switching
     * between activity and user lists needs needRefresh true. isForUser picks the coaches
     * endpoints over the users endpoints.
     */
    fun loadUserComments( needRefresh: Boolean, onComplete: ((Boolean) -> Unit) ?= null) {
        if (needRefresh) {
            lastCommentId = null
        }
        viewModelScope.launch {
            try {
                val pullRequest = withContext(Dispatchers.IO) {
                    if (isForUser) {
                        commentService.getCommentsByCoaches(userId, lastCommentId, DefaultPageSize)
                    } else {
                        commentService.getCommentsByUsers(userId, lastCommentId, DefaultPageSize)
                    }
                }
                if (pullRequest.isSuccessful && pullRequest.body() != null) {

                    pullRequest.body()?.let {
                        if (!it.success) {
                            onComplete?.invoke(false)
                        } else {
                            hasMore = it.data?.hasMore ?: false
                            val result = it.data?.comments ?: emptyList()
                            if (result.isEmpty()) {
                                // 处理数据为空的情况
                                // 回调提示没有更多
                                onComplete?.invoke(true)
                                return@launch
                            }
                            // 处理结果,重新设置id
                            lastCommentId = result.last().id
                            if (needRefresh) {
                                // 重置只显示新刷到的东西，后面操作就是Insert
                                comments.dataSetChanged(result)
                            } else {
                                comments.itemRangeInserted(
                                    comments.value?.size ?: 0, result.size, result
                                )
                            }


                            onComplete?.invoke(true)
                        }
                    }
                } else {
                    onComplete?.invoke(false)
                }
            } catch (e: Exception) {
                onComplete?.invoke(false)
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
            }
        }
    }

    /**
     * Second Retrofit service, used only by getRating.
     */
    private var userService: UserService = NetworkManager.retrofit.create(UserService::class.java)

    /**
     * Uses its own userId parameter, not the userId field. The callback order is success, error
     * message, rating. The rating is null on failure and may also be null on success when the user
     * data is missing.
     */
    fun getRating(userId: Long, onComplete: (Boolean, String, Float?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.getUserInfo(userId)
                }
                if (response.isSuccessful && response.body() != null) {
                    // The non-null assertion holds because the check above has already confirmed
                    // that body() is not null.
                    response.body()!!.let {
                        if (it.success) {
                            // isForUser selects userRating, and otherwise the plain rating field
                            // is used.
                            val rating = if (isForUser) {
                                it.data?.user?.userRating
                            } else {
                                it.data?.user?.rating
                            }
                            onComplete(true, "", rating)
                        } else {
                            onComplete(false, "获取用户信息：${it.error.errorMessage}", null)
                        }
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: ${response.message()}")
                    onComplete(false, "获取用户信息：${response.message()}", null)
                }

            } catch (e: Exception) {
                // The exception message is logged in place of a stack trace, and an empty string
                // is used when the message is null.
                PelleZaLogger.e("chat", e.message ?: "")
                onComplete(false, "获取用户信息：${e.message ?: ""}", null)
            }
        }
    }

}
