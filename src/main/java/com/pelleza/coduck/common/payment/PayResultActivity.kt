/*
 * Shows the outcome of a fused-pay transaction that arrives through this screen's intent, then
 * closes the screen. Both onCreate and onNewIntent hand the current intent to the pay API's
 * handleIntent, with this activity as the handler that receives onResponse. The Alipay flag read
 * in onCreate decides the pending text and whether failure details are shown.
 */
package com.pelleza.coduck.common.payment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.ActivityPayResultBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.PelleZaLogger
import com.kuaiqian.fusedpay.entity.FusedPayResult
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory
import com.kuaiqian.fusedpay.sdk.IFusedPayEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PayResultActivity : CoduckBaseActivity(),IFusedPayEventHandler {
    private lateinit var binding: ActivityPayResultBinding
    private var isAlipay = false
    val RESULT_FFAN_PAY_OK = "100"
    val RESULT_WECHAT_PAY_OK = "0"
    val RESULT_WECHAT_MINI_PROGRAM_PAY_OK = "00"
    val KEY_IS_ALIPAY = "IS_ALIPAY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayResultBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // A missing extra means not Alipay. The flag is read before handleIntent so that
        // onResponse sees it.
        isAlipay = intent.getBooleanExtra(KEY_IS_ALIPAY,false)
        if(isAlipay){
            binding.payResultTips.text = "支付宝支付查询结果:交易处理中"
        }
        FusedPayApiFactory.createPayApi(this).handleIntent(this.intent, this)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the handleIntent call below reads the new one through
        // this.intent, not the one from onCreate.
        setIntent(intent)
        FusedPayApiFactory.createPayApi(this).handleIntent(this.intent,this)
    }

    override fun onResponse(paramResp: FusedPayResult) {
        PelleZaLogger.i("Pay","支付结果：$paramResp")
        binding.payTitlebar.setTitle("支付完成")
        val responseCd: String? = paramResp.resultStatus
        var responseMsg: String? = paramResp.resultMessage
        // Success needs an exact match with one of three status strings. So "0" and "00" pass,
        // while "01" or a null status goes to the failure branch.
        if ((RESULT_FFAN_PAY_OK == responseCd || RESULT_WECHAT_PAY_OK == responseCd || RESULT_WECHAT_MINI_PROGRAM_PAY_OK == responseCd)) {
            binding.payResultTips.text = "支付成功"
            binding.payResultIcon.setImageResource(R.drawable.notify_tips_icon)
        } else {
            binding.payResultIcon.setImageResource(R.drawable.default_header)
            // For Alipay, the text set in onCreate stays on failure; only the icon changes.
            if(!isAlipay){
                if (TextUtils.isEmpty(responseMsg)) {
                    responseMsg = "支付失败或是用户取消支付"
                }
                binding.payResultTips.text = "支付失败: $responseMsg" + "  错误码：" + responseCd
            }
        }
        // Show the result briefly, then close the screen
        CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            finish()
        }
    }

}
