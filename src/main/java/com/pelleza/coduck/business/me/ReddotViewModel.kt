/*
 * Fetches and clears the order red-dot count for the signed-in user, storing it in
 * UserStatusManager.ordersMsgCount. Each method launches on viewModelScope, runs the request on
 * Dispatchers.IO, then updates the shared count back on the main dispatcher. The role in
 * UserStatusManager picks the field: coach count for Role.Coach, user count otherwise.
 */
package com.pelleza.coduck.business.me

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.api.reddot.ReddotEntity
import com.pelleza.coduck.api.reddot.ReddotService
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReddotViewModel : ViewModel() {

    /**
     * Created once per ViewModel from the shared Retrofit instance in NetworkManager.
     */
    private val reddotService: ReddotService =
        NetworkManager.retrofit.create(ReddotService::class.java)

    fun getOrderCount() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    reddotService.reddotInfo()
                }

                // A non-2xx status, a null body or success=false all fall through silently and
                // leave the previous count in place.
                if (response.isSuccessful && response.body() != null) {
                    val body: CommonResponse<ReddotEntity> = response.body()!!
                    if (body.success) {
                        body.data?.apply {
                            // The role is read when the response arrives, not when the request
                            // starts.
                            if (UserStatusManager.role.value == Role.Coach) {
                                UserStatusManager.ordersMsgCount.value = coachOrderCount
                            } else {
                                UserStatusManager.ordersMsgCount.value = userOrderCount
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Network and parsing failures are only logged; a null message is logged as an
                // empty string.
                PelleZaLogger.e("getOrderCount", e.message ?: "")
            }
        }
    }

    fun resetOrderCount() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // Only the count for the current role is reset
                    val reddotEntity = ReddotEntity()
                    if (UserStatusManager.role.value == Role.Coach) {
                        reddotEntity.coachOrderCount = 0
                    } else {
                        reddotEntity.userOrderCount = 0
                    }
                    reddotService.resetInfo(reddotEntity)
                }

                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        // The local badge is cleared only after the server confirms the reset, so
                        // a failed reset keeps the old count visible.
                        UserStatusManager.ordersMsgCount.value = 0
                    }
                }
            } catch (e: Exception) {
                PelleZaLogger.e("resetOrderCount", e.message ?: "")
            }
        }
    }
}
