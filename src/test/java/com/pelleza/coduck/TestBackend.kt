package com.pelleza.coduck

import android.os.Looper
import backend.Backend
import backend.User
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One backend stand-in per test class loader, started before the app first builds its Retrofit
 * client (which reads the address once), and pointed at by the app's settings.
 */
object TestBackend {
    val backend: Backend by lazy { Backend().start().point() }

    val store get() = backend.store

    private var nextPhone = 13900000000L

    /** A phone number no test has used yet. */
    fun newPhone(): String = (nextPhone++).toString()

    /** An account on the server, as registration leaves it. */
    fun newUser(name: String = "测试用户", coach: Boolean = false): User = synchronized(store) {
        store.newUser(newPhone()).apply {
            userName = name
            gender = 0
            birthday = "1995/01/01 00:00:00"
            age = 30
            registerComplete = true
            if (coach) {
                userType = User.COACH
                coachStatus = "PASSED"
            }
        }
    }

    /** The app as a user who agreed to the privacy terms has it (the splash sets up OSS uploads then). */
    fun agreedToPrivacy() {
        backend
        (RuntimeEnvironment.getApplication() as CoduckApplication).initAfterPrivacyAgree()
    }

    /** Leaves the app signed in as [user], as a finished login does. */
    fun signIn(user: User) {
        val token = synchronized(store) { store.newToken(user) }
        UserStatusManager.clearInfo()
        // The settings' observers repost the cleared values; they land before the new ones, as a later login's would.
        shadowOf(Looper.getMainLooper()).idle()
        NetworkManager.updateToken(token)
        UserStatusManager.updateUserId(user.userId)
        UserStatusManager.updateRole(
            if (user.userType == User.COACH) com.pelleza.coduck.api.user.Role.Coach else com.pelleza.coduck.api.user.Role.User
        )
        UserStatusManager.updateIsLogin(true)
    }
}

/** Runs the main looper until [done] holds, for the app's network calls on other threads. */
fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) break
        Thread.sleep(20)
    }
    assertTrue("timed out waiting for $what", done())
}

/** The next screen the app started; the system's permission prompts (the orders tab asks for location) are no screen. */
fun nextStarted(): android.content.Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

/** The root views of every window the app shows (activities, dialogs, popups), newest last. */
@Suppress("UNCHECKED_CAST")
fun windowRoots(): List<android.view.View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
    return ArrayList(views as List<android.view.View>)
}

/** A shown view with [id] in any window, e.g. a popup's button (popup roots hide findViewById). */
@Suppress("UNCHECKED_CAST")
fun <T : android.view.View> findShown(id: Int): T? {
    fun find(v: android.view.View): android.view.View? = when {
        v.id == id && v.isShown -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return windowRoots().asReversed().firstNotNullOfOrNull { find(it) } as T?
}
