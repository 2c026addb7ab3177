/*
 * Keeps the signed-in user's profile and session flags in SharedPreferences-backed LiveData, one
 * preference key per field, so screens can observe values that outlast the process. Each update
 * method writes the preference first and then sets the matching LiveData value, so the stored and
 * observed copies stay in step. login starts the IM session and the push SDK and then marks the
 * user as logged in. logout ends the IM session, resets the profile fields through clearInfo and
 * reopens the login screen. updateUserInfo copies a server user record into these fields and logs
 * out instead when the record marks the user as banned.
 */
package com.pelleza.coduck.business

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.pelleza.coduck.api.user.AdminType
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.api.user.CoachVerifyStatus
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.login.LoginActivity
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.FormatUtils
import com.pelleza.common.utils.SharedPreferencesLiveData
import com.igexin.sdk.PushManager
import java.util.Date
import unnamed.getApp

object UserStatusManager {
    /**
     * These strings are the preference keys, so renaming one stops the stored value from being
     * found under the new name.
     */
    private const val IS_LOGIN = "KEY_IS_LOGIN"
    private const val USER_ROLE = "KEY_USER_ROLE"
    private const val USER_NAME = "KEY_USER_NAME"
    private const val BIO = "KEY_BIO"
    private const val PHONE_NUMBER = "KEY_PHONE_NUMBER"
    private const val USER_ID = "KEY_USER_ID"
    private const val USER_SIG = "KEY_USER_SIG"
    private const val USER_PIC = "KEY_USER_PIC"
    private const val USER_GENDER = "KEY_USER_GENDER"
    private const val USER_BIRTHDAY = "KEY_USER_BIRTHDAY"
    private const val AGE = "KEY_AGE"
    private const val IS_IDENTITY_VERIFIED = "KEY_IS_IDENTITY_VERIFIED"
    private const val REAL_NAME = "KEY_REAL_NAME"
    private const val USER_RATING = "KEY_USER_RATING"
    private const val ID_NUMBER = "KEY_ID_NUMBER"
    private const val COACH_STATUS = "KEY_COACH_STATUS"
    private const val RECOMMEND_STATUS = "KEY_RECOMMEND_STATUS"
    private const val ADMIN_TYPE = "KEY_ADMIN_TYPE"
    private const val IS_NEW_LAUNCH_USER = "KEY_IS_NEW_LAUNCH_USER"
    private const val IS_NEW_USER = "KEY_IS_NEW_USER"
    private const val USER_TOKEN = "KEY_USER_TOKEN"
    private const val CID = "KEY_CID"
    private const val CITY = "KEY_CITY"
    private const val HAS_SCHEDULE = "KEY_HAS_SCHEDULE"
    private const val IM_MSG_COUNT = "KEY_IM_MSG_COUNT"
    private const val ORDERS_MSG_COUNT = "KEY_ORDERS_MSG_COUNT"
    private const val DONT_ASK_FOR_PUSH_PERMISSION = "KEY_DONT_ASK_FOR_PUSH_PERMISSION"

    /**
     * AppBase.instance is read when UserStatusManager is first touched, because this initializer
     * runs then.
     */
    private val prefs = SharedPreferencesLiveData(AppBase.instance as Context)
    /**
     * Each field comes from prefs.observe with its key, stored type and fallback value; the update
     * methods below assign .value on these objects rather than replacing them, so existing
     * observers keep receiving changes.
     */
    var isLogin: MutableLiveData<Boolean> = prefs.observe(IS_LOGIN, Boolean::class.java, false)
    var role: MutableLiveData<Role> = prefs.observe(USER_ROLE, Role::class.java, Role.User)
    var userName: MutableLiveData<String> = prefs.observe(USER_NAME, String::class.java, "")
    var bio: MutableLiveData<String> = prefs.observe(BIO, String::class.java, "")
    var phoneNum: MutableLiveData<String> = prefs.observe(PHONE_NUMBER, String::class.java, "")
    var userId: MutableLiveData<Long> = prefs.observe(USER_ID, Long::class.java, 0L)
    var userSig: MutableLiveData<String> = prefs.observe(USER_SIG, String::class.java, "")
    var userPic: MutableLiveData<String> = prefs.observe(USER_PIC, String::class.java, "")
    var gender: MutableLiveData<Gender> = prefs.observe(USER_GENDER, Gender::class.java, Gender.Unknown)
    var birthday: MutableLiveData<Date> = prefs.observe(USER_BIRTHDAY, Date::class.java, Date())
    /**
     * The fallback age of 18 is independent of the birthday fallback of Date(); only
     * updateBirthday derives age from a birthday.
     */
    var age: MutableLiveData<Int> = prefs.observe(AGE, Int::class.java, 18)
    var isIdentityVerified: MutableLiveData<Boolean> = prefs.observe(IS_IDENTITY_VERIFIED, Boolean::class.java, false)
    var realName: MutableLiveData<String> = prefs.observe(REAL_NAME, String::class.java, "")
    /**
     * The stored type is Float, so null exists only in memory, set by updateUserRating(null).
     */
    var rating: MutableLiveData<Float?> = prefs.observe(USER_RATING, Float::class.java, 0f)
    var idNumber: MutableLiveData<String?> = prefs.observe(ID_NUMBER, String::class.java, "")
    var coachStatus: MutableLiveData<CoachVerifyStatus?> = prefs.observe(COACH_STATUS, CoachVerifyStatus::class.java, CoachVerifyStatus.NONE)
    var recommendStatus: MutableLiveData<Int?> = prefs.observe(RECOMMEND_STATUS, Int::class.java, 0)
    /**
     * Admin type is held as the Int ordinal of AdminType, not the enum, so reordering AdminType's
     * constants changes what stored values mean.
     */
    var adminType: MutableLiveData<Int?> = prefs.observe(ADMIN_TYPE, Int::class.java, AdminType.NONE.ordinal)
    var isNewLaunchUser: MutableLiveData<Boolean> = prefs.observe(IS_NEW_LAUNCH_USER, Boolean::class.java, true)
    var isNewUser: MutableLiveData<Boolean> = prefs.observe(IS_NEW_USER, Boolean::class.java, true)
    var token: MutableLiveData<String> = prefs.observe(USER_TOKEN, String::class.java, "")
    var cid: MutableLiveData<String> = prefs.observe(CID, String::class.java, "")
    var city: MutableLiveData<String> = prefs.observe(CITY, String::class.java, "")
    var hasSchedule: MutableLiveData<Boolean> = prefs.observe(HAS_SCHEDULE, Boolean::class.java, false)
    var imMsgCount: MutableLiveData<Int> = prefs.observe(IM_MSG_COUNT, Int::class.java, 0)
    var ordersMsgCount: MutableLiveData<Int> = prefs.observe(ORDERS_MSG_COUNT, Int::class.java, 0)
    var dontAskForPushPermission: MutableLiveData<Boolean> = prefs.observe(DONT_ASK_FOR_PUSH_PERMISSION, Boolean::class.java, false)
    /**
     * These two flags are plain in-memory fields: they are not persisted, start false in each
     * process and are not reset by clearInfo.
     */
    var isActivityGuideShown: Boolean = false
    var dontAskForPushPermissionThisTime: Boolean = false

    /**
     * Like every update method here, this assigns LiveData.value, which must be called on the main
     * thread, so callers of these methods, login, logout and updateUserInfo must run there.
     */
    fun updateIsLogin(isLogin: Boolean) {
        prefs.put(IS_LOGIN, isLogin)
        this.isLogin.value = isLogin
    }

    fun setDontAskForPushPermission(dontAsk: Boolean) {
        prefs.put(DONT_ASK_FOR_PUSH_PERMISSION, dontAsk)
        this.dontAskForPushPermission.value = dontAsk
    }

    fun updateBio(bio: String) {
        prefs.put(BIO, bio)
        this.bio.value = bio
    }

    /**
     * True only for the SUPER_ADMIN or ADMIN ordinal; NONE, any other ordinal or a null value
     * gives false.
     */
    fun hasOpsAuth(): Boolean {
        return adminType.value == AdminType.SUPER_ADMIN.ordinal || adminType.value == AdminType.ADMIN.ordinal
    }

    fun updateAdminType(adminType: Int) {
        prefs.put(ADMIN_TYPE, adminType)
        this.adminType.value = adminType
    }

    fun updateToken(token: String) {
        prefs.put(USER_TOKEN, token)
        this.token.value = token
    }

    fun updateRole(role: Role) {
        prefs.put(USER_ROLE, role)
        this.role.value = role
    }

    fun updateUserName(name: String) {
        prefs.put(USER_NAME, name)
        userName.value = name
    }

    fun updateUserId(id: Long) {
        prefs.put(USER_ID, id)
        userId.value = id
    }

    fun updateUserSig(sig: String) {
        prefs.put(USER_SIG, sig)
        userSig.value = sig
    }

    fun updateUserPic(picUrl: String) {
        prefs.put(USER_PIC, picUrl)
        userPic.value = picUrl
    }
    fun updateGender(gender: Gender){
        prefs.put(USER_GENDER, gender)
        this.gender.value = gender
    }
    fun updateBirthday(birthday: Date){
        prefs.put(USER_BIRTHDAY, birthday)
        this.birthday.value = birthday
        // Age follows the new birthday, so updateUserInfo's later updateAge can overwrite it with
        // the server's age.
        updateAge(FormatUtils.calcAgeFromBirthday(birthday))
    }

    fun updateAge(age: Int){
        prefs.put(AGE, age)
        this.age.value = age
    }

    fun updateIsIdentityVerified(verified: Boolean){
        prefs.put(IS_IDENTITY_VERIFIED, verified)
        this.isIdentityVerified.value = verified
    }

    fun updateUserRating(rating: Float?){
        if (rating != null) {
            prefs.put(USER_RATING, rating)
            this.rating.value = rating
        } else {
            // Stored as 0, but observers see no rating
            prefs.put(USER_RATING, 0f)
            this.rating.value = null
        }
    }

    fun updateRealName(realName: String){
        prefs.put(REAL_NAME, realName)
        this.realName.value = realName
    }

    fun updateIdNumber(idNumber: String){
        prefs.put(ID_NUMBER, idNumber)
        this.idNumber.value = idNumber
    }

    fun updateCoachStatus(status: CoachVerifyStatus){
        prefs.put(COACH_STATUS, status)
        this.coachStatus.value = status
    }

    fun updateRecommendStatus(status: Int){
        prefs.put(RECOMMEND_STATUS, status)
        recommendStatus.value = status
    }

    fun updateIsNewUser(isNewUser: Boolean){
        prefs.put(IS_NEW_USER, isNewUser)
        this.isNewUser.value = isNewUser
    }

    fun updateIsNewLaunchUser(isNewLaunchUser: Boolean){
        prefs.put(IS_NEW_LAUNCH_USER, isNewLaunchUser)
        this.isNewLaunchUser.value = isNewLaunchUser
    }

    fun updatePhoneNum(it: String){
        prefs.put(PHONE_NUMBER, it)
        this.phoneNum.value = it
    }

    /**
     * isLogin becomes true only after the IM login call and push initialization have returned, so
     * isLogin observers react after both.
     */
    fun login() {
        IMManager.login()
        PushManager.getInstance().initialize(AppBase.instance as Context)
        updateIsLogin(true)
    }

    /**
     * The IM session is ended before the profile, including the user id and sig, is wiped, and the
     * screen change comes last.
     */
    fun logout() {
        IMManager.logout()
        clearInfo()
        goBackToStart()
    }

    /**
     * Resets the profile fields to the same values their LiveData fields fall back to. Token, cid,
     * city, hasSchedule, the message counts, isNewUser and dontAskForPushPermission are left as
     * they are. The birthday reset to Date() also recomputes age through updateBirthday.
     */
    fun clearInfo() {
        updateUserRating(null)
        updateIsLogin(false)
        updateUserPic("")
        updateUserSig("")
        updateAdminType(AdminType.NONE.ordinal)
        updateUserName("")
        updateBio("")
        updateIsNewLaunchUser(true)
        updateGender(Gender.Unknown)
        updateUserId(0L)
        updatePhoneNum("")
        updateRole(Role.User)
        updateBirthday(Date())
        updateIsIdentityVerified(false)
        updateRealName("")
        updateIdNumber("")
        updateAdminType(AdminType.NONE.ordinal)
        updateCoachStatus(CoachVerifyStatus.NONE)
        updateRecommendStatus(0)
    }

    /**
     * All open activities are finished first. LoginActivity is then started from the application
     * context, which Android only allows with FLAG_ACTIVITY_NEW_TASK because that context is not
     * an Activity.
     */
    private fun goBackToStart() {
        AppBase.instance.finishAllActivities()
        val app = getApp()
        val intent = Intent(app, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        app.startActivity(intent)
    }

    /**
     * Most fields are written only when the record's value is non-null, so a partial record leaves
     * the other stored values unchanged. adminType, rating, coachStatus and recommendStatus are
     * always written.
     */
    fun updateUserInfo(userInfo: BaseUserInfo) {
        userInfo.userId?.let {
            updateUserId(it.toLong())
        }
        userInfo.userSig?.let {
            updateUserSig(it)
        }
        // Both branches pass the record's rating through, so a null rating clears the in-memory
        // rating and stores 0f.
        if (userInfo.rating != null) {
            updateUserRating(userInfo.rating)
        } else {
            updateUserRating(null)
        }
        userInfo.userName?.let {
            updateUserName(it)
        }
        UserStatusManager.updateAdminType(userInfo.adminType)
        userInfo.bio?.let {
            UserStatusManager.updateBio(it)
        }
        userInfo.headPic?.let {
            UserStatusManager.updateUserPic(it)
        }
        userInfo.userSig?.let {
            UserStatusManager.updateUserSig(it)
        }
        userInfo.birthday?.let {
            UserStatusManager.updateBirthday(FormatUtils.str2Date(it))
        }
        userInfo.gender?.let {
            // The value is used as a Gender ordinal: 1 picks the second constant, and anything
            // outside 0 until Gender.values().size throws.
            UserStatusManager.updateGender(Gender.values()[it.toInt()])
        }
        userInfo.age?.let {
            UserStatusManager.updateAge(it.toInt())
        }
        userInfo.userType?.let {
            // A userType that Role.fromDisplayText does not map to a role leaves the stored role
            // unchanged.
            Role.fromDisplayText(it)?.let { role ->
                UserStatusManager.updateRole(role)
            }
        }
        userInfo.isBanned?.let {
            if (it) {
                // logout() runs clearInfo() and opens the login screen here, so fields applied
                // above are wiped, and the fields below are not written.
                UserStatusManager.logout()
                return
            }
        }
        // The fields from here on are applied only when the user is not banned.
        userInfo.phoneNumber?.let {
            UserStatusManager.updatePhoneNum(it)
        }
        userInfo.isIdentityVerified?.let {
            UserStatusManager.updateIsIdentityVerified(it)
        }
        userInfo.realName?.let {
            UserStatusManager.updateRealName(it)
        }
        userInfo.idNumber?.let {
            UserStatusManager.updateIdNumber(it)
        }
        // The coach and recommend statuses are written last and without a null check.
        updateCoachStatus(userInfo.coachStatus)
        updateRecommendStatus(userInfo.recommendStatus)
    }
}
