/*
 * Drives phone-number login with an SMS code. A valid number enables the get-code button. A
 * successful send swaps the phone input for the code view and starts a countdown. A complete code
 * is then checked against registration before the user either logs in or moves on to registration.
 * The number and code live in LoginViewModel, which sends, checks and logs in through callbacks.
 * Two flags, isRetryOrSubmit and isCodeComplete, decide whether the verify button submits or
 * resends.
 */
package com.pelleza.coduck.business.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.MainActivity
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import com.fraggjkee.smsconfirmationview.SmsConfirmationView
import unnamed.setOnThrottleClickListener

class LoginActivity : CoduckBaseActivity() {

    private lateinit var buttonGetCode: Button
    private lateinit var verifyButton: Button

    lateinit var viewModel: LoginViewModel

    lateinit var phoneInputLayout: LinearLayout
    lateinit var smsView: SmsConfirmationView
    lateinit var titleView: TextView
    private lateinit var phoneNumEdit: EditText
    private lateinit var agreeCheckBox: CheckBox

    /**
     * Becomes true when the countdown ends and the verify button turns into a resend button. Every
     * send attempt sets it back to false.
     */
    private var isRetryOrSubmit = false
    /**
     * Mirrors the SMS view's ready flag, so a complete code can still be submitted while the
     * button is in the resend state.
     */
    private var isCodeComplete = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // initVerifyUI reads viewModel in its listeners, so the view model must exist before that
        // call.
        viewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        initVerifyUI()

        val agreeHint = findViewById<TextView>(R.id.agreeHint)
        // The fromHtml overload with a mode flag exists only from API 24; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreeHint.text = Html.fromHtml(getString(R.string.agree_license_link_note), Html.FROM_HTML_MODE_LEGACY)
        } else {
            agreeHint.text = Html.fromHtml(getString(R.string.agree_license_link_note))
        }

        // Without LinkMovementMethod the links in the agreement note would show but would not
        // respond to taps.
        agreeHint.movementMethod = LinkMovementMethod.getInstance()

        PrivacyPopup.tryShow(this)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initVerifyUI() {

        phoneInputLayout  = this.findViewById(R.id.phoneInputLayout)
        val verificationCodeLayout = this.findViewById<LinearLayout>(R.id.verificationCodeLayout)
        val rootLayout = this.findViewById<ViewGroup>(R.id.rootLayout)
        buttonGetCode = findViewById(R.id.buttonGetCode)
        verifyButton = findViewById(R.id.button_verify_code)
        titleView = findViewById(R.id.login_title_view)
        agreeCheckBox = findViewById(R.id.agree_checkbox)
        // Any change of the box, including unchecking it, calls onAgreeTerms.
        agreeCheckBox.setOnCheckedChangeListener {
                buttonView: CompoundButton, isChecked: Boolean -> onAgreeTerms()
        }

        phoneNumEdit = findViewById(R.id.phone_input_edit_text)
        phoneNumEdit.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(text: Editable?) {
                val phoneNumber = text.toString()

                // Only a number that passes isValidPhoneNumber is stored. An invalid edit disables
                // the button but leaves the last valid number in the view model.
                if (FormatUtils.isValidPhoneNumber(phoneNumber)) {
                    viewModel.phoneNumber.value = text.toString()
                    changeSendCodeStatus(true)
                } else {
                    changeSendCodeStatus(false)
                }
            }

        })

        titleView.text = getString(R.string.login_title)

        val verifyHint = this.findViewById<TextView>(R.id.verify_hint)

        buttonGetCode.setOnThrottleClickListener{
            trySendVerifyCode {
                // Animates hiding the phone input and showing the code views as one layout change.
                TransitionManager.beginDelayedTransition(rootLayout)
                phoneInputLayout.visibility = View.GONE
                smsView.visibility = View.VISIBLE
                verificationCodeLayout.visibility = View.VISIBLE

                // Both countdown callbacks route to changeCountingStatus, which rewrites the
                // verify button's label.
                viewModel.startCountingDown(
                    { coutingLeft, isCountingEnd -> changeCountingStatus(coutingLeft, isCountingEnd) },
                    { coutingLeft, isCountingEnd -> changeCountingStatus(coutingLeft, isCountingEnd) }
                )
                titleView.text = getString(R.string.code_title)
                verifyHint.text = "已发送短信验证码至${viewModel.phoneNumber.value}"
                smsView.requestFocus()
            }
        }

        // smsView is assigned after the get-code listener is created, which is fine because that
        // listener reads it only when clicked.
        smsView = findViewById(R.id.sms_verify_code_view)
        // Fires as digits change; isReady both records completeness and enables or disables the
        // verify button.
        smsView.setOnChangeListener { code, isReady ->
            isCodeComplete = isReady
            changeVerifyStatus(isReady)
        }

        val verifyButton = findViewById<Button>(R.id.button_verify_code)
        // After the countdown the button resends, unless a complete code is entered.
        verifyButton.setOnThrottleClickListener { if (!isRetryOrSubmit || isCodeComplete) submitVerifyCode() else resendVerifyCode() }

        TrackManager.getInstance().doReport("coduck_user_login_show", mapOf())
    }

    private fun onAgreeTerms() {
        (AppBase.instance as CoduckApplication).initAfterPrivacyAgree()
    }

    private fun resendVerifyCode() {
        trySendVerifyCode {
            // The view is cleared first and its entered code is then copied, so the view model's
            // code matches the emptied view.
            smsView.setEnteredCode("")
            viewModel.verifyCode.value = smsView.enteredCode
            viewModel.startCountingDown(
                { coutingLeft, isCountingEnd -> changeCountingStatus(coutingLeft, isCountingEnd) },
                { coutingLeft, isCountingEnd -> changeCountingStatus(coutingLeft, isCountingEnd) }
            )
        }
    }

    private fun trySendVerifyCode(onSent: () -> Unit = {}) {
        // Sending needs the terms accepted. Confirming the popup ticks the box, which also runs
        // onAgreeTerms through the checked listener, and then sends. onSent runs once the code
        // was sent.
        if (!agreeCheckBox.isChecked) {
            val p= AgreePopup(this, {
                agreeCheckBox.isChecked = true
                doSendVerifyCode(onSent)
            })
            p.setPopupGravity(Gravity.BOTTOM)
            p.setKeyboardAdaptive(true)
            p.showPopupWindow()
        } else {
            doSendVerifyCode(onSent)
        }
    }

    private fun doSendVerifyCode(onSent: () -> Unit) {

        viewModel.sendVerifyCode { success, message ->
            ToastUtil.showToast(this@LoginActivity, message)
            if (success) onSent()
        }
        // The reset happens as soon as the request is issued, not in its callback, so the button
        // leaves the resend state even if the send fails.
        isRetryOrSubmit = false
    }

    private fun submitVerifyCode() {
        viewModel.verifyCode.value = smsView.enteredCode
        // The stored phone number is read with !! because reaching this point needs the get-code
        // step, which stores a valid number first.
        if (viewModel.verifyCode.value == null) {
            return
        }

        val verifyCode = viewModel.verifyCode.value!!
        val phoneNum = viewModel.phoneNumber.value!!

        // 检测电话号码是否已经注册
        viewModel.checkPhoneRegistered(phoneNum){
                // isAvailable true leads to the registration path and false to the login path; a
                // failed check only shows the message.
                success, isAvailable, message ->

            if (!success) {
                ToastUtil.showToast(this@LoginActivity, message)
            } else if (isAvailable) {
                onContinueRegister(verifyCode)
            } else {
                onContinueLogin(verifyCode)
            }
        }
    }

    private fun onContinueRegister(code: String) {
        // A new user's code is checked here before moving on, because registration receives the
        // code without logging in.
        viewModel.checkCode(code) { success, message  ->
            if (success) {
                onNewUserContinue()
            } else {
                ToastUtil.showToast(this@LoginActivity, message)
            }
        }
    }

    private fun onContinueLogin(code: String) {
        viewModel.login(code) {
            success, message, baseUserInfo ->
            if (success) {
                baseUserInfo?.let { onLoginSuccess(it) }
            } else {
                // A failed login clears the entered code so a new one can be typed.
                smsView.setEnteredCode("")
                ToastUtil.showToast(this@LoginActivity, message)
            }
        }
    }

    override fun needDisableSwipe(): Boolean {
        return false
    }

    private fun onLoginSuccess(userInfo: BaseUserInfo) {
        viewModel.onLoginSuccess(userInfo)

        // Calling finish removes the login screen, so going back from the main screen does not
        // return here.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onNewUserContinue() {
        val intent = Intent(this, UserRegisterAcitvity::class.java)
        // The keys key_code and phone_num must match what UserRegisterAcitvity reads.
        intent.putExtra("key_code", viewModel.verifyCode.value)
        intent.putExtra("phone_num", viewModel.phoneNumber.value)
        startActivity(intent)
        finish()
    }

    private fun changeSendCodeStatus(canNext: Boolean) {
        buttonGetCode.isEnabled = canNext
    }

    private fun changeVerifyStatus(isReady: Boolean) {
        verifyButton.isEnabled = isReady
        // Only the ready case sets the label. When the code becomes incomplete, the button is
        // disabled and keeps its last text until the countdown rewrites it.
        if (isReady) {
            verifyButton.text = "验证"
        }
    }

    private fun changeVerifyStatusToRetry() {
        verifyButton.isEnabled = true
        verifyButton.text = "重新发送"
        isRetryOrSubmit = true
    }

    /**
     * The label changes only while the button is disabled. Once a complete code enables the
     * button, countdown ticks and the countdown's end no longer touch it, so the retry state is
     * not entered. For example, with 30 seconds left and no code, the button shows the resend text
     * with (30). When the countdown ends it becomes enabled as a resend button.
     */
    fun changeCountingStatus(coutingLeft: Int, isCountingEnd: Boolean) {
        if (!verifyButton.isEnabled) {
            if (!isCountingEnd) {
                verifyButton.text = "重新发送($coutingLeft)"
            } else {
                changeVerifyStatusToRetry()
            }
        }
    }
}
