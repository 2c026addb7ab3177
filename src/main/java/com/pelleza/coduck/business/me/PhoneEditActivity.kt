/*
 * Runs a two-step phone rebinding screen: the user types a phone number and requests an SMS code,
 * then enters the code to verify it. A text watcher stores a valid number in the view model and
 * enables the send button. A successful send swaps the number input for the code view and starts
 * the view model's countdown. Countdown ticks relabel the verify button while it is disabled, and
 * the end of the countdown turns it into a resend button through isRetryOrSubmit. A successful
 * code check closes the screen.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import com.pelleza.common.views.PelleZaTitleBar
import com.fraggjkee.smsconfirmationview.SmsConfirmationView

import unnamed.setOnThrottleClickListener

class PhoneEditActivity : CoduckBaseActivity() {

    private var isRetryOrSubmit = false
    /**
     * Mirrors the latest completeness flag from smsView, so a complete code can still be submitted
     * after the countdown has turned the button into a resend button.
     */
    private var isCodeComplete = false
    lateinit var titleBar: PelleZaTitleBar
    lateinit var phoneInputLayout: LinearLayout
    lateinit var smsView: SmsConfirmationView
    lateinit var viewModel: ProfileEditViewModel
    private lateinit var buttonGetCode: Button
    private lateinit var verifyButton: Button
    private lateinit var phoneNumEdit: EditText

    override fun needDisableSwipe(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_edit)
        viewModel = ViewModelProvider(this)[ProfileEditViewModel::class.java]
        initVerifyUI()
    }


    /**
     * smsView is looked up after the send button's listener is registered, which works because
     * that listener only reads smsView when it is clicked.
     */
    private fun initVerifyUI() {
        phoneInputLayout = findViewById(R.id.phoneInputLayout)
        val verificationCodeLayout = findViewById<LinearLayout>(R.id.verificationCodeLayout)
        val rootLayout = findViewById<ViewGroup>(R.id.rootLayout)
        buttonGetCode = findViewById<Button>(R.id.buttonGetCode)
        verifyButton = findViewById<Button>(R.id.button_verify_code)
        titleBar = findViewById(R.id.login_title_bar)
        phoneNumEdit = findViewById(R.id.phone_input_edit_text)
        phoneNumEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // 空实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 空实现
            }

            override fun afterTextChanged(s: Editable?) {
                // 在这里处理文本变化
                val input = s.toString()
                // Only a number that passes the format check reaches the view model, so
                // phoneNumber keeps the last valid value while the field holds invalid text and
                // the send button is disabled.
                if (FormatUtils.isValidPhoneNumber(input)) {
                    viewModel.phoneNumber.value = s.toString()
                    changeSendCodeStatus(true)
                } else {
                    changeSendCodeStatus(false)
                }
            }
        })
        val verify_hint = findViewById<TextView>(R.id.verify_hint)
        buttonGetCode.setOnThrottleClickListener {
            // The layout swap and the countdown run only when the view model reports a successful
            // send.
            trySendVerifyCode {
                //开启倒计时
                TransitionManager.beginDelayedTransition(rootLayout)
                // Hides the number entry and shows the code entry, animated by the delayed
                // transition started just above.
                phoneInputLayout.visibility = View.GONE
                smsView.visibility = View.VISIBLE
                verificationCodeLayout.visibility = View.VISIBLE
                // Both callbacks forward to changeCountingStatus, which reads the first value as
                // the count left and the second as whether counting has ended.
                viewModel.startCountingDown({ a, b ->
                    changeCountingStatus(a, b)
                }, {a,b->
                    changeCountingStatus(a, b)
                })
                titleBar.setTitle(getString(R.string.code_title))
                verify_hint.text =
                    "已发送短信验证码至" + viewModel.phoneNumber.value
                smsView.requestFocus()
            }
        }

        smsView = findViewById<SmsConfirmationView>(R.id.sms_verify_code_view)

        // Enables the verify button only while the entered code is complete.
        smsView.setOnChangeListener { code, isComplete ->
            isCodeComplete = isComplete
            if (isComplete) {
                changeVerifyStatus(true)
            } else {
                changeVerifyStatus(false)
            }
        }
        verifyButton.setOnThrottleClickListener {
            // isRetryOrSubmit is set to true only when the countdown ends, turning this button
            // into a resend unless a complete code is entered. A new send resets it to false.
            if (!isRetryOrSubmit || isCodeComplete) submitVerifyCode() else resendVerifyCode()
        }
    }

    private fun trySendVerifyCode(onSent: () -> Unit = {}) {
        doSendVerifyCode(onSent)
    }

    /**
     * The view model's message is toasted on both success and failure, but only a success clears
     * the retry flag and runs onSent.
     */
    private fun doSendVerifyCode(onSent: () -> Unit) {
        viewModel.sendVerifyCode { isSuccess, message ->
            ToastUtil.showToast(this, message)
            if (isSuccess) {
                isRetryOrSubmit = false
                onSent()
            }
        }
    }

    private fun submitVerifyCode() {
        viewModel.verifyCode.value = smsView.enteredCode
        // Returns with no feedback when there is no code. The !! on phoneNumber relies on the text
        // watcher having stored a valid number before sending was possible.
        if (viewModel.verifyCode.value == null) return
        val code = viewModel.verifyCode.value!!
        val phone = viewModel.phoneNumber.value!!
        viewModel.checkVerifyCode(phone, code) { isSuccess, message ->
            if (isSuccess) {
                ToastUtil.showToast(this, "更换绑定手机号成功")
                finish()
            } else {
                ToastUtil.showToast(this, message)
            }
        }
    }

    private fun resendVerifyCode() {
        trySendVerifyCode {
            // Clears the old code and disables verify, because changeCountingStatus only acts on a
            // disabled button and the new countdown must be able to show its count there.
            smsView.enteredCode = ""
            viewModel.verifyCode.value = smsView.enteredCode
            changeVerifyStatus(false)
            viewModel.startCountingDown({ a, b ->
                changeCountingStatus(a, b)
            }, { a, b ->
                changeCountingStatus(a, b)
            })
        }
    }

    private fun changeSendCodeStatus(canNext: Boolean) {
        buttonGetCode.isEnabled = canNext
    }


    private fun changeVerifyStatus(isReady: Boolean) {
        verifyButton.isEnabled = isReady
        // Only the ready state sets the label. When the button is disabled, the countdown
        // overwrites the label.
        if (isReady) verifyButton.text = "验证"
    }

    private fun changeVerifyStatusToRetry() {
        verifyButton.isEnabled = true
        verifyButton.text = "重新发送"
        isRetryOrSubmit = true
    }

    fun changeCountingStatus(coutingLeft: Int, isCountingEnd:Boolean) {
        // Ticks are ignored while the button is enabled, so a complete code keeps its verify
        // label, and an end that arrives then never sets the retry flag. For example, with 42 left
        // and no complete code, the label shows the resend text followed by (42).
        if (!verifyButton.isEnabled) {
            if (!isCountingEnd) {
                verifyButton.text = "重新发送(" + coutingLeft + ")"
            } else {
                changeVerifyStatusToRetry()
            }
        }
    }

}
