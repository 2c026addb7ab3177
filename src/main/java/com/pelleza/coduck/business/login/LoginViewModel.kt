/*
 * Backs the phone-code login and new-user registration screens. Form fields live in LiveData that
 * the UI binds to, and user edits are mirrored into UserStatusManager as they happen. Each network
 * method runs a UserService call on the IO dispatcher and then reports through a caller-supplied
 * callback. The usual order is: send a code, check whether the phone is registered, then either
 * log in or check the code and register, and finally call onLoginSuccess. Successful checkCode,
 * login and registerUser calls store the returned token in NetworkManager.
 */
package com.pelleza.coduck.business.login

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.oss.OSSService
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.api.user.CodeCheckRequest
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.api.user.UserLoginRequest
import com.pelleza.coduck.api.user.UserRegisterRequest
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.common.utils.FormatUtils
import com.luck.picture.lib.entity.LocalMedia
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel : ViewModel() {

    /**
     * Read when building the send-code, code-check, login and register requests. sendVerifyCode
     * sends an empty string if the value is null.
     */
    val phoneNumber = MutableLiveData("")

    /**
     * registerUser sends the ordinal, and onLoginSuccess maps the server number back by index.
     * Both depend on the declaration order of Gender.
     */
    val gender = MutableLiveData(Gender.Unknown)

    val userName = MutableLiveData("")

    /**
     * Starts as the moment the ViewModel was created. FormatUtils.defaultBirth is used only when
     * the value is null.
     */
    val birthday = MutableLiveData<Date>(Date())

    /**
     * Holds an uploaded avatar URL. registerUser fills in a fixed default when this is empty.
     */
    val userPic = MutableLiveData("")

    val isReceivingCode = MutableLiveData<Boolean>(false)

    /**
     * Reset to 59 on each start. The per-second ticks go to the callback, not to this field.
     */
    val countingDownLeft = MutableLiveData(59)

    val verifyCode = MutableLiveData("")

    /**
     * Built once per ViewModel from the shared NetworkManager.retrofit instance.
     */
    private val userService: UserService = NetworkManager.retrofit.create(UserService::class.java)

    /**
     * Kept so that a restart or onCleared can cancel a running countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 开始验证码倒计时
     */
    fun startCountingDown(
        onCallback: (code: Int, isFinish: Boolean) -> Unit,
        onComplete: (code: Int, isFinish: Boolean) -> Unit
    ) {
        // These LiveData writes use setValue, so this method must be called on the main thread.
        // The callback gets 59 at once, before the timer's first tick.
        countingDownLeft.value = 59
        isReceivingCode.value = true
        onCallback(59, false)

        // Runs 60 s in total and ticks every 1 s. Starting again cancels any earlier timer.
        countDownTimer?.cancel()
        val timer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Floor division of the remaining time. For example, 4500 ms left reports 4.
                onCallback((millisUntilFinished / 1000L).toInt(), false)
            }

            override fun onFinish() {
                // The end is reported as 0 with isFinish set to true, through the same onCallback.
                onCallback(0, true)
            }
        }
        timer.start()
        countDownTimer = timer
    }

    override fun onCleared() {
        // Cancelling the timer stops tick callbacks into the screen after the ViewModel is
        // cleared.
        countDownTimer?.cancel()
        super.onCleared()
    }

    /**
     * 更新用户名（实时同步到UserStatusManager）
     */
    fun updateUserName(name: String) {
        // Uses setValue, so this must run on the main thread. The same applies to updateBirthday
        // and selectGender.
        userName.value = name
        UserStatusManager.updateUserName(name)
    }

    /**
     * 更新生日（实时同步到UserStatusManager）
     */
    fun updateBirthday(date: Date) {
        birthday.value = date
        UserStatusManager.updateBirthday(date)
    }

    /**
     * 更新性别（实时同步到UserStatusManager）
     */
    fun selectGender(gender: Gender) {
        this.gender.value = gender
        UserStatusManager.updateGender(gender)
    }

    /**
     * 上传头像（独立操作，成功后实时更新UserStatusManager）
     */
    fun uploadHeadImage(
        image: LocalMedia,
        onComplete: (Boolean, String?, String?) -> Unit,
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The upload result arrives through a callback. Its thread is not known here, so a
                // new coroutine switches to Main before touching LiveData.
                OSSService.shared.uploadImage(
                    image,
                    "avatars"
                ) { result, url, err ->
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            // userPic changes only on a reported success with a non-empty URL.
                            // onComplete is called in every case with the raw values.
                            if (result && !url.isNullOrEmpty()) {
                                userPic.value = url
                                // 实时同步到UserStatusManager
                                UserStatusManager.updateUserPic(url)
                            }
                            onComplete(result, url, err)
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送验证码请求
     */
    fun sendVerifyCode(
        onComplete: (Boolean, String?) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    userService.sendVerifyCode(phoneNumber.value ?: "")
                }
                // Success here means only an HTTP 2xx status; the response body is not inspected.
                // On any other status, the error body text (or an empty string) becomes the
                // message.
                if (resp.isSuccessful) {
                    onComplete(true, "验证码已发送")
                } else {
                    onComplete(false, resp.errorBody()?.string() ?: "")
                }
            } catch (ex: Exception) {
                PelleZaLogger.e("login", ex.message ?: "")
                onComplete(false, "发送验证码失败：${ex.localizedMessage ?: ""}")
            }
        }
    }

    /**
     * The callback receives (request succeeded, phone is available, error message).
     */
    fun checkPhoneRegistered(
        phone: String,
        onComplete: (Boolean, Boolean, String) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    userService.checkPhoneRegistered(phone)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val r = resp.body()!!
                    if (r.success) {
                        // 实时同步到UserStatusManager
                        UserStatusManager.updateIsNewUser(r.data?.isAvailable == true)
                        onComplete(true, r.data?.isAvailable ?: false, "")
                    } else {
                        onComplete(false, false, r.error?.errorMessage ?: "")
                    }
                } else {
                    // A non-2xx status or an empty body gives the generic network-error text. A
                    // body with success set to false gives the server's own message instead.
                    onComplete(
                        false, false, AppBase.instance.getString(
                            R.string.common_network_error_tips
                        )
                    )
                }
            } catch (ex: Exception) {
                PelleZaLogger.e("login", ex.message ?: "")
                onComplete(false, false, ex.message ?: "")
            }
        }
    }

    fun checkCode(
        verifyCode: String,
        onComplete: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    // The request takes the code from the parameter but the phone from the
                    // phoneNumber LiveData. Set phoneNumber before calling.
                    val codeCheck = CodeCheckRequest()
                    codeCheck.phoneNumber = phoneNumber.value

                    codeCheck.code = verifyCode
                    userService.checkVerifyCode(codeCheck)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val r = resp.body()!!
                    if (r.success) {
                        // The token is stored before the callback runs, so any follow-up request
                        // from the callback already carries it. A missing token stores an empty
                        // string.
                        NetworkManager.updateToken(r.data?.token ?: "")
                        onComplete(true, "")
                    } else {
                        onComplete(false, r.error?.errorMessage ?: "")
                    }
                } else {
                    onComplete(
                        false, AppBase.instance.getString(
                            R.string.common_network_error_tips
                        )
                    )
                }
            } catch (ex: Exception) {
                PelleZaLogger.e("login", ex.message ?: "")
                onComplete(false, "验证码校验失败：${ex.localizedMessage ?: ""}")
            }
        }
    }

    fun login(
        verifyCode: String,
        onComplete: (Boolean, String?, BaseUserInfo?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    val loginRequest = UserLoginRequest()
                    loginRequest.phoneNumber = phoneNumber.value

                    loginRequest.code = verifyCode
                    userService.loginByCode(loginRequest)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val r = resp.body()!!
                    if (r.success) {
                        // The login is tracked before the token is stored. The user passed to the
                        // callback can still be null even on success.
                        TrackManager.getInstance().trackLogin()
                        NetworkManager.updateToken(r.data?.token ?: "")
                        onComplete(true, "", r.data?.user)
                    } else {
                        onComplete(false, r.error?.errorMessage ?: "", null)
                    }
                } else {
                    onComplete(
                        false, AppBase.instance.getString(
                            R.string.common_network_error_tips
                        ), null
                    )
                }
            } catch (ex: Exception) {
                // Unlike the other methods, this exception is not logged; it is only reported
                // through the callback.
                onComplete(false, "登陆失败：${ex.localizedMessage ?: ""}", null)
            }
        }
    }

    /**
     * 注册用户信息
     */
    fun registerUser(
        onComplete: (Boolean, String?, BaseUserInfo?) -> Unit,
    ) {
        // The default avatar is written to userPic before the request is built, so the screen and
        // the server both get the same URL.
        if (userPic.value.isNullOrEmpty()) {
            userPic.value =
                "https://assets.example/images/avatars/avatar_56pt_new.png"
        }
        viewModelScope.launch {
            val registerRequest = UserRegisterRequest()
            // Age and birthday text come from the same date. A null birthday falls back to
            // FormatUtils.defaultBirth for both.
            registerRequest.age = FormatUtils.calcAgeFromBirthday(birthday.value?:FormatUtils.defaultBirth)
            registerRequest.birthday = FormatUtils.datetime2Str(birthday.value?: FormatUtils.defaultBirth)
            registerRequest.bio = AppBase.instance.getString(R.string.default_bio)
            // A null gender leaves the field null rather than sending a default.
            registerRequest.gender = gender.value?.ordinal
            registerRequest.headPic = userPic.value
            registerRequest.phoneNumber = phoneNumber.value
            registerRequest.userName = userName.value
            registerRequest.userType = Role.User.displayText

            try {
                val resp = withContext(Dispatchers.IO) {
                    userService.register(registerRequest)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val r = resp.body()!!
                    if (r.success) {
                        NetworkManager.updateToken(r.data?.token ?: "")
                        onComplete(true, "", r.data?.user)
                    } else {
                        onComplete(false, r.error?.errorMessage ?: "", null)
                    }
                } else {
                    onComplete(
                        false,
                        AppBase.instance.getString(R.string.common_network_error_tips),
                        null
                    )
                }
            } catch (ex: Exception) {
                PelleZaLogger.e("login", ex.message ?: "")
                onComplete(false, ex.message ?: "", null)
            }
        }
    }

    /**
     * 登录成功后更新UserStatusManager
     */
    fun onLoginSuccess(userInfo: BaseUserInfo?, isNew: Boolean = false) {
        // 更新UserStatusManager中的数据
        if (userInfo != null) {
            // The whole object goes to UserStatusManager first. Then each non-null field is copied
            // into the local LiveData, while phoneNumber is always overwritten (with an empty
            // string when missing).
            UserStatusManager.updateUserInfo(userInfo)
            phoneNumber.value = userInfo.phoneNumber ?: ""
            // The server number is used as an index into Gender. For example, 1 selects the second
            // declared value, matching the ordinal that registerUser sends.
            userInfo.gender?.let { gender.value = Gender.values()[it] }
            userInfo.userName?.let { userName.value = it }
            userInfo.birthday?.let { birthday.value = FormatUtils.str2Date(it) }
            userInfo.headPic?.let { userPic.value = it }
        }
        // The new-user flag is set after login(), using the isNew argument. This replaces any
        // value stored earlier by checkPhoneRegistered.
        UserStatusManager.login()
        UserStatusManager.updateIsNewUser(isNew)
        if (isNew) {
            viewModelScope.launch {
                try {
                    // The completion call waits 2000 ms. Because it runs in viewModelScope,
                    // clearing the ViewModel during the wait cancels it.
                    delay(2000)
                    val resp = withContext(Dispatchers.IO) {
                        userService.registerComplete()
                    }
                    if (resp.isSuccessful && resp.body() != null) {
                        val r = resp.body()!!
                        if (r.success) {
                            // The outcome is only logged. Failures never reach the caller, and
                            // onLoginSuccess has already returned by then.
                            PelleZaLogger.e("on register complete", "success")
                        }
                    }
                } catch (ex: Exception) {
                    PelleZaLogger.e("on register complete", ex.message ?: "")
                }
            }
        }
    }
}
