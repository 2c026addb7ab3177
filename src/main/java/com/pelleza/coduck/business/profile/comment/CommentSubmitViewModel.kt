/*
 * Holds the fields of a comment form and sends them to the server, running each network call on
 * the IO dispatcher inside viewModelScope. Callers set reason, rating, journeyId, activityId,
 * isAnonymous and isCoachComment before calling commitReview, which reads them when it builds the
 * request. loadUserInfo runs on its own and fills userPic. Results come back only through the
 * callbacks, and both methods catch exceptions and report them as failures.
 */
package com.pelleza.coduck.business.profile.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.comment.CommentService
import com.pelleza.coduck.api.comment.CreateCommentsRequest
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommentSubmitViewModel : ViewModel() {

    private val commentService = NetworkManager.retrofit.create(CommentService::class.java)

    var reason = ""
    var rating = 0
    var journeyId = 0L
    var isAnonymous = false
    var userPic = ""
    var activityId: Long = 0
    var isCoachComment = false

    private var userService = NetworkManager.retrofit.create(UserService::class.java)

    fun loadUserInfo(uid: Long, onComplete: (isSuccess: Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.getUserInfo(uid)
                }

                if (response.isSuccessful && response.body() != null) {
                    // A body whose success flag is false makes takeIf yield null, so the elvis
                    // branch reports false. Otherwise userPic falls back to a default avatar when
                    // the nested user or picture is missing.
                    response.body()!!.takeIf { it.success }?.let {
                        userPic = it.data?.user?.headPic
                            ?: "https://cdn.example/images/avatars/avatar_56pt_new.png"
                        onComplete(true)
                    } ?: onComplete(false)

                } else {
                    PelleZaLogger.e("comment", "getUserInfo failed: " + response.message())
                    onComplete(false)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("comment", e.message ?: "")
                onComplete(false)
            }
        }
    }

    fun commitReview(onSuccess: () -> Unit, onFailure: ((Int, String) -> Unit)? = null) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // The request is rebuilt from the current field values on each call, with
                    // rating converted to a float and the third id fixed at 0L.
                    val r = CreateCommentsRequest(journeyId, activityId, 0L, rating.toFloat(), reason, isAnonymous)
                    // The flag only chooses the endpoint; both endpoints take the same request.
                    if (isCoachComment) {
                        commentService.createCoachComment(r)
                    } else {
                        commentService.createComment(r)
                    }
                }

                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        // When a body arrives but reports failure, onFailure gets the server's
                        // error code and message. An HTTP-level failure passes the HTTP status
                        // code instead.
                        if (it.success.not()) {
                            onFailure?.invoke(it.error.errorCode, it.error.errorMessage)
                        } else {
                            onSuccess()
                        }
                    }
                } else {
                    onFailure?.invoke(response.code(), response.message())
                }
            } catch (e: Exception) {
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
                // Exceptions are reported with code -1. Because onFailure is optional, failures
                // are dropped when the caller gives none.
                onFailure?.invoke(-1, e.message ?: "")
            }
        }
    }
}
