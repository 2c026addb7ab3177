/*
 * Backs a profile-editing screen: it loads the user's profile, sends single-field edits, and runs
 * the flow for rebinding a phone number with a verification code and a resend countdown. Each
 * public method launches in viewModelScope and reports through a callback rather than LiveData.
 * Rebinding runs in a fixed order: the code check must pass before updatePhoneNumber, which must
 * pass before loginByCode, and only then is UserStatusManager told the new number. The countdown
 * timer is the shared mutable state that onCleared stops.
 */
package com.pelleza.coduck.business.me

import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelleza.coduck.R
import com.pelleza.coduck.api.profile.ProfileService
import com.pelleza.coduck.api.profile.UserProfileEntity
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.api.user.CodeCheckRequest
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.luck.picture.lib.entity.LocalMedia

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileEditViewModel : ViewModel() {

    /**
     * Both services are reassignable internal properties built from the shared Retrofit instance,
     * so code in the same module can substitute them.
     */
    internal var userService: UserService = NetworkManager.retrofit.create(UserService::class.java)
    internal var profileService: ProfileService = NetworkManager.retrofit.create(ProfileService::class.java)
    /**
     * Starts as an empty entity and is replaced only by a successful fetchMyProfile; a failed
     * fetch leaves the previous value.
     */
    var userProfileInfo: UserProfileEntity = UserProfileEntity()

    val phoneNumber = MutableLiveData("")
    val isReceivingCode = MutableLiveData(false)
    /**
     * 59 matches the value startCountingDown resets to.
     */
    val countingDownLeft = MutableLiveData(59)
    val verifyCode = MutableLiveData("")
    private var activeCountDownTimer: CountDownTimer? = null

    /**
     * success is true only for an HTTP success with a body whose success flag is set; a business
     * failure gives its error message, while an HTTP failure, missing body or exception gives an
     * empty error string.
     */
    fun fetchMyProfile(onComplete: ((success: Boolean, error: String, userInfo: UserProfileEntity) -> Unit)? = null) {
        viewModelScope.launch {
            var success = false
            var error = ""
            try {
                val resp = withContext(Dispatchers.IO) { fetchCoachProfileResponse() }
                if (resp.isSuccessful && resp.body() != null) {
                    resp.body()?.let { response ->
                        if (response.success) {
                            userProfileInfo = response.data ?: UserProfileEntity()
                            success = true
                        } else {
                            error = response.error.errorMessage
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed so the callback below still runs.
                PelleZaLogger.e("ProfileViewModel", e.stackTraceToString())
            }
            // On failure the callback still receives userProfileInfo, which is then the previously
            // loaded or empty entity.
            withContext(Dispatchers.Main) {
                onComplete?.invoke(success, error, userProfileInfo)
            }
        }
    }

    fun updateBirthday(birth: Date, onComplete: (success: Boolean) -> Unit) {
        viewModelScope.launch { updateBirthdayBlock(birth, onComplete) }
    }

    fun updateUserName(name: String, onComplete: ((success: Boolean) -> Unit)?) {
        viewModelScope.launch { updateUserName(this@ProfileEditViewModel, name, onComplete) }
    }

    private fun updatePhoneNumber(phoneNum: String, onComplete: (success: Boolean) -> Unit) {
        viewModelScope.launch { updatePhoneNumber(this@ProfileEditViewModel, phoneNum, onComplete) }
    }

    fun updateBio(newBio: String, onComplete: ((success: Boolean) -> Unit)?) {
        viewModelScope.launch { updateBioBlock(newBio, onComplete) }
    }

    fun uploadHeadImage(
        image: LocalMedia,
        onComplete: ((success: Boolean, headImageUrl: String?, error: String?) -> Unit)?
    ) {
        viewModelScope.launch { performHeadImageUpload(image, onComplete) }
    }

    fun sendVerifyCode(
        phoneNumber: String,
        onComplete: (success: Boolean, error: String) -> Unit,
    ) {
        viewModelScope.launch {
            // A null error from the block becomes an empty string.
            sendVerifyCodeBlock(phoneNumber) { success, error -> onComplete(success, error ?: "") }
        }
    }

    fun startCountingDown(
        onCallback: (left: Int, stop: Boolean) -> Unit,
        onComplete: (left: Int, stop: Boolean) -> Unit
    ) {
        // Resetting state and calling onCallback with 59 at once lets the UI show the first value
        // before the first tick.
        countingDownLeft.value = 59
        isReceivingCode.value = true
        onCallback.invoke(59, false)
        // Cancelling any earlier timer keeps a repeated call from leaving two timers firing
        // callbacks.
        activeCountDownTimer?.cancel()
        val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms left reports 59 and any remainder under
                // 1,000 ms reports 0.
                val left = millisUntilFinished / 1000
                onCallback.invoke(left.toInt(), false)
            }

            override fun onFinish() {
                // Only onFinish passes stop = true; every tick passes false.
                onCallback.invoke(0, true)
            }

        }.start()
        activeCountDownTimer = countDownTimer
    }

    fun sendVerifyCode(
        onComplete: (success: Boolean, error: String) -> Unit
    ) {
        viewModelScope.launch { sendVerifyCodeBlock(onComplete) }
    }

    fun loginByCode(
        phoneNum: String,
        verifyCode: String,
        onComplete: (success: Boolean, error: String, userInfo: BaseUserInfo) -> Unit
    ) {
        viewModelScope.launch {
            // On a failure, or without user data, the caller receives a blank BaseUserInfo, never
            // null.
            loginByCodeBlock(phoneNum, verifyCode) { success, error, userInfo ->
                onComplete(success, error ?: "", userInfo ?: BaseUserInfo())
            }
        }
    }

    fun checkVerifyCode(
        phoneNum: String,
        verifyCode: String,
        onComplete: (success: Boolean, error: String) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val checkVerifyCodeResponse = withContext(Dispatchers.IO) {
                    val codeCheckRequest = CodeCheckRequest()
                    codeCheckRequest.phoneNumber = phoneNum
                    codeCheckRequest.code = verifyCode
                    userService.checkVerifyCode(codeCheckRequest)
                }
                if (checkVerifyCodeResponse.isSuccessful && checkVerifyCodeResponse.body() != null) {
                    val response = checkVerifyCodeResponse.body()!!
                    if (response.success) {
                        // Bind the new phone number, then log in again with it
                        updatePhoneNumber(phoneNum) {
                            if (it) {
                                loginByCode(phoneNum, verifyCode) { b, _, _ ->
                                    if (b) {
                                        UserStatusManager.updatePhoneNum(phoneNum)
                                        onComplete.invoke(true, "")
                                    } else {
                                        onComplete(false, "更换绑定手机号失败")
                                    }
                                }
                            } else {
                                onComplete(false, "更换绑定手机号失败")
                            }
                        }
                    } else {
                        // A business failure without an error object reports an empty message.
                        val error = response.error?.errorMessage ?: ""
                        onComplete(false, error)
                    }
                } else {
                    // An HTTP failure or missing body is reported with the app's generic
                    // network-error string.
                    val netWorkError = AppBase.instance.getString(R.string.common_network_error_tips)
                    onComplete(false, netWorkError)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("profile", e.message ?: "")
                // The exception's localized message is appended to a fixed prefix.
                onComplete(false, "验证码校验失败：${e.localizedMessage ?: ""}")
            }
        }
    }

    override fun onCleared() {
        // The CountDownTimer is not tied to viewModelScope, so it must be cancelled here to stop
        // callbacks after the ViewModel is cleared.
        activeCountDownTimer?.cancel()
        activeCountDownTimer = null
        super.onCleared()
    }
}
