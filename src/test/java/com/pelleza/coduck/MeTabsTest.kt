/*
 * Drives the Me tab and every screen reached from it (profile fields, settings, feedback, logout,
 * account deletion, phone change, tags, avatar, cover, album) against TestBackend, checking both
 * what the screens show and what the backend stored. A test signs in with signInAs, builds
 * MainActivity on its Me tab, clicks a view, then takes the started Intent with started() and
 * builds the target screen with open, passing the Intent on so its extras arrive. Backend answers
 * arrive asynchronously, so results are polled with waitFor, and the shared store is read inside
 * synchronized(store). Time-gated behaviour such as click throttles, the coach guide and the code
 * countdown is reached by idling the main looper with a clock step.
 */
package com.pelleza.coduck

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.User
import backend.WalletData
import com.fraggjkee.smsconfirmationview.SmsConfirmationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.activity.MyActivitiesActivity
import com.pelleza.coduck.business.activity.PublishActivityActivity
import com.pelleza.coduck.business.feedback.FeedbackActivity
import com.pelleza.coduck.business.journey.MyJourneysActivity
import com.pelleza.coduck.business.login.LoginActivity
import com.pelleza.coduck.business.me.AboutActivity
import com.pelleza.coduck.business.me.AlbumEditActivity
import com.pelleza.coduck.business.me.BioEditActivity
import com.pelleza.coduck.business.me.LevelActivity
import com.pelleza.coduck.business.me.LicenseActivity
import com.pelleza.coduck.business.me.NameEditActivity
import com.pelleza.coduck.business.me.PhoneEditActivity
import com.pelleza.coduck.business.me.ProfileEditActivity
import com.pelleza.coduck.business.me.SettingsActivity
import com.pelleza.coduck.business.me.TagsEditActivity
import com.pelleza.coduck.business.me.WebViewActivity
import com.pelleza.coduck.business.me.switchRole.verify.IdentityActivity
import com.pelleza.coduck.business.profile.comment.UserCommentsActivity
import com.pelleza.coduck.business.timemgr.MyTimeManagerActivity
import com.pelleza.coduck.business.wallet.WalletLevelActivity
import com.pelleza.coduck.common.ui.CommonAppPrefs
import com.pelleza.common.views.PelleZaTitleBar
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeTabsTest {
    /**
     * A getter, so each use reads the current application rather than one captured when the test
     * object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = TestBackend.store

    /** Signs in as [user] and stores the account as a finished login does. */
    private fun signInAs(user: User): User {
        TestBackend.signIn(user)
        // What the splash does at each start once the privacy terms are agreed (sets up uploads).
        (app as CoduckApplication).initAfterPrivacyAgree()
        // Serialises the backend's user info under the store lock and parses it back as
        // BaseUserInfo, so the app gets its own object in its own model instead of sharing the
        // backend's instance.
        val info = synchronized(store) { Gson().toJson(user.info()) }
        // Sets the account in UserStatusManager as a finished login would, so the screens act for
        // this user without going through the login flow.
        UserStatusManager.updateUserInfo(Gson().fromJson(info, BaseUserInfo::class.java))
        return user
    }

    /** The main screen on its Me tab. */
    private fun meTab(): MainActivity {
        // setup() takes the activity through create, start and resume, so the tab switch below
        // acts on a live screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        // Runs the work the tab switch posted to the main thread, so callers find the Me tab's
        // content in place.
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Starts the screen [intent] names, checking that it is a [cls]. */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent?): T {
        // Fails early if the click started a different screen or none; the same Intent is then
        // used to build the screen, so it receives the extras the app put in.
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Takes the next started Intent off the application's queue, so each click's Intent is read
     * once, and a click that starts nothing leaves it returning null.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Lets the image picker open without asking, as after the user granted the media permissions. */
    private fun grantMedia() = shadowOf(app).grantPermissions(
        android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
        android.Manifest.permission.CAMERA
    )

    /** Lets the throttle of the app's clicks pass, as a user's second tap a moment later. */
    private fun aMomentLater() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    /**
     * Lets the app's next image picker open: PictureSelector drops an open within 600 ms of the last
     * one, read from a static that outlives the test (and the clock) that set it.
     */
    private fun pickerMayOpen() {
        grantMedia()
        // Long.MIN_VALUE / 2 keeps now minus lastClickTime far above 600 ms without overflowing;
        // with MIN_VALUE itself the subtraction would wrap to a negative number and the open would
        // be dropped.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    /** Hands [name] to the image picker the app opened, as a picked photo; [bytes] overrides its content. */
    private fun pickImage(name: String, bytes: ByteArray? = null) {
        // Without bytes, writes a 32×32 PNG filled with a colour from the name's hash, so files
        // under different names usually hold different content.
        val picked = File(app.cacheDir, name).apply {
            outputStream().use {
                if (bytes != null) it.write(bytes)
                else Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(name.hashCode()) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // Hands the file straight to the result listener the picker's config holds, skipping the
        // picker's own screens; it must follow the click that opened the picker.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = picked.path; path = picked.path }))
    }

    private fun clickAction(activity: Activity, titleBarId: Int) {
        // Clicks the action button inside the given title bar; the name and bio editors submit
        // from it.
        activity.findViewById<PelleZaTitleBar>(titleBarId).findViewById<View>(com.pelleza.common.R.id.pelleza_title_bar_action_btn).performClick()
    }

    /** The edit-profile screen, opened from the Me tab's edit button. */
    private fun profileEdit(): ProfileEditActivity {
        val main = meTab()
        main.findViewById<View>(R.id.me_edit_btn).performClick()
        val edit = open(ProfileEditActivity::class.java, started())
        // Lets the edit screen finish the work it posted on start before the caller reads its
        // fields.
        shadowOf(Looper.getMainLooper()).idle()
        return edit
    }

    @Test
    fun userMeTabShowsTheAccountAndTheOrdersCardClearsTheOrderDot() {
        val user = signInAs(TestBackend.newUser("小明").apply { userOrderCount = 2 })
        UserStatusManager.ordersMsgCount.value = 0
        val main = meTab()
        // The tab and the main screen each ask for the count; a tap comes after their answers.
        waitFor("the server's order count") { UserStatusManager.ordersMsgCount.value == 2 }
        // Real time passes for answers still in flight; the idle then delivers what they posted to
        // the main thread.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("小明", text(main, R.id.me_name_view))
        assertEquals("30", text(main, R.id.me_age_view))
        assertEquals(View.GONE, main.findViewById<View>(R.id.me_official_icon).visibility)

        main.findViewById<View>(R.id.me_card_orders).performClick()
        assertEquals(MyJourneysActivity::class.java.name, started()?.component?.className)
        // Opening the orders card resets the count: the local value drops to 0 and so does the
        // backend user's userOrderCount.
        waitFor("the order dot reset") { UserStatusManager.ordersMsgCount.value == 0 }
        assertEquals(0, user.userOrderCount)

        main.findViewById<View>(R.id.me_card_wallet).performClick()
        assertEquals(WalletLevelActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun officialAccountsShowTheBadge() {
        signInAs(TestBackend.newUser("官方").apply { adminType = 1 })
        val main = meTab()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.me_official_icon).visibility)
    }

    /** Runs the main looper with its clock moving until [done] holds. */
    private fun waitTimed(what: String, done: () -> Boolean) =
        waitFor(what) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); done() }

    @Test
    fun coachWithoutActivitiesIsGuidedToThePublisherOnce() {
        // The flag lives in UserStatusManager and outlives a single test, so it is cleared first
        // to make the guide due.
        UserStatusManager.isActivityGuideShown = false
        signInAs(TestBackend.newUser("新搭子", coach = true))
        meTab()
        waitTimed("the guide") { findShown<View>(R.id.confirm_btn) != null }
        findShown<View>(R.id.confirm_btn)!!.performClick()
        assertEquals(PublishActivityActivity::class.java.name, started()?.component?.className)

        // A second Me tab with 3 s of clock passed shows no confirm button, since the guide was
        // already shown once.
        meTab()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(findShown<View>(R.id.confirm_btn))
    }

    @Test
    fun aCoachWhoLeavesBeforeTheGuideShowsGetsItNextTime() {
        UserStatusManager.isActivityGuideShown = false
        signInAs(TestBackend.newUser("匆匆", coach = true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        // The count (none) arrives and the guide is due a second later; the coach closes the app first.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // The screen is destroyed before the clock reaches the guide's delay, so the guide never
        // appears.
        main.pause().stop().destroy()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The flag stays unset because the guide was not shown; the next Me tab below brings it
        // up.
        assertFalse(UserStatusManager.isActivityGuideShown)

        meTab()
        waitTimed("the guide") { findShown<View>(R.id.confirm_btn) != null }
    }

    @Test
    fun coachWithActivitiesGetsNoGuideAndReachesTheirActivitiesAndTimeTable() {
        UserStatusManager.isActivityGuideShown = false
        // Takes an account already present in the store, which has activities of its own, unlike a
        // fresh user.
        val seeded = synchronized(store) { store.userByPhone("13800138001")!! }
        signInAs(seeded)
        val main = meTab()
        // "0项" is what the count view shows before a nonzero count arrives, so this waits for the
        // server's activity count.
        waitTimed("the activity count") { text(main, R.id.me_activities_count_view) != "0项" }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(findShown<View>(R.id.confirm_btn))
        // With activities, no guide is shown and the flag stays unset.
        assertFalse(UserStatusManager.isActivityGuideShown)

        main.findViewById<View>(R.id.me_activities_manage_btn_container).performClick()
        assertEquals(MyActivitiesActivity::class.java.name, started()?.component?.className)
        main.findViewById<View>(R.id.me_time_manage_btn_container).performClick()
        assertEquals(MyTimeManagerActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun coachVerifyCardOpensTheCertificatesOnceIdentifiedElseTheIdentityCheck() {
        val coach = signInAs(TestBackend.newUser("已实名", coach = true).apply { isIdentityVerified = true })
        var main = meTab()
        // An identified coach counts two entries on the verify card; the unidentified coach below
        // counts one, and the same card then opens IdentityActivity instead of LicenseActivity.
        waitFor("the certificates") { text(main, R.id.me_verify_count_view) == "2项" }
        main.findViewById<View>(R.id.me_card_verify).performClick()
        val license = open(LicenseActivity::class.java, started())
        waitFor("the certificate list") { license.findViewById<RecyclerView>(R.id.certificationRecyclerView).adapter != null }
        assertEquals("身份认证（2）", text(license, R.id.certificationTextView))

        main.findViewById<View>(R.id.me_card_review).performClick()
        val reviews = started()
        assertEquals(UserCommentsActivity::class.java.name, reviews?.component?.className)
        // The reviews screen receives the coach's own id under "userId"; a missing extra reads as
        // the default 0 and fails the check.
        assertEquals(coach.userId, reviews!!.getLongExtra("userId", 0))

        signInAs(TestBackend.newUser("未实名", coach = true))
        main = meTab()
        waitFor("the certificates") { text(main, R.id.me_verify_count_view) == "1项" }
        main.findViewById<View>(R.id.me_card_verify).performClick()
        assertEquals(IdentityActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun levelScreenShowsTheServersLevelFromTheWallet() {
        signInAs(TestBackend.newUser("等级", coach = true))
        val main = meTab()
        main.findViewById<View>(R.id.me_card_wallet).performClick()
        val wallet = open(WalletLevelActivity::class.java, started())
        wallet.findViewById<View>(R.id.level_detail).performClick()
        val level = open(LevelActivity::class.java, started())
        waitFor("the level") { text(level, R.id.lv_levelup_tips).isNotEmpty() }
        // A new coach has zero experience and shows level V1.
        assertTrue(text(level, R.id.lv_levelup_tips).startsWith("当前经验0点"))
        assertEquals("V1 新手搭子", text(level, R.id.lv_title))
    }

    /** The settings screen, opened from the Me tab's settings button. */
    private fun settings(): Pair<MainActivity, SettingsActivity> {
        val main = meTab()
        main.findViewById<View>(R.id.me_config_btn).performClick()
        return main to open(SettingsActivity::class.java, started())
    }

    @Test
    fun settingsPushSwitchAboutPagesAndPhoneRowByRole() {
        signInAs(TestBackend.newUser("设置"))
        var settings = settings().second
        // The phone row is hidden for a plain user; for a coach it is shown, as checked further
        // down.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.config_phone_num_container).visibility)
        val push = settings.findViewById<CompoundButton>(R.id.switch_custom_push)
        // Flipping the switch writes the new state into the preference at once, with no save step.
        push.isChecked = !push.isChecked
        assertEquals(push.isChecked, CommonAppPrefs.acceptCustomPush.value)

        settings.findViewById<View>(R.id.about_btn_container).performClick()
        val about = open(AboutActivity::class.java, started())
        about.findViewById<View>(R.id.btn_privacy).performClick()
        val page = started()
        assertEquals("隐私政策", page?.getStringExtra(WebViewActivity.KEY_TITLE))
        val web = open(WebViewActivity::class.java, page)
        assertEquals("隐私政策", web.findViewById<TextView>(com.pelleza.common.R.id.pelleza_title_bar_title).text.toString())
        // The WebView loads exactly the URL handed over in the Intent, and the title bar shows the
        // title from the same Intent.
        assertEquals(page!!.getStringExtra(WebViewActivity.KEY_URL), shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)

        val coach = signInAs(TestBackend.newUser("搭子设置", coach = true))
        settings = settings().second
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.config_phone_num_container).visibility)
        // Masks the number: first three digits, six asterisks, last two; an 11-digit 13912345678
        // shows as 139******78.
        assertEquals(coach.phoneNumber.take(3) + "******" + coach.phoneNumber.takeLast(2), text(settings, R.id.config_phone_num_edit))
    }

    @Test
    fun feedbackReachesTheServerNamedOrAnonymous() {
        val user = signInAs(TestBackend.newUser("反馈"))
        val settings = settings().second
        settings.findViewById<View>(R.id.config_feedback_btn_container).performClick()
        val intent = started()
        assertEquals(user.userId, intent!!.getLongExtra("key_user_id", 0))
        var feedback = open(FeedbackActivity::class.java, intent)
        feedback.findViewById<View>(R.id.submit_button).performClick()
        // An empty submit only shows this toast; the screen stays open for the next attempt.
        assertEquals(app.getString(R.string.feedback_title), ShadowToast.getTextOfLatestToast())

        // Keeps a reference to the live reports list; later reads of its last entry are taken
        // under the same lock.
        val reports = synchronized(store) { store.part(backend.OpsData::class.java) { backend.OpsData() }.reports }
        feedback.findViewById<EditText>(R.id.edit_text).setText("希望增加夜间模式")
        // Lets the click throttle expire, so this second tap on submit is not dropped as a double
        // tap.
        aMomentLater()
        feedback.findViewById<View>(R.id.submit_button).performClick()
        waitFor("the feedback") { feedback.isFinishing }
        val named = synchronized(store) { reports.last() }
        assertEquals("希望增加夜间模式" to user.userId, named.reason to named.reporterUserId)
        // Feedback is stored as a report with the text as reason, the sender as reporter and no
        // reported user (0).
        assertEquals(0L, named.reportedUserId)

        feedback = open(FeedbackActivity::class.java, intent)
        feedback.findViewById<EditText>(R.id.edit_text).setText("匿名建议")
        feedback.findViewById<CompoundButton>(R.id.noname_toggle).isChecked = true
        // With the anonymous toggle on, the stored report has reporter 0 instead of the user's id.
        feedback.findViewById<View>(R.id.submit_button).performClick()
        waitFor("the anonymous feedback") { feedback.isFinishing }
        assertEquals("匿名建议" to 0L, synchronized(store) { reports.last().let { it.reason to it.reporterUserId } })
    }

    @Test
    fun logoutReturnsToLoginWithTheEarlierScreensFinished() {
        signInAs(TestBackend.newUser("退出"))
        val (main, settings) = settings()
        settings.findViewById<View>(R.id.logout_btn).performClick()
        // Logout finishes the main screen and settings together, opens login, and clears the
        // session to logged out with user id 0.
        assertTrue(main.isFinishing)
        assertTrue(settings.isFinishing)
        assertEquals(LoginActivity::class.java.name, started()?.component?.className)
        assertEquals(false, UserStatusManager.isLogin.value)
        assertEquals(0L, UserStatusManager.userId.value)
    }

    @Test
    fun deletingTheAccountRemovesItOnTheServerAndSignsOut() {
        val user = signInAs(TestBackend.newUser("注销"))
        val (main, settings) = settings()
        settings.findViewById<View>(R.id.config_delete_account_btn).performClick()
        // Lets the confirm popup appear; deletion happens only after its confirm button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle()
        findShown<View>(R.id.popup_delete_confirm_btn)!!.performClick()
        waitFor("the sign-out") { settings.isFinishing }
        // The account is gone from the store's users, and the app signs out as with logout.
        assertNull(synchronized(store) { store.users[user.userId] })
        assertTrue(main.isFinishing)
        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun anAccountWithMoneyLeftIsNotDeleted() {
        val user = signInAs(TestBackend.newUser("有余额"))
        // A positive balance of 10.0 in the wallet makes the server refuse deletion, so the
        // account, the session and the settings screen all stay.
        synchronized(store) { store.part(WalletData::class.java) { WalletData() }.balances[user.userId] = 10.0 }
        val settings = settings().second
        settings.findViewById<View>(R.id.config_delete_account_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        findShown<View>(R.id.popup_delete_confirm_btn)!!.performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "钱包仍有余额，请先提现后再注销" }
        assertNotNull(synchronized(store) { store.users[user.userId] })
        assertFalse(settings.isFinishing)
        assertEquals(true, UserStatusManager.isLogin.value)
    }

    /** The phone change screen, opened from the settings' phone row, with [phone] typed and a code asked for. */
    private fun askPhoneCode(settings: SettingsActivity, phone: String): PhoneEditActivity {
        settings.findViewById<View>(R.id.config_phone_num_container).performClick()
        val edit = open(PhoneEditActivity::class.java, started())
        edit.findViewById<EditText>(R.id.phone_input_edit_text).setText(phone)
        // The get-code button turns enabled once a number is typed, so a disabled button here
        // means the number was not accepted.
        assertTrue(edit.findViewById<Button>(R.id.buttonGetCode).isEnabled)
        edit.findViewById<Button>(R.id.buttonGetCode).performClick()
        // Polls the store for the code the backend issued; the tests then type that code, as a
        // user would from the SMS.
        waitFor("the code") { store.codes[phone] != null }
        return edit
    }

    private fun enterPhoneCode(edit: PhoneEditActivity, code: String) {
        edit.findViewById<SmsConfirmationView>(R.id.sms_verify_code_view).setEnteredCode(code)
        // The verify button turns enabled only once a full code is entered.
        assertTrue(edit.findViewById<Button>(R.id.button_verify_code).isEnabled)
        edit.findViewById<Button>(R.id.button_verify_code).performClick()
    }

    @Test
    fun changingThePhoneWithTheServersCodeUpdatesTheNumberAndSignsInAgain() {
        val coach = signInAs(TestBackend.newUser("换号", coach = true))
        val settings = settings().second
        val phone = TestBackend.newPhone()
        val edit = askPhoneCode(settings, phone)
        enterPhoneCode(edit, store.codes[phone]!!)
        waitFor("the new number") { edit.isFinishing }
        assertEquals("更换绑定手机号成功", ShadowToast.getTextOfLatestToast())
        assertEquals(phone, coach.phoneNumber)
        assertEquals(phone, UserStatusManager.phoneNum.value)
        // The token now held by UserStatusManager resolves to the same user, so the app signed in
        // again with the new number.
        assertEquals(coach, store.userByToken(UserStatusManager.token.value))
        assertEquals(phone.take(3) + "******" + phone.takeLast(2), text(settings, R.id.config_phone_num_edit))
    }

    @Test
    fun theServersCodeEnteredAfterTheCountdownEndedStillChangesThePhone() {
        val coach = signInAs(TestBackend.newUser("慢码", coach = true))
        val phone = TestBackend.newPhone()
        val edit = askPhoneCode(settings().second, phone)
        val verify = edit.findViewById<Button>(R.id.button_verify_code)
        // The verify button shows a "重新发送(" label with a count while the countdown runs.
        waitFor("the countdown") { verify.text.startsWith("重新发送(") }
        // 61 s of clock runs the countdown out, and the label drops its count; the issued code is
        // still accepted afterwards.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertEquals("重新发送", verify.text.toString())
        enterPhoneCode(edit, store.codes[phone]!!)
        waitFor("the new number") { edit.isFinishing }
        assertEquals(phone, coach.phoneNumber)
    }

    @Test
    fun aWrongCodeOrATakenNumberLeavesThePhoneUnchanged() {
        val coach = signInAs(TestBackend.newUser("错码", coach = true))
        val old = coach.phoneNumber
        val settings = settings().second
        val phone = TestBackend.newPhone()
        var edit = askPhoneCode(settings, phone)
        // Chooses a code certain to differ from the issued one: "1111" if the backend issued
        // "0000", otherwise "0000".
        enterPhoneCode(edit, if (store.codes[phone] == "0000") "1111" else "0000")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(edit.isFinishing)
        assertEquals(old, coach.phoneNumber)

        // A number already bound to another account is refused even with its correct code, and
        // neither the backend nor UserStatusManager change.
        val taken = TestBackend.newUser("他人").phoneNumber
        edit = askPhoneCode(settings, taken)
        enterPhoneCode(edit, store.codes[taken]!!)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "更换绑定手机号失败" }
        assertEquals(old, coach.phoneNumber)
        assertEquals(old, UserStatusManager.phoneNum.value)
    }

    @Test
    fun aNewNameReachesTheServerAndShowsOnTheMeTab() {
        val user = signInAs(TestBackend.newUser("旧名字"))
        val edit = profileEdit()
        edit.findViewById<View>(R.id.name_edit_container).performClick()
        val name = open(NameEditActivity::class.java, started())
        assertEquals("旧名字", name.findViewById<EditText>(R.id.edit_profile_name_edit).text.toString())
        name.findViewById<EditText>(R.id.edit_profile_name_edit).setText("新名字")
        clickAction(name, R.id.edit_name_titlebar)
        waitFor("the new name") { name.isFinishing }
        assertEquals("新名字", user.userName)
        assertEquals("新名字", text(edit, R.id.profile_name_edit))
        // A freshly built Me tab reads the new name, so it reached the shared user state and not
        // only the editor.
        assertEquals("新名字", text(meTab(), R.id.me_name_view))
    }

    @Test
    fun anEmptyOrRefusedNameIsNotStored() {
        val user = signInAs(TestBackend.newUser("原名"))
        var name = Robolectric.buildActivity(NameEditActivity::class.java).setup().get()
        name.findViewById<EditText>(R.id.edit_profile_name_edit).setText("")
        // An empty name is caught on the device: toast shown, screen kept open.
        clickAction(name, R.id.edit_name_titlebar)
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(name.isFinishing)

        name = Robolectric.buildActivity(NameEditActivity::class.java).setup().get()
        name.findViewById<EditText>(R.id.edit_profile_name_edit).setText("   ")
        // Blank spaces pass the local empty check and go to the server, which refuses; the screen
        // still closes, and neither the server nor UserStatusManager keep the blank name.
        clickAction(name, R.id.edit_name_titlebar)
        waitFor("the refusal") { name.isFinishing }
        assertEquals("名字更新失败", ShadowToast.getTextOfLatestToast())
        assertEquals("原名", user.userName)
        assertEquals("原名", UserStatusManager.userName.value)
    }

    @Test
    fun aPlainUserWhoseCoachApplicationPassedEditsOnlyOnTheCoachSide() {
        // A plain user whose coach application passed is sent to the coach side for edits.
        signInAs(TestBackend.newUser("已通过").apply { coachStatus = "PASSED" })
        val edit = profileEdit()
        edit.findViewById<View>(R.id.name_edit_container).performClick()
        assertEquals("注册成为搭子后，个人资料只能在搭子端修改。", ShadowToast.getTextOfLatestToast())
        // Null confirms the name row started no editor, only showed the toast.
        assertNull(started())
        // The bio row is hidden for this user, while a coach reaches the bio editor below.
        assertEquals(View.GONE, edit.findViewById<View>(R.id.bio_edit_container).visibility)
    }

    @Test
    fun aNewBioReachesTheServer() {
        val coach = signInAs(TestBackend.newUser("简介", coach = true))
        val edit = profileEdit()
        edit.findViewById<View>(R.id.bio_edit_container).performClick()
        val bio = open(BioEditActivity::class.java, started())
        bio.findViewById<EditText>(R.id.edit_profile_name_edit).setText("周末可约，新手友好")
        clickAction(bio, R.id.edit_bio_titlebar)
        waitFor("the new bio") { bio.isFinishing }
        assertEquals("周末可约，新手友好", coach.bio)
        assertEquals("周末可约，新手友好", text(edit, R.id.profile_bio_edit))
    }

    @Test
    fun aBirthdayPickedInThePickerReachesTheServerAndTheAgeShows() {
        val user = signInAs(TestBackend.newUser("生日"))
        val edit = profileEdit()
        edit.findViewById<View>(R.id.birth_edit_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val wheels = ArrayList<NumberPicker>()
        fun collect(v: View) {
            // Only pickers that are shown are collected, so wheels fill in view order: year,
            // month, day.
            if (v is NumberPicker && v.isShown) wheels.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        windowRoots().forEach { collect(it) }
        wheels[0].value = 2000
        wheels[1].value = 6
        wheels[2].value = 15
        findShown<View>(com.lxj.xpopupext.R.id.btnConfirm)!!.performClick()
        waitFor("the birthday") { ShadowToast.getTextOfLatestToast() == "生日更新成功" }
        assertEquals("2000/06/15", user.birthday)
        assertEquals("2000/06/15", text(edit, R.id.edit_profile_birth_edit))
        // The expected age is computed from today with Period, so the test holds on any date and
        // counts a year only once the birthday has passed.
        val age = java.time.Period.between(java.time.LocalDate.of(2000, 6, 15), java.time.LocalDate.now()).years
        assertEquals(age, user.age)
        assertEquals(age.toString(), text(meTab(), R.id.me_age_view))
    }

    @Test
    fun tagsWithACustomTagReachTheServerAndShowOnTheProfileEditor() {
        val coach = signInAs(TestBackend.newUser("标签", coach = true).apply { tags = listOf("网球") })
        val edit = profileEdit()
        waitFor("the profile") { text(edit, R.id.profile_tags_edit) == "网球" }
        edit.findViewById<View>(R.id.tags_edit_container).performClick()
        val tags = open(TagsEditActivity::class.java, started())
        val list = tags.findViewById<RecyclerView>(R.id.recyclerViewTags)
        fun cell(text: String): Button? {
            // Measures and lays out at a fixed 1080×8000 before each lookup, so the RecyclerView
            // binds every tag cell and a cell can be found by its text without a window.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<Button>(R.id.switch_item_select_tag) }
                .firstOrNull { it.text.toString() == text }
        }
        // Cells show a tag with a "搭子" suffix: the stored tag "网球" appears selected as "网球搭子".
        assertTrue(cell("网球搭子")!!.isSelected)

        cell("骑行搭子")!!.performClick()
        // "＋" is the add cell; it opens a popup for a custom tag name.
        cell("＋")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        findShown<EditText>(R.id.edit_profile_name_edit)!!.setText("飞盘")
        findShown<View>(R.id.name_edit_confirm_button)!!.performClick()
        assertTrue(cell("飞盘搭子")!!.isSelected)
        // After a custom tag is added, the add cell is still in the list.
        assertNotNull("the add cell stays", cell("＋"))

        tags.findViewById<View>(R.id.nextButton).performClick()
        waitFor("the tags") { tags.isFinishing }
        // Stored in order: the existing tag, the clicked one, then the custom one, each without
        // the suffix; the screen also returns RESULT_OK.
        assertEquals(listOf("网球", "骑行", "飞盘"), coach.tags)
        assertEquals(Activity.RESULT_OK, shadowOf(tags).resultCode)
    }

    @Test
    fun theAddCellOpensTheEditorAgainAfterACustomTagWasAdded() {
        signInAs(TestBackend.newUser("再加", coach = true).apply { tags = listOf("网球") })
        val edit = profileEdit()
        waitFor("the profile") { text(edit, R.id.profile_tags_edit) == "网球" }
        edit.findViewById<View>(R.id.tags_edit_container).performClick()
        val list = open(TagsEditActivity::class.java, started()).findViewById<RecyclerView>(R.id.recyclerViewTags)
        // The cells as the user sees them scrolled to the end, where the add cell is.
        fun cell(text: String): Button {
            // Lets the click throttle pass before each lookup, since the test taps cells in quick
            // succession.
            aMomentLater()
            // Scrolls far past the end, so the add cell at the end is bound and among the
            // children.
            list.scrollBy(0, 10_000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<Button>(R.id.switch_item_select_tag) }
                .first { it.text.toString() == text }
        }
        cell("＋").performClick()
        aMomentLater()
        findShown<EditText>(R.id.edit_profile_name_edit)!!.setText("桨板")
        findShown<View>(R.id.name_edit_confirm_button)!!.performClick()
        assertTrue(cell("桨板搭子").isSelected)
        // Confirming closes the name popup, and the new tag is selected.
        assertNull(findShown<View>(R.id.edit_profile_name_edit))

        cell("＋").performClick()
        aMomentLater()
        // The add cell must open the popup again after a custom tag was added, and the earlier tag
        // stays selected.
        assertNotNull("the editor opens again", findShown<EditText>(R.id.edit_profile_name_edit))
        assertTrue(cell("桨板搭子").isSelected)
    }

    @Test
    fun aPickedAvatarIsUploadedAndStoredOnTheServer() {
        val user = signInAs(TestBackend.newUser("头像"))
        val edit = profileEdit()
        pickerMayOpen()
        edit.findViewById<View>(R.id.head_edit_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickImage("head.png")
        waitFor("the avatar") { user.headPic != null && UserStatusManager.userPic.value == user.headPic }
        // Some stored object's key, less a "/coduck" prefix, ends the new headPic URL, so the
        // picked image was uploaded to the backend.
        assertTrue(store.objects.keys.any { user.headPic!!.endsWith(it.removePrefix("/coduck")) })
        ShadowLooper.idleMainLooper()
        // No failure toast appears once all posted work has run.
        assertFalse(ShadowToast.getTextOfLatestToast().orEmpty().startsWith("头像更新失败"))
    }

    @Test
    fun aFailedAvatarUploadIsReportedAndTheOldOneKept() {
        val user = signInAs(TestBackend.newUser("过期").apply { headPic = "https://assets.example/old.png" })
        val edit = profileEdit()
        // The session ends on the server (e.g. signed out elsewhere): the upload gets no credentials.
        synchronized(store) { store.tokens.values.removeAll { it == user.userId } }
        pickerMayOpen()
        edit.findViewById<View>(R.id.head_edit_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickImage("late.png")
        waitFor("the failure") { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("头像更新失败") }
        // The upload fails for want of a session and the earlier avatar URL stays as it was.
        assertEquals("https://assets.example/old.png", user.headPic)
    }

    @Test
    fun aPickedCoverReachesTheServerAndShowsAsTheThumbnail() {
        val coach = signInAs(TestBackend.newUser("封面", coach = true))
        val edit = profileEdit()
        // Waits for the profile to load: a coach without a cover has the thumbnail hidden.
        waitFor("the profile") { edit.findViewById<View>(R.id.edit_cover_thumb).visibility == View.GONE }
        pickerMayOpen()
        edit.findViewById<View>(R.id.cover_edit_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickImage("cover.png")
        waitFor("the cover") { ShadowToast.getTextOfLatestToast() == "背景更新成功" }
        // The stored cover URL lies under the backend's objects endpoint in images/covers/, and
        // the thumbnail turns visible.
        assertTrue(coach.coverPhoto!!.startsWith(TestBackend.backend.objectsEndpoint + "/images/covers/"))
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.edit_cover_thumb).visibility)
    }

    @Test
    fun aNewAlbumPhotoCanBeDeletedAtOnce() {
        val coach = signInAs(TestBackend.newUser("相册", coach = true))
        val edit = profileEdit()
        edit.findViewById<View>(R.id.album_edit_container).performClick()
        val album = open(AlbumEditActivity::class.java, started())
        val grid = album.findViewById<RecyclerView>(R.id.albumRecyclerViewPhotos)
        // Uses the grid's second slot; the photo picked for it is stored with orderNo 1.
        val slot = grid.findViewHolderForAdapterPosition(1)!!.itemView
        pickerMayOpen()
        slot.findViewById<View>(R.id.switch_upload_photo_plus).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickImage("album.png")
        val media = { synchronized(store) { store.part(backend.ProfileData::class.java) { backend.ProfileData() }.media.values.filter { it.userId == coach.userId } } }
        // Waits for both sides: a public media record with orderNo 1 on the server, and the slot's
        // delete button shown.
        waitFor("the photo") { media().any { it.orderNo == 1 && it.status == "PUBLIC" } && slot.findViewById<View>(R.id.switch_upload_photo_delete).visibility == View.VISIBLE }

        slot.findViewById<View>(R.id.switch_upload_photo_delete).performClick()
        // Deleting marks the coach's media records DELETED in the store rather than removing them.
        waitFor("the deletion") { media().all { it.status == "DELETED" } }
        // The slot turns back to an empty plus slot, and the album screen has set RESULT_OK.
        waitFor("the empty slot") { slot.findViewById<View>(R.id.switch_upload_photo_plus).visibility == View.VISIBLE }
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
    }
}
