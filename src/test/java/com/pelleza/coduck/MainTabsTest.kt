/*
 * Checks the main screen's bottom navigation under Robolectric: which tabs a plain user and a
 * coach get and in what order, which tab shows the order badge when the count is positive, that
 * choosing a tab moves the pager, and that back must be pressed twice to leave. Each test signs in
 * through TestBackend before building MainActivity, because the tab set follows the signed-in
 * role.
 */
package com.pelleza.coduck

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelleza.coduck.business.UserStatusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    /**
     * Despite its name, returns the menu item ids in menu order, so the assertions compare R.id
     * values and do not depend on label text.
     */
    private fun titles(nav: BottomNavigationView) = (0 until nav.menu.size()).map { nav.menu.getItem(it).itemId }

    @Test
    fun userTabsAndOrderDotOnMe() {
        TestBackend.signIn(TestBackend.newUser())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the count to settle at zero before it is set by hand below, so the badge check
        // sees the value the test wrote.
        waitFor("the order count") { UserStatusManager.ordersMsgCount.value == 0 }
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_message, R.id.navigation_me), titles(nav))

        UserStatusManager.ordersMsgCount.value = 2
        assertTrue(nav.getBadge(R.id.navigation_me)!!.isVisible)

        nav.selectedItemId = R.id.navigation_me
        // Index 2 because the Me tab is the third item in the user menu asserted above.
        assertEquals(2, activity.viewPager.currentItem)
    }

    @Test
    fun coachTabsAndOrderDotOnOrders() {
        TestBackend.signIn(TestBackend.newUser("教练", coach = true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf(R.id.navigation_message, R.id.navigation_orders, R.id.navigation_me), titles(nav))

        UserStatusManager.ordersMsgCount.value = 3
        assertTrue(nav.getBadge(R.id.navigation_orders)!!.isVisible)
        // For a coach the order badge sits on the orders tab; the Me tab's badge exists but stays
        // hidden.
        assertFalse(nav.getBadge(R.id.navigation_me)!!.isVisible)
    }

    @Test
    fun backTwiceLeaves() {
        TestBackend.signIn(TestBackend.newUser())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().onBackPressed()
        // The first press only shows this toast and keeps the activity alive; the second press
        // finishes it.
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(controller.get().isFinishing)
        controller.get().onBackPressed()
        assertTrue(controller.get().isFinishing)
    }
}
