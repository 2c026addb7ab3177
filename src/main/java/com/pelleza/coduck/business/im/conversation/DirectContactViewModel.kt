/*
 * Checks whether a user ID belongs to an existing user by fetching that user's info through the
 * Retrofit UserService. The request runs on the IO dispatcher inside viewModelScope. onComplete is
 * called back on the scope's main-thread context with either true and an empty message, or false
 * and a message built from the error.
 */
package com.pelleza.coduck.business.im.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DirectContactViewModel: ViewModel() {

    internal val userService = NetworkManager.retrofit.create(UserService::class.java)

    /**
     * 校验Id是否有效
     */
    // 使用回调，若为true，则认为是有效的。
    fun checkUserId(userId: Long, onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.getUserInfo(userId)
                }
                // There are three outcomes. A successful body with success true gives (true, "").
                // A successful body with success false gives false plus the server's errorMessage.
                // An HTTP failure or empty body gives false plus the response's status message.
                if (response.isSuccessful && response.body() != null) {
                    val userInfoResult = response.body()!!
                    if (userInfoResult.success) {
                        onComplete(true, "")
                    } else {
                        onComplete(false,"获取用户信息："+userInfoResult.error.errorMessage)
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: ${response.message()}")
                    onComplete(false, "获取用户信息："+response.message())
                }
            } catch (e: Exception) {
                PelleZaLogger.e("chat", e.message?:"")
                onComplete(false,"获取用户信息："+(e.message?:""))
            }
        }
    }
}
