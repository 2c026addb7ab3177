/*
 * Starts an order-then-pay flow for activity orders, activity repayments and praise orders. Each
 * public method maps the chosen PaymentChannel to a PaymentPlatform, launches a coroutine that
 * asks OrderManager to create or repay the order, and on success hands the returned pay info to
 * doClientPay, which opens the fused pay SDK. Outcomes reach the caller through the optional
 * onFinish callback.
 */
package com.pelleza.coduck.common.payment

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.coduck.api.pay.ActivityOrderRequest
import com.pelleza.coduck.api.pay.PayService
import com.pelleza.coduck.api.pay.PraiseOrderRequest
import com.pelleza.coduck.network.NetworkManager
import com.kuaiqian.fusedpay.entity.FusedPayRequest
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory
import kotlinx.coroutines.launch
import unnamed.getMainHandler

/**
 * A singleton object extending ViewModel; the shown code uses only its viewModelScope, so every
 * caller's coroutines share that one scope.
 */
object PaymentManager: ViewModel() {
    /**
     * The Retrofit service is built on first access, and the synchronized lazy makes concurrent
     * first accesses create it once.
     */
    private val payService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
        NetworkManager.retrofit.create(PayService::class.java)
    }

    /**
     * 活动订单创建并支付。
     */
    fun payForActivity(
        request: ActivityOrderRequest,
        channel: PaymentChannel,
        activity : Activity,
        onFinish: ((Boolean,String) -> Unit)? = null
    ){
        // This when is an expression, so it must cover every PaymentChannel; a new channel needs a
        // branch here and in the two methods below.
        val platform = when(channel) {
            PaymentChannel.ALI_PAY -> PaymentPlatform.ALIPAY_MINI
            PaymentChannel.WE_PAY -> PaymentPlatform.WECHAT_MINI
        }

        viewModelScope.launch {
            try {
                // The callback gives success, pay info, trade number and message; a null mpayInfo
                // or tradeNo is turned into an empty string before the client pay starts.
                OrderManager.createActivityOrder(request) { isSuccess, mpayInfo, tradeNo,message ->
                    if (isSuccess){
                        //调起客户端支付
                        doClientPay(activity,platform,mpayInfo.orEmpty(),tradeNo.orEmpty())
                        // True is reported as soon as the SDK is opened, so it means the order was
                        // created, not that the user has paid.
                        onFinish?.invoke(true,"订单创建成功")
                    }else{
                        // If message is null, toString() yields the text "null".
                        onFinish?.invoke(false,message.toString())
                    }
                }
            }catch (e: Exception){
                // Only this error path posts to the main handler; the other onFinish calls run on
                // whichever thread OrderManager invokes its callback from.
                getMainHandler().post {
                    onFinish?.invoke(false,"订单创建失败：数据异常")
                }

                PelleZaLogger.e(TAG, e.stackTraceToString())
            }

        }
    }

    /**
     * 活动重新支付。
     */
    fun repayForActivity(
        request: ActivityOrderRequest,
        channel: PaymentChannel,
        activity : Activity,
        onFinish: ((Boolean,String) -> Unit)? = null
    ){
        val platform = when(channel) {
            PaymentChannel.ALI_PAY -> PaymentPlatform.ALIPAY_MINI
            PaymentChannel.WE_PAY -> PaymentPlatform.WECHAT_MINI
        }
        viewModelScope.launch {
            try {
                // Same flow as payForActivity, but it asks OrderManager to repay an existing
                // activity order.
                OrderManager.repayActivityOrder(request) { isSuccess, mpayInfo, tradeNo,message ->
                    if (isSuccess){
                        //调起客户端支付
                        doClientPay(activity,platform,mpayInfo.orEmpty(),tradeNo.orEmpty())
                        onFinish?.invoke(true,"订单支付成功")
                    }else{
                        onFinish?.invoke(false,message.toString())
                    }
                }
            }catch (e: Exception){
                getMainHandler().post {
                    onFinish?.invoke(false,"订单支付失败：数据异常")
                }

                PelleZaLogger.e(TAG, e.stackTraceToString())
            }

        }
    }

    /**
     * 捡赞支付。支付结果通过[PayResultActivity]回调处理。
     */
    fun payForPraise(
        request: PraiseOrderRequest,
        channel: PaymentChannel,
        activity : Activity,
        onFinish: ((Boolean,String) -> Unit)? = null
    ){
        val platform = when(channel) {
            PaymentChannel.ALI_PAY -> PaymentPlatform.ALIPAY_MINI
            PaymentChannel.WE_PAY -> PaymentPlatform.WECHAT_MINI
        }
        viewModelScope.launch {
            try {
                // Same flow as payForActivity, using a praise order request.
                OrderManager.createPraiseOrder(request) { isSuccess, mpayInfo, tradeNo,message ->
                    if (isSuccess){
                        //调起客户端支付
                        doClientPay(activity,platform,mpayInfo.orEmpty(),tradeNo.orEmpty())
                        onFinish?.invoke(true,"订单创建成功")
                    }else{
                        onFinish?.invoke(false,message.toString())
                    }
                }
            }catch (e: Exception){
                getMainHandler().post {
                    onFinish?.invoke(false,"订单创建失败：数据异常")
                }

                PelleZaLogger.e(TAG, e.stackTraceToString())
            }

        }
    }

    private fun doClientPay(
        context: Context,
        platform: PaymentPlatform,
        mpayInfo: String,
        tradeNo : String
    ){
        val request = FusedPayRequest()
        // The platform is sent as the decimal string of intValue, so ALIPAY_MINI(7) becomes "7".
        request.platform = platform.intValue.toString()
        request.mpayInfo = mpayInfo
        // This string repeats PayResultActivity's qualified name, so renaming or moving that class
        // does not update it.
        request.callbackSchemeId = "com.pelleza.coduck.common.payment.PayResultActivity"

        // A new pay API is created from the given context on every call.
        FusedPayApiFactory.createPayApi(context).pay(request)
    }

    private const val TAG = "PaymentManager"

    //支付宝请求返回code
    private const val ALI_SDK_PAY_FLAG = 1001

    //支付宝appid
    private const val ALI_PAY_APP_ID = "YOUR_ALIPAY_APP_ID"
}
