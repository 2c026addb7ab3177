/*
 * Settings screen that reads and changes the signed-in user's state held in UserStatusManager and
 * CommonAppPrefs, and links to phone editing, about, feedback and role switching screens. Role
 * switching is a two-step flow: SwitchRoleActivity is launched for a result, and only a verified
 * result triggers doSwitchRole, which asks the server, updates the stored role and closes this
 * screen. Account deletion goes from a bottom confirmation popup to deleteAccount, which logs the
 * user out only after the server reports success. Both server calls share one UserService built
 * from the shared Retrofit instance.
 */
package com.pelleza.coduck.business.me

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.CoachVerifyStatus
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.feedback.FeedbackActivity
import com.pelleza.coduck.business.me.switchRole.SwitchRoleActivity
import com.pelleza.coduck.common.ui.CommonAppPrefs
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivitySettingsBinding
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import unnamed.setOnThrottleClickListener

class SettingsActivity : CoduckBaseActivity() {

    private lateinit var binding: ActivitySettingsBinding

    private val userService = NetworkManager.retrofit.create(UserService::class.java)

    /**
     * Holds the delete confirmation popup most recently shown, so that its own button handlers can
     * dismiss it; each tap on the delete button replaces it.
     */
    private var actionPopup: BasePopupWindow? = null

    /**
     * Registered as a field initializer, before the activity is started, as the result API
     * requires. A missing intent or missing "verified" extra counts as false, so only RESULT_OK
     * with verified true switches the role.
     */
    private val resultDataLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val verified = data?.getBooleanExtra("verified", false) ?: false
            if (verified) {
                doSwitchRole()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A null preference value counts as unchecked. The listener is attached after the initial
        // value is set, so setting it does not write back to the preference.
        binding.switchCustomPush.isChecked = CommonAppPrefs.acceptCustomPush.value == true
        binding.switchCustomPush.setOnCheckedChangeListener { _, isChecked ->
            CommonAppPrefs.updateAcceptCustomPush(isChecked)
        }

        // Only a Coach makes the container visible here; every other role keeps the layout's own
        // visibility.
        if (UserStatusManager.role.value == Role.Coach) {
            binding.configPhoneNumContainer.visibility = View.VISIBLE
        }

        // A User whose coach verification has PASSED gets a toast instead of the editor. Every
        // other combination, including a null role or status, opens PhoneEditActivity.
        if (UserStatusManager.role.value == Role.User && UserStatusManager.coachStatus.value == CoachVerifyStatus.PASSED) {
            binding.configPhoneNumContainer.setOnThrottleClickListener {
                ToastUtil.showToast(this, "注册成为搭子后，个人资料只能在搭子端修改。")
            }
        } else {
            binding.configPhoneNumContainer.setOnThrottleClickListener {
                val intent = Intent(this, PhoneEditActivity::class.java)
                startActivity(intent)
            }
        }

        binding.aboutBtnContainer.setOnThrottleClickListener {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }

        // The text is filled at once and again on each phoneNum change while this activity is
        // active as the LiveData owner.
        binding.configPhoneNumEdit.setText(maskedPhoneNumber())
        UserStatusManager.phoneNum.observe(this) {
            binding.configPhoneNumEdit.setText(maskedPhoneNumber())
        }

        binding.configDeleteAccountBtn.setOnThrottleClickListener {
            // A new popup is built on every tap. Confirming starts deleteAccount and then
            // dismisses the popup; the request does not depend on the popup staying open.
            actionPopup = QuickPopupBuilder.with(this)
                .contentView(R.layout.confirm_deleteaccount_popup_action)
                .config(
                    QuickPopupConfig()
                        .withShowAnimation(AnimUtils.createShowAnim())
                        .withDismissAnimation(AnimUtils.createDismissAnim())
                        .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                        .withClick(R.id.popup_delete_confirm_btn, {
                            deleteAccount()
                            actionPopup?.dismiss()
                        })
                        .withClick(R.id.profile_popup_cancel_btn, {
                            actionPopup?.dismiss()
                        })
                )
                .show()
        }

        binding.configFeedbackBtnContainer.setOnThrottleClickListener {
            val intent = Intent(this, FeedbackActivity::class.java)
            intent.putExtra("key_user_id", UserStatusManager.userId.value)
            startActivity(intent)
        }

        // A null role leaves the text null, which the view shows as empty.
        binding.switchRoleText.text = UserStatusManager.role.value?.let { getRoleName(it) }

        binding.switchRoleBtn.setOnThrottleClickListener {
            resultDataLauncher.launch(Intent(this, SwitchRoleActivity::class.java))
            // Called right after launch so the slide animation applies to opening
            // SwitchRoleActivity.
            overridePendingTransition(
                com.pelleza.common.R.anim.slide_in_right,
                com.pelleza.common.R.anim.slide_out_left
            )
        }

        binding.logoutBtn.setOnThrottleClickListener {
            UserStatusManager.logout()
        }
    }

    private fun getRoleName(role: Role): String {
        return if (role == Role.Coach) {
            getString(R.string.role_coach)
        } else {
            getString(R.string.role_user)
        }
    }

    /**
     * Only an 11-character number is masked, keeping the first three and last two characters. For
     * example, 13812345678 becomes 138******78. Any other length, including a null number read as
     * an empty string, yields an empty string.
     */
    private fun maskedPhoneNumber(): String {
        val phone = UserStatusManager.phoneNum.value ?: ""
        if (phone.length == 11) {
            val head = phone.substring(0, 3)
            val tail = phone.substring(9)
            return head + "******" + tail
        }
        return ""
    }

    private fun deleteAccount() {
        val userId = UserStatusManager.userId.value
        // Runs in GlobalScope, so it is not cancelled when this activity finishes. The request
        // runs on IO, and the toasts and logout run on Main.
        GlobalScope.launch {
            // Only the request itself is guarded. An exception logs the error, shows a toast and
            // ends the coroutine before any response handling.
            val response = try {
                withContext(Dispatchers.IO) {
                    userService.deleteAccount()
                }
            } catch (e: Exception) {
                PelleZaLogger.e("settings", e.message ?: "")
                withContext(Dispatchers.Main) {
                    ToastUtil.showToast(this@SettingsActivity, "注销账号失败")
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // Success requires an HTTP success, a non-null body and a body whose success flag
                // is true. Only then is the user logged out.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()
                    if (body?.success == true) {
                        ToastUtil.showToast(this@SettingsActivity, "注销账号成功")
                        UserStatusManager.logout()
                    } else {
                        ToastUtil.showToast(
                            this@SettingsActivity,
                            response.body()?.error?.errorMessage.toString()
                        )
                    }
                } else {
                    PelleZaLogger.e("chat", "getUserInfo failed: ${response.message()}")
                    ToastUtil.showToast(
                        this@SettingsActivity,
                        "注销账号失败：${response.message()}"
                    )
                }
            }
        }
    }

    private fun doSwitchRole() {
        // lifecycleScope is cancelled when the activity is destroyed and runs on Main, so UI calls
        // need no context switch. The try block covers both the request and the handling of its
        // result.
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.switchUserType()
                }
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        ToastUtil.showToast(this@SettingsActivity, "切换身份成功")

                        // A missing userType falls back to the User display text, and text that
                        // fromDisplayText does not recognise also maps to User. For example, a
                        // response with null data stores Role.User.
                        val roleString = body.data?.userType ?: Role.User.displayText
                        val newRole = Role.fromDisplayText(roleString) ?: Role.User
                        UserStatusManager.updateRole(newRole)

                        binding.switchRoleText.text = UserStatusManager.role.value?.let { getRoleName(it) }

                        // Finishing after the role update closes settings; the label update above
                        // only matters until the activity is gone.
                        finish()
                    } else {
                        ToastUtil.showToast(this@SettingsActivity, "切换身份失败")
                    }
                } else {
                    ToastUtil.showToast(this@SettingsActivity, "切换身份失败")
                }
            } catch (e: Exception) {
                PelleZaLogger.e("settings", e.message ?: "")
                ToastUtil.showToast(this@SettingsActivity, "切换身份失败")
            }
        }
    }
}
