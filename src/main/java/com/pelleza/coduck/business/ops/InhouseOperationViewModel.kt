/*
 * Reads and changes a user's recommend status through an OpsService built from the shared Retrofit
 * instance, and reports each outcome through a caller-supplied callback. Each method launches on
 * viewModelScope, so the work is cancelled when the ViewModel is cleared. The request runs on
 * Dispatchers.IO, and the callback runs back on the launching context. An HTTP error, a body whose
 * success flag is false, or a thrown exception all reach the callback with false and a message.
 */
package com.pelleza.coduck.business.ops

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.ops.OpsService
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InhouseOperationViewModel : ViewModel() {
    private val opsService: OpsService = NetworkManager.retrofit.create(OpsService::class.java)

    /**
     * The callback receives (success, message, status); status is 0 on every failure path, and
     * also on success when data is null.
     */
    fun getRecommendStatus(userId: Long, onComplete: (Boolean, String, Int) -> Void?) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    opsService.getRecommendStatus(userId)
                }

                // A successful HTTP response with a null body takes the else branch and reports
                // response.message().
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.also {
                        if(it.success) {
                            onComplete(true, "", it.data?: 0)
                        } else {
                            onComplete(false, it.error.errorMessage, 0)
                        }
                    }
                } else {
                    onComplete(false, response.message(), 0)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
                // An exception with no localized message reports an empty string.
                onComplete(false, e.localizedMessage ?: "", 0)
            }
        }
    }

    /**
     * Follows the same flow as getRecommendStatus, but reports only success and message.
     */
    fun changeRecommendStatus(userId: Long, status: Int, onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    opsService.changeRecommendStatus(userId, status)
                }

                if (response.isSuccessful && response.body() != null) {
                    response.body()?.also {
                        if(it.success) {
                            onComplete(true, "")
                        } else {
                            onComplete(false, it.error.errorMessage)
                        }
                    }
                } else {
                    onComplete(false, response.message())
                }
            } catch (e: Exception) {
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "")
            }
        }
    }
}
