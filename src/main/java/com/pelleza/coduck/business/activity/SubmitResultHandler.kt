/*
 * Ends a submit by choosing a toast from the two flags (long tip when success without VIP publish,
 * the fixed publish-success text otherwise), then flags submitting, hides loading and finishes the
 * activity.
 */
package com.pelleza.coduck.business.activity

import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.common.ui.ToastUtil

internal class SubmitResultHandler(
    private val activity: PublishActivityActivity
) : (Boolean, Boolean) -> Unit {
    override fun invoke(success: Boolean, vipPublished: Boolean) {
        if (success && !vipPublished) {
            ToastUtil.showLongToast(activity, activity.resources.getString(R.string.activity_time_tips_popup_tips))
        } else {
            ToastUtil.showToast(activity, "活动发布成功")
        }
        activity.isSubmitting = true
        LoadingDialogManager.hideLoading()
        activity.finish()
    }
}
