package com.pelleza.coduck

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.ScheduleData
import backend.User
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.timemgr.MyTimeManagerActivity
import com.pelleza.coduck.business.timemgr.MyTimeManagerNoticeActivity
import com.pelleza.coduck.business.timemgr.MyTimeManagerViewModel
import com.pelleza.coduck.business.timemgr.TimeMgrAllSelectItem
import com.pelleza.coduck.business.timemgr.TimeMgrHeaderItem
import com.pelleza.coduck.business.timemgr.TimeMgrTimeItem
import java.util.TreeMap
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TimeTableTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun schedule() = TestBackend.store.part(ScheduleData::class.java) { ScheduleData() }

    private fun saved(user: User) = synchronized(TestBackend.store) { schedule().saved[user.userId]?.let { TreeMap(it) } }

    /** The time manager as a signed-in coach opens it, with its grid loaded from the server. */
    private fun openTimeManager(user: User): ActivityController<MyTimeManagerActivity> {
        TestBackend.signIn(user)
        val controller = Robolectric.buildActivity(MyTimeManagerActivity::class.java).setup()
        waitFor("the time table") { model(controller.get()).timeSlots.isNotEmpty() }
        return controller
    }

    private fun model(activity: MyTimeManagerActivity) =
        ViewModelProvider(activity).get(MyTimeManagerViewModel::class.java)

    /** The shown cell of the grid at [position], after scrolling it into view. */
    private fun cell(activity: MyTimeManagerActivity, position: Int): View {
        val rv = activity.binding.timeRecyclerView
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position)
            ShadowLooper.idleMainLooper()
        }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Grid position of the [n]th day's all-select row, and of its hour cells. */
    private fun allSelectOf(activity: MyTimeManagerActivity, n: Int) =
        model(activity).timeSlots.withIndex().filter { it.value is TimeMgrAllSelectItem }[n].index

    private fun hourOf(activity: MyTimeManagerActivity, n: Int, k: Int) = allSelectOf(activity, n) + 1 + k

    private fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun popupButton(id: Int): View = findShown<View>(id)!!

    @Test
    fun coachMarksHoursOnTwoDaysSavesAndANewScreenShowsThem() {
        val coach = TestBackend.newUser("排班教练", coach = true)
        TestBackend.signIn(coach)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        ShadowLooper.idleMainLooper()
        waitFor("the schedule flag") { main.findViewById<TextView>(R.id.me_time_count_view)?.text == "待开放" }
        click(main.findViewById(R.id.me_time_manage_btn_container))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MyTimeManagerActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(MyTimeManagerActivity::class.java, started).setup().get()
        waitFor("the time table") { model(activity).timeSlots.isNotEmpty() }
        val slots = model(activity).timeSlots
        assertEquals(7, slots.count { it is TimeMgrHeaderItem })
        val first = slots[hourOf(activity, 0, 0)] as TimeMgrTimeItem
        click(cell(activity, hourOf(activity, 0, 0)))
        // The third day is reached through the date strip.
        click(activity.binding.dateRecyclerView.findViewHolderForAdapterPosition(2)!!.itemView)
        val third = slots[hourOf(activity, 2, 10)] as TimeMgrTimeItem
        click(cell(activity, hourOf(activity, 2, 10)))
        click(cell(activity, hourOf(activity, 2, 11)))
        assertEquals(1, third.state)
        assertEquals(-0x1000000, cell(activity, hourOf(activity, 2, 10)).findViewById<TextView>(R.id.time_slot_first).currentTextColor)

        assertTrue(activity.binding.timemgrTitleBar.actionBtnEnabled())
        click(activity.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
        click(popupButton(R.id.popup_action_confirm_btn))
        waitFor("the save") { activity.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val stored = saved(coach)!!
        assertEquals(mapOf(first.time to true), stored[first.date])
        assertEquals(mapOf(10 to true, 11 to true), stored[third.date])
        waitFor("the schedule flag") { UserStatusManager.hasSchedule.value == true }
        assertEquals("开放中", main.findViewById<TextView>(R.id.me_time_count_view).text)

        val again = openTimeManager(coach).get()
        val reloaded = model(again).timeSlots.filterIsInstance<TimeMgrTimeItem>().filter { it.state == 1 }
        assertEquals(listOf(first.date to first.time, third.date to 10, third.date to 11), reloaded.map { it.date to it.time })
    }
}
