/*
 * Fetches the current user's coach profile through a Retrofit ProfileService and passes its
 * identity verification records to a callback. fetchVerifyInfos runs the request on the IO
 * dispatcher inside viewModelScope. When a body comes back, it sets fetchedVerifyInfo and, if the
 * server reports success, stores the records in verifyInfos. identityVerified reads only that
 * stored list, so it stays false until such a fetch. Every failure except cancellation reaches the
 * callback as false, a reason and null.
 */
package com.pelleza.coduck.business.me

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.profile.IdVerifyInfo
import com.pelleza.coduck.api.profile.ProfileService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LicenseViewModel: ViewModel() {
    val profileService: ProfileService

    /**
     * Becomes true once any HTTP response with a body arrives, even when the server's success flag
     * is false.
     */
    var fetchedVerifyInfo: Boolean = false

    var verifyInfos: ArrayList<IdVerifyInfo>? = null

    init {
        profileService = NetworkManager.retrofit.create(ProfileService::class.java)
    }

    fun identityVerified(): Boolean {
        // Counts records with verifyType 0. For example, types [1, 0] give 1, so the result is
        // true; a null list counts as 0.
        val validInfos = verifyInfos?.count { it.verifyType == 0 } ?: 0
        return validInfos > 0
    }

    fun fetchVerifyInfos(onComplete: (isSuccess: Boolean, failReason: String, verifyInfos: ArrayList<IdVerifyInfo>?) -> Unit) {
        // viewModelScope runs on the main thread, so onComplete is called there after withContext
        // returns, and callers can update views directly.
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // -1 when no user is signed in
                    val userId = UserStatusManager.userId.value ?: -1L
                    profileService.fetchCoachProfile(userId)
                }
                // On an HTTP error status or an empty body, onComplete reports failure with the
                // HTTP status message.
                if (response.isSuccessful && response.body() != null) {
                    fetchedVerifyInfo = true

                    response.body()?.let { responseBody ->
                        if (responseBody.success) {
                            verifyInfos = responseBody.data?.coachInfo?.idVerifyInfos

                            onComplete(true, "", responseBody.data?.coachInfo?.idVerifyInfos)
                        } else {
                            onComplete(false, responseBody.error.errorMessage, null)
                        }
                    }
                } else {
                    onComplete(false, response.message(), null)
                }
            } catch (e: CancellationException) {
                // Cancelled with its screen: nobody is left to tell.
                throw e
            } catch (e: Exception) {
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
                onComplete(false, e.localizedMessage, null)
            }
        }
    }
}
