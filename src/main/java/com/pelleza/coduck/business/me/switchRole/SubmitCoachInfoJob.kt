/*
 * Submits coach details as one user-info update plus one media update for each non-empty photo
 * URL, all started concurrently on the IO dispatcher. The step counts as a success only if every
 * one of these responses succeeds. The loading dialog is hidden before the callback runs, on each
 * outcome. On success the user info is refreshed after the callback. A thrown exception becomes a
 * failed callback that carries its message.
 */
package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.api.user.UpdateUserRequest
import com.pelleza.coduck.common.LogUtils
import com.pelleza.coduck.common.ui.LoadingDialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * 教练提交信息入口
 * 接口逻辑同时进行，异步上传
 */
internal suspend fun SwitchRoleViewModel.submitCoachInfoJob(
    onComplete: (Boolean, String) -> Unit
) {
    try {
        // 在IO线程执行阻塞操作
        val succeed = withContext(Dispatchers.IO) {
            // 教练提交信息：1.更新用户信息（bio）；2.更新非空的媒体地址
            val userInfoResponse = async {
                val updateRequest = UpdateUserRequest().apply {
                    // An empty bio is left unset in the request instead of being sent as an empty
                    // string.
                    if (coachBioText.isNotEmpty()) {
                        bio = coachBioText
                    }
                    register2Coach = true
                }
                userService.updateUserInfo(updateRequest)
            }

            // 并行执行媒体更新接口
            val mediaResponses = photosUrl.mapIndexedNotNull { index, url ->
                val value = url.value
                if (!value.isNullOrEmpty()) {
                    async {
                        mediaResponse(value, index)
                    }
                } else {
                    null
                }
            }

            // Both awaits finish before any check, so every request completes even when the
            // user-info update has already failed. An exception in any child cancels the others
            // and reaches the catch below.
            val userInfo = userInfoResponse.await()
            val media = mediaResponses.awaitAll()
            // An HTTP error status or a body that reports success == false counts as failure.
            // User info is checked before media.
            if (!userInfo.isSuccessful || userInfo.body()?.success == false) {
                LogUtils.e("SwitchRoleViewModel", "用户信息更新失败：${userInfo.message()}")
                return@withContext false
            }
            // Only the first failing media response is logged.
            val mediaFailResult = media.find { !it.isSuccessful || it.body()?.success == false }
            if (mediaFailResult != null) {
                LogUtils.e("SwitchRoleViewModel", "媒体更新失败：${mediaFailResult.message()}")
                return@withContext false
            }

            // 没有接口返回失败
            true
        }

        // 关闭加载动画
        LoadingDialogManager.hideLoading()

        // The callback fires before the refresh, so the caller learns of success without waiting
        // for the refreshed user info.
        if (succeed) {
            LogUtils.i("SwitchRoleViewModel", "更新成功")
            onComplete(true, "")
            // 更新基本信息
            refreshUserInfo()
        } else {
            LogUtils.e("SwitchRoleViewModel", "更新失败")
            onComplete(false, "更新失败，请重试")
        }

    } catch (e: Exception) {
        // 错误处理
        LogUtils.e("SwitchRoleViewModel", e.message ?: "")
        // Hidden here as well, so the dialog is not left showing when a request throws.
        LoadingDialogManager.hideLoading()
        onComplete(false, e.message ?: "")
    }
}
