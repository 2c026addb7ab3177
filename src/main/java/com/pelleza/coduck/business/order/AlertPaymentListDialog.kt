/*
 * Shows a bottom-sheet payment picker for either an activity order or a praise order, and passes
 * the stored request to PaymentManager when the confirm button is tapped. The companion popup
 * functions build the fragment, set its order type, amount, request and completion callback, then
 * show it through the FragmentActivity's support fragment manager. The view is inflated in
 * onCreateView, and onViewCreated restyles the sheet's container before initView wires the clicks.
 * A successful payment reaches the caller through mOnFinish, while a failure shows a toast with
 * the returned message or a fixed fallback text.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.pelleza.coduck.R
import com.pelleza.coduck.api.pay.ActivityOrderRequest
import com.pelleza.coduck.api.pay.PraiseOrderRequest
import com.pelleza.coduck.common.payment.PaymentChannel
import com.pelleza.coduck.common.payment.PaymentManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.AlertChoosePaymentTypeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.setOnThrottleClickListener

class AlertPaymentListDialog: BottomSheetDialogFragment() {

    companion object {
        const val TAG = "AlertPaymentListDialog"

        @JvmStatic
        fun popupForActivity(context: Context, orderRequest: ActivityOrderRequest, onFinish: ((success: Boolean) -> Unit)? = null) {
            // Showing the sheet needs supportFragmentManager, so any other Context type makes this
            // call do nothing.
            if(context is FragmentActivity) {
                val f = AlertPaymentListDialog().apply {
                    this.mOnFinish = onFinish
                    this.orderType = OrderType.ActivityOrder
                    this.mAmount = orderRequest.amount
                    this.activityRequest = orderRequest
                }
                // The fragment is added under an empty tag rather than TAG, so it cannot be found
                // later by TAG.
                f.show(context.supportFragmentManager, "")
            }
        }

        @JvmStatic
        fun popupForPraise(context: Context, praiseRequest: PraiseOrderRequest, onFinish: ((success: Boolean) -> Unit)? = null) {
            if(context is FragmentActivity) {
                val f = AlertPaymentListDialog().apply {
                    this.mOnFinish = onFinish
                    this.orderType = OrderType.PraiseOrder
                    this.mAmount = praiseRequest.amount
                    this.praiseRequest = praiseRequest
                }
                f.show(context.supportFragmentManager, "")
            }
        }
    }


    /**
     * Completion hook supplied by the caller; the confirm handler invokes it with true after a
     * successful payment.
     */
    var mOnFinish: ((success: Boolean) -> Unit)? = null

    private lateinit var mViewBinding: AlertChoosePaymentTypeBinding

    /**
     * Copied from the request's amount; it stays 0.0 if the fragment is created without either
     * popup function.
     */
    private var mAmount: Double = 0.0

    /**
     * Each popup function sets only one of the two requests; the confirm handler checks
     * activityRequest first.
     */
    private var activityRequest: ActivityOrderRequest? = null

    private var praiseRequest: PraiseOrderRequest? = null

    /**
     * Set by the popup functions; the default applies only when the fragment is built some other
     * way.
     */
    private var orderType: OrderType = OrderType.ActivityOrder

    /**
     * Updated by the two channel buttons and starts as ALI_PAY.
     */
    private var payChannel: PaymentChannel = PaymentChannel.ALI_PAY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding lives in a lateinit field, so initView must run after this point or field
        // access throws UninitializedPropertyAccessException.
        mViewBinding = AlertChoosePaymentTypeBinding.inflate(inflater)

        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container's tint is made transparent with CLEAR mode so that the bottom_popup_bg
        // drawable shows as drawn.
        val parentView = view.parent as View
        parentView.backgroundTintMode = PorterDuff.Mode.CLEAR
        parentView.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        parentView.setBackgroundResource(R.drawable.bottom_popup_bg)

        initView()
    }

    private fun initView() {

        // Clicks are throttled, and picking a channel only updates payChannel.
        mViewBinding.wePay.setOnThrottleClickListener {
            payChannel = PaymentChannel.WE_PAY
        }

        mViewBinding.aliPay.setOnThrottleClickListener {
            payChannel = PaymentChannel.ALI_PAY
        }

        mViewBinding.confirmBtn.setOnThrottleClickListener {
            // When both requests are null, the tap does nothing.
            if(activityRequest != null) {
                activityRequest?.run {
                    PaymentManager.payForActivity(this, PaymentChannel.ALI_PAY, requireActivity()) { success, msg ->
                        if(success) {
                            mOnFinish?.invoke(true)
                        } else {
                            // The callback can arrive after the fragment has detached, in which
                            // case context is null and no toast is shown.
                            context?.let {
                                ToastUtil.showToast(it, msg ?: "支付失败")
                            }
                        }

                    }
                }
            } else if(praiseRequest != null) {
                // praiseRequest is a mutable property, so Kotlin cannot smart-cast it after the
                // null check above; the !! takes its place.
                PaymentManager.payForPraise(praiseRequest!!, PaymentChannel.ALI_PAY, requireActivity()) { success, msg ->
                    if(success) {
                        mOnFinish?.invoke(true)
                    } else {
                        context?.let {
                            ToastUtil.showToast(it, msg ?: "支付失败")
                        }
                    }
                }
            }
        }
    }
}
