/*
 * Sends a request that sets only the user name through the view model's user service on the IO
 * dispatcher, then reports true or false to an optional callback.
 */
package com.pelleza.coduck.business.me

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateUserName(
    model: ProfileEditViewModel,
    name: String,
    onComplete: ((Boolean) -> Unit)?
) {
    try {
        val response = withContext(Dispatchers.IO) {
            model.userService.updateUserInfo(
                UpdateUserRequest().apply {
                    userName = name
                }
            )
        }
        if (response.isSuccessful) {
            // The local name changes only after the server accepts, so a failed or throwing
            // request leaves it untouched and reports false.
            UserStatusManager.updateUserName(name)
            onComplete?.invoke(true)
        } else {
            onComplete?.invoke(false)
        }

    } catch (e: Exception) {
        PelleZaLogger.e("profile", e.message ?: "")
        onComplete?.invoke(false)
    }
}
