/*
 * A bottom-sheet dialog that lets the user choose WeChat Pay or Alipay and then pay for an order.
 * Each companion factory sets the callback, the amount and one of the three request fields before
 * showing the dialog. On confirm, the first request found in the order activity, praise, repay is
 * sent to PaymentManager with the chosen channel. A successful payment calls the callback with
 * true, a failed one shows a toast, and the dialog closes in both cases. payChannel holds the
 * selection, and updateSelection reflects it on both rows and their toggles.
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
import com.pelleza.coduck.business.RemoteConfig
import com.pelleza.coduck.common.payment.PaymentChannel
import com.pelleza.coduck.common.payment.PaymentManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.AlertChoosePaymentTypeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import unnamed.setOnThrottleClickListener

class PaymentListSelectionDialog : BottomSheetDialogFragment() {
    /**
     * Read once when the dialog is created. It decides both whether the WeChat row is visible and
     * which channel is the default.
     */
    private val isWXPayEnable = RemoteConfig.isWXPayEnable
    /**
     * When WeChat Pay is disabled, Alipay is the default, so a hidden channel is never
     * preselected.
     */
    private var payChannel: PaymentChannel = if (isWXPayEnable) PaymentChannel.WE_PAY else PaymentChannel.ALI_PAY
    private var orderType = OrderType.ActivityOrder
    private var mAmount = 0f
    /**
     * Each factory fills only one of these three fields. The confirm handler checks them in the
     * order activity, praise, repay.
     */
    private var activityRequest: ActivityOrderRequest? = null
    private var activityRepayRequest: ActivityOrderRequest? = null
    private var praiseRequest: PraiseOrderRequest? = null
    /**
     * Invoked only with true, after a successful payment. A failed payment or closing the sheet
     * does not call it.
     */
    private var mOnFinish: ((isPayFinished: Boolean) -> Unit)? = null
    /**
     * Assigned in onCreateView. initView and updateSelection read it, so they may only run after
     * the view has been inflated.
     */
    private lateinit var mViewBinding: AlertChoosePaymentTypeBinding

    companion object {
        const val TAG = "AlertPaymentListDialog"

        @JvmStatic
        fun popupForActivity(context: Context, orderRequest: ActivityOrderRequest, onFinish: ((isPayFinished: Boolean) -> Unit)? = null) {
            // If the context is not a FragmentActivity, nothing is shown and onFinish is never
            // called.
            if (context is FragmentActivity) {
                PaymentListSelectionDialog().let {
                    it.mOnFinish = onFinish
                    it.orderType = OrderType.ActivityOrder
                    it.mAmount = orderRequest.amount.toFloat()
                    it.activityRequest = orderRequest
                    it.show(context.supportFragmentManager, "")
                }
            }
        }

        /**
         * Same as popupForActivity, except the request goes into activityRepayRequest, so confirm
         * pays through repayForActivity. orderType stays ActivityOrder.
         */
        @JvmStatic
        fun popupForRepayActivity(context: Context, orderRequest: ActivityOrderRequest, onFinish: ((isPayFinished: Boolean) -> Unit)? = null) {
            if (context is FragmentActivity) {
                PaymentListSelectionDialog().let {
                    it.mOnFinish = onFinish
                    it.orderType = OrderType.ActivityOrder
                    it.mAmount = orderRequest.amount.toFloat()
                    it.activityRepayRequest = orderRequest
                    it.show(context.supportFragmentManager, "")
                }
            }
        }

        /**
         * Stores a praise request, so confirm pays through payForPraise.
         */
        @JvmStatic
        fun popupForPraise(context: Context, praiseRequest: PraiseOrderRequest, onFinish: ((isPayFinished: Boolean) -> Unit)? = null) {
            if (context is FragmentActivity) {
                PaymentListSelectionDialog().let {
                    it.mOnFinish = onFinish
                    it.orderType = OrderType.PraiseOrder
                    it.mAmount = praiseRequest.amount.toFloat()
                    it.praiseRequest = praiseRequest
                    it.show(context.supportFragmentManager, "")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without the request and the callback,
        // which the factories hand over in memory only: close rather than offer a dead confirm.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base result is ignored. The returned view comes from the binding, which is inflated
        // without a parent.
        super.onCreateView(inflater, container, savedInstanceState)
        return AlertChoosePaymentTypeBinding.inflate(inflater).also {
            mViewBinding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).let {
            // The parent's background tint is cleared before bottom_popup_bg is set, so the
            // drawable is not recoloured by a tint.
            it.backgroundTintMode = PorterDuff.Mode.CLEAR
            it.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            it.setBackgroundResource(R.drawable.bottom_popup_bg)
        }

        // Runs here because mViewBinding was assigned in onCreateView.
        initView()
    }

    private fun updateSelection() {
        // Both the row and its toggle follow payChannel, so only one channel shows as chosen. For
        // example, ALI_PAY selects aliPay and checks toggleAlipay, while both WeChat views are
        // off.
        mViewBinding.wePay.isSelected = payChannel == PaymentChannel.WE_PAY
        mViewBinding.toggleWechatPay.isChecked = payChannel == PaymentChannel.WE_PAY
        mViewBinding.aliPay.isSelected = payChannel == PaymentChannel.ALI_PAY
        mViewBinding.toggleAlipay.isChecked = payChannel == PaymentChannel.ALI_PAY
    }

    private fun initView() {
        mViewBinding.wePay.let {
            // When the row is hidden it cannot be clicked, so payChannel can only stay ALI_PAY.
            it.visibility = if (isWXPayEnable) View.VISIBLE else View.GONE
            it.setOnThrottleClickListener {
                payChannel = PaymentChannel.WE_PAY
                updateSelection()
            }
        }

        mViewBinding.aliPay.setOnThrottleClickListener {
            payChannel = PaymentChannel.ALI_PAY
            updateSelection()
        }

        mViewBinding.btnClose.setOnThrottleClickListener {
            dismiss()
        }
        // Shows the default channel before any click.
        updateSelection()

        // Each `?:` step is reached only when the request before it is null. If all three are
        // null, pressing confirm does nothing.
        mViewBinding.confirmBtn.setOnThrottleClickListener {
            activityRequest?.let {
                // The chosen channel is written into the request object in its server form just
                // before it is sent.
                it.payType = payChannel.mapped2Server
                PaymentManager.payForActivity(it, payChannel, requireActivity()) { isSuccess, message ->
                    if (isSuccess)
                        mOnFinish?.invoke(true)
                    else
                        context?.let { it1 -> ToastUtil.showToast(it1, message ?: "支付失败") }
                    // Closes the dialog after either outcome, so each successful confirm triggers
                    // at most one payment callback.
                    dismiss()
                }
            } ?: praiseRequest?.let {
                it.payType = payChannel.mapped2Server
                PaymentManager.payForPraise(it, payChannel, requireActivity()) { isSuccess, message ->
                    if (isSuccess)
                        mOnFinish?.invoke(true)
                    else
                        context?.let { it1 -> ToastUtil.showToast(it1, message ?: "支付失败") }
                    dismiss()
                }
            } ?: activityRepayRequest?.let {
                it.payType = payChannel.mapped2Server
                // Same success and failure handling as the two branches above, but the request
                // goes to the repay path.
                PaymentManager.repayForActivity(it, payChannel, requireActivity(), ) { isSuccess, message ->
                    if (isSuccess)
                        mOnFinish?.invoke(true)
                    else
                        context?.let { it1 -> ToastUtil.showToast(it1, message ?: "支付失败") }
                    dismiss()
                }
            }
        }
    }
}
