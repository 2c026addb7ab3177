/*
 * Ends a cover upload by hiding the loading dialog, then hands the upload result to an optional
 * callback.
 */
package com.pelleza.coduck.business.me.switchRole

import com.pelleza.coduck.common.ui.LoadingDialogManager
import kotlin.jvm.internal.Ref

/**
 * 关闭加载动画，并提供回调，返回cover上传结果
 */
internal fun SwitchRoleViewModel.coverUpdateDone(
    onComplete: ((Boolean, String, String?) -> Unit)?,
    succeed: Ref.BooleanRef,
    url: String,
    errorMsg: Ref.ObjectRef<String>
) {

    // 关闭加载动画
    LoadingDialogManager.hideLoading()

    // Reads the refs' current values at call time; a null callback means nothing is reported.
    onComplete?.invoke(succeed.element, url, errorMsg.element)
}
