/*
 * Fetches the current user's activity count through a Retrofit ActivityService on the IO
 * dispatcher. A successful result is published to activityCount, and every outcome is reported to
 * the caller's callback as a success flag and a count. Results are handled on viewModelScope's
 * main dispatcher, so both the LiveData write and the callback run on the main thread.
 */
package com.pelleza.coduck.business.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.activity.ActivityService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoachMeViewModel : ViewModel() {

    var activityService = NetworkManager.retrofit.create(ActivityService::class.java)

    var activityCount = MutableLiveData(0L)

    fun fetchActivityCount(onComplete: (Boolean, Long) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // When no user id is set, 0L is sent as the id.
                    val userId = UserStatusManager.userId.value ?: 0L
                    activityService.fetchCount(userId)
                }

                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        // If data is null, activityCount becomes null while the callback still
                        // receives 0.
                        activityCount.value = body.data?.count
                        onComplete(true, body.data?.count ?: 0)
                    } else {
                        // A response with success false reports (false, 0) without logging and
                        // leaves activityCount unchanged.
                        onComplete(false, 0)
                    }
                } else {
                    PelleZaLogger.e("mecoachtab", "get activity count failed: ${response.message()}")
                    onComplete(false, 0)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("mecoachtab", e.message ?: "")
                onComplete(false, 0)
            }
        }
    }
}
