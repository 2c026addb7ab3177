/*
 * Hides the loading dialog, then reports the tag update outcome to the optional callback.
 */
package com.pelleza.coduck.business.me.switchRole

fun SwitchRoleViewModel.finishUpdateTags(onComplete: ((Boolean, String) -> Unit)?, succeed: Boolean, errorMsg: String) {
    com.pelleza.coduck.common.ui.LoadingDialogManager.hideLoading()
    onComplete?.invoke(succeed, errorMsg)
}
