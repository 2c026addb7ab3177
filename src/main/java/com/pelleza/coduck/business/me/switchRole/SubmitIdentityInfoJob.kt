/*
 * Sends the real name and ID number in a single user-info update on the IO dispatcher, then hides
 * the loading dialog and reports the outcome to the callback. A thrown exception is logged and
 * reported as a failure with its message. Unlike the coach flow, success triggers no user-info
 * refresh.
 */
package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用户提交实名信息入口
 */
internal suspend fun SwitchRoleViewModel.submitIdentityInfoJob(
    onComplete: (Boolean, String) -> Unit
) {
    try {
        // 在IO线程执行阻塞操作
        val succeed = withContext(Dispatchers.IO) {
            // 设置实名信息接口
            val updateRequest = UpdateUserRequest().apply {
                realName = realNameValue
                idNumber = idNoValue
            }
            userService.updateUserInfo(updateRequest)
        }

        // 关闭加载动画
        LoadingDialogManager.hideLoading()

        // A 2xx answer whose body reports failure is a failure too.
        if (succeed.isSuccessful && succeed.body()?.success != false) {
            LogUtils.i("SwitchRoleViewModel", "更新成功")
            // A missing body still counts as success, since only an explicit false fails the
            // check.
            onComplete(true, "")
        } else {
            LogUtils.e("SwitchRoleViewModel", "更新失败")
            onComplete(false, "实名信息更新失败，请重试")
        }

    } catch (e: Exception) {
        // 错误处理
        LogUtils.e("SwitchRoleViewModel", e.message ?: "")
        // Hidden on the exception path too, so the dialog never outlives a failed call.
        LoadingDialogManager.hideLoading()
        onComplete(false, e.message ?: "")
    }
}
