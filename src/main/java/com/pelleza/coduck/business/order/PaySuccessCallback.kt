/*
 * Serves as a (Boolean) -> Unit callback that ignores its flag, shows a paying toast and finishes
 * the given OrderActivity.
 */
package com.pelleza.coduck.business.order

import com.pelleza.coduck.common.ui.ToastUtil

class PaySuccessCallback(private val activity: OrderActivity) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        ToastUtil.showToast(activity,"支付中...")
        activity.finish()
    }

}
