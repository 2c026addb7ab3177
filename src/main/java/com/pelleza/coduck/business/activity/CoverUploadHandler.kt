/*
 * Handles a cover upload result: always re-checks submit readiness first, then refreshes the cover
 * view when the upload succeeded with a non-empty URL, otherwise toasts the error.
 */
package com.pelleza.coduck.business.activity

import com.pelleza.coduck.common.ui.ToastUtil

internal class CoverUploadHandler(
    private val activity: PublishActivityActivity
) : (Boolean, String?, String?) -> Unit {
    override fun invoke(success: Boolean, url: String?, error: String?) {
        activity.viewModel.checkSubmitReady()
        if (success && !url.isNullOrEmpty()) {
            activity.updateCoverView()
        } else {
            ToastUtil.showToast(activity, "封面上传失败: $error")
        }
    }
}
