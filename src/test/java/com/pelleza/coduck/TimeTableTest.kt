package com.pelleza.coduck

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** Clicks, then lets the popups' animations and the throttle's half second pass. */
    private fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    }

    private fun popupButton(id: Int): View = findShown<View>(id)!!

    @Test
    fun coachMarksHoursOnTwoDaysSavesAndANewScreenShowsThem() {
        val coach = TestBackend.newUser("排班教练", coach = true)
        TestBackend.signIn(coach)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_me
        // The pager slides to the tab.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor("the schedule flag") { main.findViewById<TextView>(R.id.me_time_count_view)?.text == "待开放" }
        click(main.findViewById(R.id.me_time_manage_btn_container))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MyTimeManagerActivity::class.java.name, started.component?.className)

        val controller = Robolectric.buildActivity(MyTimeManagerActivity::class.java, started).setup()
        val activity = controller.get()
        waitFor("the time table") { model(activity).timeSlots.isNotEmpty() }
        val slots = model(activity).timeSlots
        assertEquals(7, slots.count { it is TimeMgrHeaderItem })
        val first = slots[hourOf(activity, 0, 0)] as TimeMgrTimeItem
        click(cell(activity, hourOf(activity, 0, 0)))
        // The third day is reached through the date strip.
        click(activity.binding.dateRecyclerView.findViewHolderForAdapterPosition(2)!!.itemView)
        val grid = activity.binding.timeRecyclerView.layoutManager as GridLayoutManager
        assertEquals(allSelectOf(activity, 2) - 1, grid.findFirstVisibleItemPosition())
        assertTrue(model(activity).dateSlots[2].isSelected)
        val third = slots[hourOf(activity, 2, 10)] as TimeMgrTimeItem
        click(cell(activity, hourOf(activity, 2, 10)))
        click(cell(activity, hourOf(activity, 2, 11)))
        assertEquals(1, third.state)
        assertEquals(android.graphics.Color.BLACK, cell(activity, hourOf(activity, 2, 10)).findViewById<TextView>(R.id.time_slot_first).currentTextColor)

        assertTrue(activity.binding.timemgrTitleBar.actionBtnEnabled())
        click(activity.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
        click(popupButton(R.id.popup_action_confirm_btn))
        waitFor("the save") { activity.isFinishing }
        // Android destroys a finished screen soon after; the flag must follow all the same.
        controller.pause().stop().destroy()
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

    /** The grid's [n]th day as the server keys it (the grid starts tomorrow from 23:00 on). */
    private fun gridDay(n: Int): String {
        val cal = Calendar.getInstance()
        if (cal.get(Calendar.HOUR_OF_DAY) == 23) cal.add(Calendar.DAY_OF_YEAR, 1)
        cal.add(Calendar.DAY_OF_YEAR, n)
        return SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(cal.time)
    }

    @Test
    fun wholeDayToggleSelectsEveryFreeHourAndOneHourOffClearsIt() {
        val coach = TestBackend.newUser("全天教练", coach = true)
        // One closed hour on the second day, which the grid shows as booked.
        synchronized(TestBackend.store) { schedule().saved[coach.userId] = TreeMap(mapOf(gridDay(1) to TreeMap(mapOf(5 to false)))) }
        val activity = openTimeManager(coach).get()
        val items = model(activity).timeSlots
        val allSelect = items[allSelectOf(activity, 1)] as TimeMgrAllSelectItem
        val hours = (0 until 24).map { items[hourOf(activity, 1, it)] as TimeMgrTimeItem }
        assertEquals(List(24) { if (it == 5) 2 else 0 }, hours.map { it.state })

        click(cell(activity, allSelectOf(activity, 1)))
        assertEquals(1, allSelect.state)
        assertEquals(List(24) { if (it == 5) 2 else 1 }, hours.map { it.state })
        assertTrue(activity.binding.timemgrTitleBar.actionBtnEnabled())

        // One hour off clears the day's row; on again sets it; the booked hour does not change.
        click(cell(activity, hourOf(activity, 1, 6)))
        assertEquals(0, allSelect.state)
        click(cell(activity, hourOf(activity, 1, 6)))
        assertEquals(1, allSelect.state)
        click(cell(activity, hourOf(activity, 1, 5)))
        assertEquals("该时间段已被预约", ShadowToast.getTextOfLatestToast())
        assertEquals(2, hours[5].state)

        // Saved, the whole day comes back with its row selected.
        click(activity.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
        click(popupButton(R.id.popup_action_confirm_btn))
        waitFor("the save") { activity.isFinishing }
        assertEquals((0 until 24).associateWith { it != 5 }, saved(coach)!![gridDay(1)])
        val again = openTimeManager(coach).get()
        assertEquals(1, (model(again).timeSlots[allSelectOf(again, 1)] as TimeMgrAllSelectItem).state)
    }

    @Test
    fun backWithUnsavedChangesAsksToSaveOrDiscard() {
        val coach = TestBackend.newUser("返回教练", coach = true)
        val untouched = openTimeManager(coach).get()
        click(untouched.findViewById(com.pelleza.common.R.id.pelleza_title_bar_close_btn))
        assertTrue(untouched.isFinishing)

        val discarding = openTimeManager(coach).get()
        click(cell(discarding, hourOf(discarding, 1, 8)))
        click(discarding.findViewById(com.pelleza.common.R.id.pelleza_title_bar_close_btn))
        assertFalse(discarding.isFinishing)
        click(popupButton(R.id.popup_action_cancel_btn))
        assertTrue(discarding.isFinishing)
        assertNull(saved(coach))

        val saving = openTimeManager(coach).get()
        click(cell(saving, hourOf(saving, 1, 8)))
        saving.onBackPressed()
        assertFalse(saving.isFinishing)
        click(popupButton(R.id.popup_action_confirm_btn))
        waitFor("the save") { saving.isFinishing }
        assertEquals(mapOf(8 to true), saved(coach)!![gridDay(1)])
    }

    @Test
    fun autoScheduleSwitchIsStoredAndShownOnTheNextVisit() {
        val coach = TestBackend.newUser("自动教练", coach = true)
        val activity = openTimeManager(coach).get()
        val switch = activity.binding.enableAutoScheduleBtn
        assertFalse(switch.isChecked)
        click(switch)
        waitFor("the switch's save") { ShadowToast.getTextOfLatestToast() == "成功设置为系统自动开放预约时间" }
        assertEquals(true, synchronized(TestBackend.store) { schedule().autoSchedule[coach.userId] })

        val again = openTimeManager(coach).get()
        waitFor("the switch's state") { again.binding.enableAutoScheduleBtn.isChecked }
        // The system opens the hours of unset days itself.
        assertTrue(model(again).timeSlots.any { it is TimeMgrTimeItem && it.state == 1 })
    }

    @Test
    fun aCoachTheServerRefusesKeepsTheEditsAndTheSwitchFlipsBack() {
        val coach = TestBackend.newUser("待认证教练", coach = true).apply { coachStatus = "PENDING" }
        val activity = openTimeManager(coach).get()
        click(activity.binding.enableAutoScheduleBtn)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "设置系统自动开放预约时间失败" }
        assertFalse(activity.binding.enableAutoScheduleBtn.isChecked)

        click(cell(activity, hourOf(activity, 1, 8)))
        click(activity.findViewById(com.pelleza.common.R.id.pelleza_title_bar_action_btn))
        click(popupButton(R.id.popup_action_confirm_btn))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "请先完成搭子认证" }
        assertFalse(activity.isFinishing)
        assertEquals(1, (model(activity).timeSlots[hourOf(activity, 1, 8)] as TimeMgrTimeItem).state)
        assertTrue(activity.binding.timemgrTitleBar.actionBtnEnabled())
        assertNull(saved(coach))
    }

    @Test
    fun aFailedLoadOffersCancelToLeaveAndRetryToLoad() {
        val coach = TestBackend.newUser("重试教练", coach = true)
        TestBackend.signIn(coach)
        UserStatusManager.updateUserId(-1L)
        val leaving = Robolectric.buildActivity(MyTimeManagerActivity::class.java).setup().get()
        waitFor("the retry prompt") { findShown<View>(R.id.popup_action_cancel_btn) != null }
        click(popupButton(R.id.popup_action_cancel_btn))
        assertTrue(leaving.isFinishing)

        val retrying = Robolectric.buildActivity(MyTimeManagerActivity::class.java).setup().get()
        waitFor("the retry prompt") { findShown<View>(R.id.popup_action_confirm_btn) != null }
        assertTrue(model(retrying).timeSlots.isEmpty())
        UserStatusManager.updateUserId(coach.userId)
        click(popupButton(R.id.popup_action_confirm_btn))
        waitFor("the time table") { model(retrying).timeSlots.isNotEmpty() }
        assertEquals(7, model(retrying).dateSlots.size)
    }

    @Test
    fun noticeIconOpensTheNoticePage() {
        val activity = openTimeManager(TestBackend.newUser("说明教练", coach = true)).get()
        click(activity.binding.timemgrNotice)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MyTimeManagerNoticeActivity::class.java.name, started.component?.className)
        val notice = Robolectric.buildActivity(MyTimeManagerNoticeActivity::class.java, started).setup().get()
        val texts = ArrayList<String>()
        fun collect(v: View) {
            if (v is TextView && v.isShown) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(notice.window.decorView)
        assertTrue(texts.contains(app.getString(R.string.timemgr_notice2)))
        assertTrue(texts.contains("时间管理说明"))
    }
}
