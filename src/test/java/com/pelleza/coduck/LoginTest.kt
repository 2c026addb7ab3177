package com.pelleza.coduck

import android.graphics.Bitmap
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.fraggjkee.smsconfirmationview.SmsConfirmationView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.login.LoginActivity
import com.pelleza.coduck.business.login.UserRegisterAcitvity
import com.pelleza.coduck.business.splash.SplashActivity
import com.pelleza.coduck.common.ui.CommonAppPrefs
import com.tendcloud.tenddata.TalkingDataSDK
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        TestBackend.backend
        UserStatusManager.clearInfo()
        CommonAppPrefs.hasPrivacyPopupShown.value = true
    }

    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun splashSendsSignedOutUsersToLoginAndSignedInUsersToMain() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, nextStarted())

        val user = TestBackend.newUser("老用户")
        TestBackend.signIn(user)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor("main screen") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertEquals("老用户", UserStatusManager.userName.value)
    }

    @Test
    fun privacyPopupShowsOnceAndAgreeingStartsDeferredWork() {
        CommonAppPrefs.hasPrivacyPopupShown.value = false
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val starts = TalkingDataSDK.recordedStartACount()
        findShown<android.view.View>(R.id.btn_privacy)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, CommonAppPrefs.hasPrivacyPopupShown.value)
        assertEquals(starts + 1, TalkingDataSDK.recordedStartACount())

        Robolectric.buildActivity(LoginActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertNull(findShown<android.view.View>(R.id.btn_privacy))
    }

    /** Types the phone and asks for a code; returns the login screen. */
    private fun askCode(phone: String, agree: Boolean = true): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone_input_edit_text).setText(phone)
        if (agree) activity.findViewById<CheckBox>(R.id.agree_checkbox).isChecked = true
        activity.findViewById<Button>(R.id.buttonGetCode).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun enterCode(activity: LoginActivity, code: String) {
        activity.findViewById<SmsConfirmationView>(R.id.sms_verify_code_view).setEnteredCode(code)
        activity.findViewById<Button>(R.id.button_verify_code).performClick()
    }

    @Test
    fun sendingACodeWithoutTheTermsAsksToAgreeFirst() {
        val phone = TestBackend.newPhone()
        val activity = askCode(phone, agree = false)
        assertNull(TestBackend.store.codes[phone])
        findShown<Button>(R.id.agree_btn)!!.performClick()
        assertTrue(activity.findViewById<CheckBox>(R.id.agree_checkbox).isChecked)
        waitFor("the code") { TestBackend.store.codes[phone] != null }
    }

    @Test
    fun aKnownPhoneLogsInWithTheCodeTheServerSent() {
        val user = TestBackend.newUser("已注册")
        val activity = askCode(user.phoneNumber)
        waitFor("the code") { TestBackend.store.codes[user.phoneNumber] != null }
        enterCode(activity, TestBackend.store.codes[user.phoneNumber]!!)
        waitFor("main screen") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertEquals(user.userId, UserStatusManager.userId.value)
        assertEquals(true, UserStatusManager.isLogin.value)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() {
        val user = TestBackend.newUser()
        val activity = askCode(user.phoneNumber)
        waitFor("the code") { TestBackend.store.codes[user.phoneNumber] != null }
        val wrong = if (TestBackend.store.codes[user.phoneNumber] == "0000") "1111" else "0000"
        enterCode(activity, wrong)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun aNewPhoneRegistersWithNameBirthdayGenderAndAvatar() {
        val phone = TestBackend.newPhone()
        val login = askCode(phone)
        waitFor("the code") { TestBackend.store.codes[phone] != null }
        enterCode(login, TestBackend.store.codes[phone]!!)
        waitFor("registration") { login.isFinishing }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UserRegisterAcitvity::class.java.name, intent.component!!.className)

        val register = Robolectric.buildActivity(UserRegisterAcitvity::class.java, intent).setup().get()
        shadowOf(app).grantPermissions(
            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.CAMERA
        )
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        register.findViewById<android.view.View>(R.id.avatar_image).performClick()
        ShadowLooper.idleMainLooper()
        val picked = File(app.cacheDir, "avatar.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path; path = picked.path }))
        waitFor("the avatar upload") { !UserStatusManager.userPic.value.isNullOrEmpty() }
        assertTrue(TestBackend.store.objects.keys.any { it.startsWith("/coduck/") })

        register.findViewById<EditText>(R.id.input_name_edit).setText("新用户")
        register.inputBirthdayEdit.setText("2000/01/02")
        register.findViewById<RadioButton>(R.id.radio_female).performClick()
        register.findViewById<Button>(R.id.start_button).performClick()
        waitFor("main screen") { register.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted())
        val created = TestBackend.store.userByPhone(phone)
        assertNotNull(created)
        assertEquals("新用户", created!!.userName)
        assertEquals(1, created.gender)
        assertEquals(created.userId, UserStatusManager.userId.value)
    }
}
