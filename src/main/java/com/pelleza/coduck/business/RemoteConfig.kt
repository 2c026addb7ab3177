/*
 * Fetches a remote flag in a background coroutine when loadConfig is called and exposes it
 * read-only as isWXPayEnable, which stays false until a successful response whose body reports
 * success true arrives.
 */
package com.pelleza.coduck.business

import com.pelleza.coduck.api.switch_.SwitchService
import com.pelleza.coduck.network.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RemoteConfig {
    private val switchService = NetworkManager.retrofit.create(SwitchService::class.java)
    var isWXPayEnable = false
        private set

    fun loadConfig() {
        GlobalScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { switchService.isWXPayEnable() }
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()?.success == true) {
                        // Null data sets the flag to false.
                        isWXPayEnable = response.body()?.data ?: false
                    }
                }
            } catch (e: Exception) {
                // Failures only print a stack trace; the flag keeps its value.
                e.printStackTrace()
            }
        }
    }
}
