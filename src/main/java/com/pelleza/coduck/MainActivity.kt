/*
 * Hosts the three-tab main screen, whose tabs and pages depend on the user's role. A ViewPager2
 * with swiping disabled shows pages from ScreenSlidePagerAdapter, and the BottomNavigationView
 * drives it: selecting a tab sets the page, and a page change checks the matching tab. Observers
 * on UserStatusManager LiveData update the badges. When the role changes, they rebuild the
 * fragments, swap the menu and return to the first page.
 */
package com.pelleza.coduck

import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.RemoteConfig
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.home.HomeFragment
import com.pelleza.coduck.business.im.conversation.ConversationFragment
import com.pelleza.coduck.business.journey.MyJourneysFragment
import com.pelleza.coduck.business.me.CoachMeFragment
import com.pelleza.coduck.business.me.MeFragment
import com.pelleza.coduck.business.me.ReddotViewModel
import com.pelleza.common.base.CoduckBaseActivity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.ArrayList

class MainActivity : CoduckBaseActivity() {

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private var lastBackPressTime: Long = 0

    lateinit var viewPager: ViewPager2

    lateinit var navView: BottomNavigationView

    lateinit var reddotViewModel: ReddotViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initMainPage()

        reddotViewModel = ViewModelProvider(this).get(ReddotViewModel::class.java)

        viewPager = this.findViewById(R.id.view_pager)
        // Pages change only through the bottom navigation; one neighbouring page is kept alive off
        // screen.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 1
        navView = findViewById(R.id.nav_view)
        val adapter = ScreenSlidePagerAdapter(this)
        viewPager.adapter = adapter
        // Maps tab ids to page indexes per role: coaches get message, orders, me, and others get
        // home, message, me. An id outside the branch leaves the page unchanged. Returning true
        // shows the tapped item as selected.
        navView.setOnItemSelectedListener {
            val role = UserStatusManager.role.value
            if (role == Role.Coach) {
                when (it.itemId) {
                    R.id.navigation_message -> {
                        viewPager.currentItem = 0
                    }
                    R.id.navigation_orders -> {
                        viewPager.currentItem = 1
                    }
                    R.id.navigation_me -> {
                        viewPager.currentItem = 2
                    }
                }
                if (it.itemId == R.id.navigation_orders) {
                    // 清除订单消息红点
                    reddotViewModel.resetOrderCount()
                }
            } else {
                when (it.itemId) {
                    R.id.navigation_home -> {
                        viewPager.currentItem = 0
                    }
                    R.id.navigation_message -> {
                        viewPager.currentItem = 1
                    }
                    R.id.navigation_me -> {
                        viewPager.currentItem = 2
                    }
                }
            }
            return@setOnItemSelectedListener true
        }

        // The unread count shows as a number: 5 shows "5", while 0 hides the badge.
        UserStatusManager.imMsgCount.observe(this) {
            val badge = getOrCreateBadge(R.id.navigation_message)
            badge.isVisible = it > 0
            badge.number = it
        }
        // Order count is shown as a dot, because clearNumber follows each number set. Coaches see
        // it on the orders tab and others on the me tab, visible only when the count is above 0.
        UserStatusManager.ordersMsgCount.observe(this) {
            val meBadge = getOrCreateBadge(R.id.navigation_me)
            val ordersBadge = getOrCreateBadge(R.id.navigation_orders)
            if (UserStatusManager.role.value==Role.Coach){
                ordersBadge.isVisible = it > 0
                ordersBadge.number = it
                ordersBadge.clearNumber()
                meBadge.isVisible = false
                meBadge.number = it
                meBadge.clearNumber()
            }else{
                ordersBadge.isVisible = false
                ordersBadge.number = it
                meBadge.isVisible = it > 0
                meBadge.number = it
                meBadge.clearNumber()
            }
        }

        // An empty reselect listener makes tapping the current tab do nothing, so the selection
        // listener and its order-count reset do not run.
        navView.setOnItemReselectedListener {

        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Relies on each role's menu listing its items in the same order as the adapter's
                // pages.
                navView.menu.getItem(position).isChecked = true
            }
        })


        // Rebuilds the fragments first, then replaces the menu to match the role, moves to page 0
        // and refreshes the order count.
        UserStatusManager.role.observe(this) {
            adapter.updateRole()
            navView.menu.clear()
            navView.inflateMenu(if (UserStatusManager.role.value == Role.Coach) R.menu.bottom_nav_menu_coach else R.menu.bottom_nav_menu)
            viewPager.currentItem = 0
            reddotViewModel.getOrderCount()
        }

    }

    /**
     * Every call resets the badge to hidden with number 0, so callers must set visibility and
     * number each time.
     */
    private fun getOrCreateBadge(menuItemId: Int): BadgeDrawable {
        val badge = navView.getOrCreateBadge(menuItemId)
        badge.backgroundColor = ContextCompat.getColor(this, R.color.red)
        badge.badgeTextColor = ContextCompat.getColor(this, R.color.white)
        badge.horizontalOffset = 10
        badge.verticalOffset = 10
        badge.isVisible = false
        badge.number = 0
        badge.clearNumber()
        return badge
    }

    private fun initMainPage() {
        RemoteConfig.loadConfig()
    }


    override fun onBackPressed() {
        val currentTime: Long = System.currentTimeMillis()
        // Exits only if the previous toast was at most 2000 ms ago: a press at 10000 ms shows the
        // toast, one at 11500 ms exits, and one at 12500 ms would show the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun needDisableSwipe()= true


    /**
     * The activity uses the FragmentActivity constructor, which leaves fragmentList empty until
     * updateRole runs; only the Fragment constructor fills it at once.
     */
    inner class ScreenSlidePagerAdapter : FragmentStateAdapter {

        constructor(fa: FragmentActivity) : super(fa)
        constructor(fragment: Fragment) : super(fragment.requireActivity()) {
            updateFragment()
        }


        private val fragmentList = ArrayList<Fragment>()

        private fun updateFragment() {
            fragmentList.clear()
            fragmentList.add(if (UserStatusManager.role.value == Role.Coach) ConversationFragment() else HomeFragment())
            fragmentList.add(if (UserStatusManager.role.value == Role.Coach) MyJourneysFragment(true) else ConversationFragment())
            fragmentList.add(if (UserStatusManager.role.value == Role.Coach) CoachMeFragment() else MeFragment())
        }

        fun updateRole() {
            updateFragment()
            notifyDataSetChanged()
        }

        /**
         * Ids come from fragment instance hash codes. After updateRole the new fragments get new
         * ids, containsItem rejects the old ones, and FragmentStateAdapter drops and recreates
         * each page.
         */
        override fun getItemId(position: Int) = fragmentList[position].hashCode().toLong()

        override fun containsItem(itemId: Long) = fragmentList.any { it.hashCode().toLong() == itemId }

        override fun createFragment(position: Int) = fragmentList[position]

        override fun getItemCount() = 3
    }


}
