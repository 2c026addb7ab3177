/*
 * Shows a bottom-centered popup of recommendation actions for one user. The first two buttons call
 * changeRecommendStatus with status 1 or 0 for that user. On success a toast confirms and the
 * popup closes; on failure the popup stays open and the returned message is shown. The cancel
 * button only closes the popup.
 */
package com.pelleza.coduck.business.ops

import android.content.Context
import android.view.Gravity
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.utils.AnimUtils
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import razerdp.widget.QuickPopup

class InhouseOperationManager {

    private var viewModel = InhouseOperationViewModel()

    /**
     * Set from the result of show(). The click handlers read this field when they run rather than
     * capturing a popup while it is being built, and that popup does not exist yet at build time.
     */
    internal var actionPopup: QuickPopup? = null

    fun showFeedOpsPopup(userId: Long, context: Context) {
        actionPopup = QuickPopupBuilder.with(context)
            .contentView(R.layout.popup_ops_action)
            .config(QuickPopupConfig().withShowAnimation(AnimUtils.createShowAnim())
                .withDismissAnimation(AnimUtils.createDismissAnim())
                .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .withClick(R.id.popup_ops_recommend_btn, { btn ->
                    viewModel.changeRecommendStatus(userId, 1) { isSuccess, msg ->
                        if (isSuccess) {
                            ToastUtil.showToast(context, "操作成功")
                            actionPopup?.dismiss()
                        } else {
                            // Leaving the popup open on failure lets the user try the same action
                            // again.
                            ToastUtil.showToast(context, msg)
                        }
                    }
                })
                .withClick(R.id.popup_ops_remove_recommend_btn, { btn ->
                    viewModel.changeRecommendStatus(userId, 0) { isSuccess, msg ->
                        if (isSuccess) {
                            ToastUtil.showToast(context, "操作成功")
                            actionPopup?.dismiss()
                        } else {
                            ToastUtil.showToast(context, msg)
                        }
                    }
                })
                .withClick(R.id.popup_ops_cancel_btn, { actionPopup?.dismiss() }))
            .show()

    }

}
