/*
 * Answers whether a user ID belongs to an admin by fetching the admin ID list over Retrofit once
 * and caching it in memory for later calls. Until the cache is filled, each call starts its own IO
 * coroutine, and the answer always arrives through the callback rather than as a return value.
 */
package com.pelleza.coduck.business.im.utils

import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdminUsersManager {
    private var adminIds: ArrayList<Long>? = null

    private var userService: UserService

    init {
        userService = NetworkManager.retrofit.create(UserService::class.java)
    }

    fun isAdminId(userId: Long, callback: (isAdmin: Boolean) -> Unit) {
        // With a cached list the callback runs at once on the caller's thread.
        adminIds?.let {
            callback(it.contains(userId))
        } ?: run {
            GlobalScope.launch(Dispatchers.IO) {
                var isContain = false
                try {
                    val response = userService.getAdminUserIds()
                    if (response.isSuccessful && response.body() != null) {
                        val body = response.body()!!
                        if (body.success) {
                            adminIds = body.data
                            // If data is null the cache stays unset, so the next call fetches
                            // again.
                            isContain = adminIds?.contains(userId) ?: isContain
                        }
                    } else {
                        PelleZaLogger.e("AdminUsersManager", "getAdminUserIds failed: ${response.message()}")
                    }
                    // Both successful and failed replies reach the callback on the main thread,
                    // and a failed reply gives false.
                    withContext(Dispatchers.Main) {
                        callback(isContain)
                    }
                } catch (e: Exception) {
                    PelleZaLogger.e("AdminUsersManager", e.message ?: "")
                    // This callback runs on the IO thread, not the main thread.
                    callback(false)
                }
            }
        }
    }
}
