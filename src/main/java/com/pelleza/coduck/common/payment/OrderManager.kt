/*
 * Sends order requests through the Retrofit-backed pay service and reports each outcome to an
 * optional callback. Every method follows the same path: launch in the object's viewModelScope,
 * run the service call on the IO dispatcher, then classify the result. A call succeeds only if the
 * HTTP status is successful, the body is non-null, its success flag is true and its data is
 * non-null. Any failure passes empty strings plus an error text, and exceptions are logged before
 * the callback is posted to the main handler.
 */
package com.pelleza.coduck.common.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.pay.ActivityOrderRequest
import com.pelleza.coduck.api.pay.PayService
import com.pelleza.coduck.api.pay.PraiseOrderRequest
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.getMainHandler

object OrderManager : ViewModel() {
    private const val TAG = "OrderManager"

    /**
     * Built on first use and reused afterwards, so NetworkManager.retrofit must be ready before
     * the first order call.
     */
    private val payService: PayService by lazy {
        NetworkManager.retrofit.create(PayService::class.java)
    }

    fun repayActivityOrder(
        request: ActivityOrderRequest,
        onFinish: ((success: Boolean, invoke: String?, openId: String?, error: String?) -> Unit)? = null
    ) {
        // viewModelScope dispatches on the main thread, so the callback branches below run there
        // and only the network call moves to IO.
        viewModelScope.launch {
            try {
                val response =
                    withContext(Dispatchers.IO) { payService.repay(request) }
                // Covers both HTTP errors and successful responses with an empty body, which both
                // fall through to the status-code branch.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let { apiResponseData ->
                        if (apiResponseData.success && apiResponseData.data != null) {
                            // The second argument receives data.mpayInfo and the third receives
                            // data.tradeNo, whatever the parameter names suggest.
                            onFinish?.invoke(
                                true,
                                apiResponseData.data?.mpayInfo,
                                apiResponseData.data?.tradeNo,
                                null
                            )
                        } else {
                            // Business-level failure: the HTTP call worked but the server flagged
                            // it, so the message comes from the body's error object.
                            onFinish?.invoke(false, "", "", "支付订单失败: ${apiResponseData.error.errorMessage}")
                        }
                    }
                } else {
                    // Reports the raw status code, so a 500 response yields the prefix followed by
                    // 500.
                    onFinish?.invoke(false, "", "", "支付订单失败: ${response.code()}")
                }
            } catch (e: Exception) {
                // This also catches exceptions thrown by onFinish inside the try, so a callback
                // that throws on success is called again with a failure.
                getMainHandler().post { onFinish?.invoke(false, "", "", "支付订单失败：数据异常") }
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }



    fun createActivityOrder(
        request: ActivityOrderRequest,
        onFinish: ((success: Boolean, invoke: String?, openId: String?, error: String?) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val response =
                    withContext(Dispatchers.IO) { payService.createActivityOrder(request) }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let { apiResponseData ->
                        if (apiResponseData.success && apiResponseData.data != null) {
                            onFinish?.invoke(
                                true,
                                apiResponseData.data?.mpayInfo,
                                apiResponseData.data?.tradeNo,
                                null
                            )
                        } else {
                            // Unlike the other two methods, the server's error text is passed
                            // through as a string with no prefix.
                            onFinish?.invoke(
                                false,
                                "",
                                "",
                                apiResponseData.error.errorMessage.toString()
                            )
                        }
                    }
                } else {
                    onFinish?.invoke(false, "", "", "创建订单失败: ${response.code()}")
                }
            } catch (e: Exception) {
                getMainHandler().post { onFinish?.invoke(false, "", "", "创建订单失败：数据异常") }
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }

    /**
     * Same flow as createActivityOrder, but sent with a PraiseOrderRequest to the praise-order
     * endpoint.
     */
    fun createPraiseOrder(
        request: PraiseOrderRequest,
        onFinish: ((success: Boolean, invoke: String?, openId: String?, error: String?) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                val response =
                    withContext(Dispatchers.IO) { payService.createPraiseOrder(request) }
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let { apiResponseData ->
                        if (apiResponseData.success && apiResponseData.data != null) {
                            onFinish?.invoke(
                                true,
                                apiResponseData.data?.mpayInfo,
                                apiResponseData.data?.tradeNo,
                                null
                            )
                        } else {
                            onFinish?.invoke(false, "", "", "创建订单失败: ${apiResponseData.error.errorMessage}")
                        }
                    }
                } else {
                    onFinish?.invoke(false, "", "", "创建订单失败: ${response.code()}")
                }
            } catch (e: Exception) {
                getMainHandler().post { onFinish?.invoke(false, "", "", "创建订单失败：数据异常") }
                PelleZaLogger.e(TAG, e.stackTraceToString())
            }
        }
    }

}
