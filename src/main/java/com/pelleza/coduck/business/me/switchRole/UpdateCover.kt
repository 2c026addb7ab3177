/*
 * Sends a cover photo URL to the profile service off the main thread and reports the outcome on
 * the main thread. updateCoverResponse chooses between creating and updating, and this code turns
 * its response into a success flag and error text.
 */
package com.pelleza.coduck.business.me.switchRole

import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.common.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun SwitchRoleViewModel.updateCover(isCreate: Boolean, url: String, onComplete: (Boolean, String, String) -> Unit) {
    viewModelScope.launch {
        var succeed = false
        var errorMsg = ""
        
        try {
            val response = withContext(Dispatchers.IO) {
                updateCoverResponse(isCreate, url)
            }
            
            // An HTTP failure or a null body leaves succeed false and errorMsg empty, so the
            // callback gets no reason text.
            if (response.isSuccessful && response.body() != null) {
                if (!response.body()!!.success) {
                    LogUtils.e("SwitchRoleViewModel", "封面更新失败：${response.message()}")
                    errorMsg = response.message()
                } else {
                    succeed = true
                }
            }
        } catch (e: Exception) {
            LogUtils.e("SwitchRoleViewModel", e.message ?: "")
            errorMsg = e.message ?: ""
        }
        
        // 在主线程中回调结果
        withContext(Dispatchers.Main) {
            // The original url is echoed back whether or not the update worked.
            onComplete(succeed, url, errorMsg)
        }
    }
}
