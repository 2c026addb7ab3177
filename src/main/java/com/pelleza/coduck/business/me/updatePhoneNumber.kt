/*
 * Updates the phone number through the view model on the IO dispatcher and reports the outcome to
 * an optional callback.
 */
package com.pelleza.coduck.business.me

import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updatePhoneNumber(
    model: ProfileEditViewModel,
    phoneNum: String,
    onComplete: ((Boolean) -> Unit)?
) {
    try {
        val response = withContext(Dispatchers.IO) {
            model.updatePhoneNumberResponse(phoneNum)
        }
        // Both the HTTP status and the body's success flag must hold; any exception is logged and
        // reported as false.
        if (response.isSuccessful && response.body()!!.success) {
            onComplete?.invoke(true)
        } else {
            onComplete?.invoke(false)
        }
    } catch (e: Exception) {
        PelleZaLogger.e("profile", e.message ?: "")
        onComplete?.invoke(false)
    }
}
