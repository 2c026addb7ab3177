/*
 * Waits 500 ms on the main looper after showing the splash layout. It then either refreshes the
 * stored user profile over the network and opens MainActivity, or clears stored user state and
 * opens LoginActivity. getUserInfo runs the request on the IO dispatcher and reports back on the
 * main thread through its callback, where UserStatusManager is updated before navigating;
 * onDestroy cancels the pending step.
 */
package com.pelleza.coduck.business.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.pelleza.coduck.CoduckApplication
import com.pelleza.coduck.MainActivity
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.api.user.LocationInfo
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.login.LoginActivity
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : CoduckBaseActivity() {

    private val userService = NetworkManager.retrofit.create(UserService::class.java)

    private val splashHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        splashHandler.postDelayed({
            if(UserStatusManager.isLogin.value ?: false && (UserStatusManager.userId?.value ?: 0L > 0L)){
                // MainActivity opens whether or not the request succeeds; only a success with a
                // non-null user updates the profile and session. The application init call below
                // runs right away, before this callback fires.
                getUserInfo { isSuccess, userinfo, _ ->
                    if(isSuccess) {
                        if (userinfo != null) {
                            UserStatusManager.updateUserInfo(userinfo)
                            UserStatusManager.updateIsNewLaunchUser(false)
                            UserStatusManager.login()
                        }
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }else{
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }

                (AppBase.instance as CoduckApplication).initAfterPrivacyAgree()
            }else{
                UserStatusManager.clearInfo()
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }

        }, 500)
    }

    override fun onDestroy() {
        // Passing null clears every pending message on this handler, so the delayed routing step
        // cannot start activities after destroy.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun getUserInfo(onComplete: (Boolean, BaseUserInfo?, LocationInfo?) -> Unit) {
        // The coroutine is cancelled with the activity's lifecycle, so onComplete may never run.
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.getUserInfo(UserStatusManager.userId.value ?: 0L)
                }
                // An HTTP failure, an empty body, a false success flag and any thrown exception
                // all report (false, null, null).
                if (response.isSuccessful && response.body() != null) {
                    val responseBody = response.body()!!
                    if (responseBody.success) {
                        val user = responseBody.data?.user
                        // A null or empty headPic gets a default avatar; a null user still reports
                        // success, with null data.
                        if (user?.headPic.isNullOrEmpty()) {
                            user?.headPic = "https://cdn.example/images/avatars/avatar_56pt_new.png"
                        }

                        onComplete(true, user, responseBody.data?.location)
                    } else {
                        onComplete(false, null, null)
                    }
                } else {
                    onComplete(false, null, null)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("splash", e.message ?: "")
                onComplete(false, null, null)
            }
        }
    }

}
