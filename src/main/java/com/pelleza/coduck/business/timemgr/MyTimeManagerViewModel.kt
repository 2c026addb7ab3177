/*
 * Loads the user's availability schedule from the server and expands it into hourly slots for
 * seven days, starting at the next full hour. The hours become one flat list of header, all-select
 * and hour items, plus a strip of day entries. On submit, the hour items that are not pending are
 * grouped by date, and runs of consecutive hours with the same state are merged back into ranges
 * before upload. submitData reads the timeSlots list that dumpData built, so a successful
 * fetchData must come first. Requests run on the IO dispatcher, and their callbacks run in the
 * launching scope.
 */
package com.pelleza.coduck.business.timemgr

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.schedule.ScheduleService
import com.pelleza.coduck.api.schedule.TimetableDaySlotEntity
import com.pelleza.coduck.api.schedule.TimetableTimeSlotEntity
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyTimeManagerViewModel : ViewModel() {

    /**
     * One entry per displayed day; after a successful fetch it holds exactly seven, the first
     * flagged as the left-most column.
     */
    internal val dateSlots: MutableList<TimeMgrDaySlot> = mutableListOf();

    /**
     * For each day, in order: a header, an all-select item, then one TimeMgrTimeItem per hour from
     * that day's first hour through 23. The UI changes item states in place, and parseData reads
     * them back.
     */
    internal val timeSlots: MutableList<TimeMgrItem> = mutableListOf();

    private val timeService: ScheduleService =
        NetworkManager.retrofit.create(ScheduleService::class.java)

    private val userService: UserService =
        NetworkManager.retrofit.create(UserService::class.java)

    fun fetchData(onComplete: (Boolean, String) -> Unit) {
        doFetchData { success, errorMessage, data ->
            this.dateSlots.clear()
            this.timeSlots.clear()
            if (success) {
                dumpData(data)
                onComplete(true, errorMessage)
            } else {
                onComplete(false, errorMessage)
            }
        }
    }

    fun enableAutoSchedule(enable: Boolean, onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    userService.enableAutoSchedule(enable)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val respBody = resp.body()!!
                    if (respBody.success) {
                        onComplete(true, if (enable) "成功设置为系统自动开放预约时间" else "成功关闭系统自动开放预约时间")
                    } else {
                        onComplete(false, "设置系统自动开放预约时间失败")
                    }

                } else {
                    onComplete(false, "设置系统自动开放预约时间失败")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, "设置系统自动开放预约时间失败")
            }
        }
    }

    /**
     * The third callback value is the auto-schedule flag; every failure path reports false.
     */
    fun isAutoScheduleEnable( onComplete: (Boolean, String, Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    userService.isAutoScheduleEnable()
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val respBody = resp.body()!!
                    if (respBody.success) {
                        // A successful response with no data is treated as enabled.
                        onComplete(true, "", respBody.data ?: true)
                    } else {
                        onComplete(false, "", false)
                    }

                } else {
                    onComplete(false, "", false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, "", false)
            }
        }
    }

    private fun dumpData(data: ArrayList<TimetableDaySlotEntity>?) {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("M/d", Locale.getDefault())
        // Maps a "date_hour" key to availability. A slot with startTime 9, endTime 12 and
        // isAvailable true sets keys for hours 9, 10 and 11, so the end hour is exclusive. Hours
        // with no key count as pending later.
        val timeSlotStateMap = mutableMapOf<String, Boolean>()
        data?.forEach { daySlot ->
            daySlot.timeSlots?.forEach { timeSlot ->
                val date = daySlot.date.toString()
                // A missing start becomes 0 and a missing end gives an empty range, so a slot
                // without endTime adds no hours.
                val startTime = timeSlot.startTime ?: 0
                val endTime = timeSlot.endTime ?: 0
                val isAvailable = timeSlot.isAvailable ?: false

                for (time in startTime until endTime) {
                    timeSlotStateMap["${date}_${time}"] = isAvailable
                }
            }
        }
        val calendar = Calendar.getInstance()
        // Returns 1 to 24. At 23:40 it is 24, so the first day moves to tomorrow and starts at
        // hour 0.
        var fromHour = getNextHourValue()
        var leftDate = "今天"
        if (fromHour == 24) {
            //顺延到明天
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            leftDate = "明天"
            fromHour = 0
        }
        // Only the first day starts at fromHour; every later day resets it to 0 and shows all 24
        // hours.
        for (index in 0 until 7) {
            val date = dateFormat.format(calendar.time)
            val timeDate = timeFormat.format(calendar.time)
            var weekDay = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                Calendar.SUNDAY -> "周日"
                else -> "未知"
            }
            var isLeft = false
            if (index == 0) {
                weekDay = leftDate
                isLeft = true
            } else {
                fromHour = 0
            }
            this.timeSlots.add(TimeMgrHeaderItem(timeDate))
            var availableCount = 0
            var notOrderCount = 0
            var orderedCount = 0
            // Starts as pending and is set after the hours are counted, but it is already in the
            // list, so the update shows through.
            val allSelectItem = TimeMgrAllSelectItem(timeDate, TIME_SLOT_STATE_PENDING)
            this.timeSlots.add(allSelectItem)
            for (time in fromHour until 24) {
                // A missing key gives 0 (pending), true gives 1 (available) and false gives 2
                // (ordered), matching the companion state constants.
                val slotState = timeSlotStateMap["${date}_${time}"].let {
                    if (it == null) 0 else if (it) 1 else 2
                }
                when (slotState) {
                    0 -> {
                        notOrderCount++
                    }

                    1 -> {
                        availableCount++
                    }

                    2 -> {
                        orderedCount++
                    }
                }
                this.timeSlots.add(TimeMgrTimeItem(date, time, slotState))
            }
            // Any pending hour keeps the all-select pending. Otherwise every hour is available or
            // ordered, so the counts add up to totalCount. If fromHour is 15, totalCount is 9:
            // nine ordered hours give ordered, and four available plus five ordered give
            // available.
            if (notOrderCount > 0) {
                allSelectItem.state = TIME_SLOT_STATE_PENDING
            } else {
                val totalCount = (24 - fromHour)
                if (orderedCount == totalCount) {
                    allSelectItem.state = TIME_SLOT_STATE_ORDERED
                } else if (availableCount + orderedCount == totalCount) {
                    allSelectItem.state = TIME_SLOT_STATE_AVAILABLE
                }
            }
            this.dateSlots.add(TimeMgrDaySlot(timeDate, weekDay, isLeft))
            // Advances one day; the first pass already did this when the start moved to tomorrow.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

    }

    fun submitData(onComplete: (Boolean, String) -> Unit) {
        // Reads the current item states, including changes made in the UI since the fetch.
        val scheduleData = parseData()
        doSubmitData(scheduleData) { success, errorMessage ->
            onComplete(success, errorMessage)
            if (success) {
                // The caller is told about the save first. The schedule flag is then refreshed,
                // and it becomes false if the check fails. The check runs in a scope of its own,
                // as the caller may close the screen, and so end viewModelScope, right away.
                checkHasSchedule(CoroutineScope(Dispatchers.Main)) { success, hasSchedule ->
                    UserStatusManager.hasSchedule.value = success && hasSchedule
                }
            }
        }
    }

    private fun parseData(): ArrayList<TimetableDaySlotEntity> {
        // mutableMapOf keeps insertion order, so days are sent in display order and hours in
        // ascending order.
        val dailySlots = mutableMapOf<String, MutableList<TimeMgrTimeItem>>()
        for (item in timeSlots) {
            if (item is TimeMgrTimeItem) {
                // Pending hours are left out, so they are not sent at all.
                if (item.state != TIME_SLOT_STATE_PENDING) {
                    dailySlots.getOrPut(item.date) { mutableListOf() }.add(item)
                }
            }
        }
        val result = ArrayList<TimetableDaySlotEntity>()

        for ((date, items) in dailySlots) {
            val compressedRanges = compressRange(items)
            // Each date key has at least one item, so null is never returned here.
            if (compressedRanges != null) {
                val daySlot = TimetableDaySlotEntity()
                daySlot.date = date
                daySlot.timeSlots = compressedRanges
                result.add(daySlot)
            }
        }

        return result
    }

    /**
     * Needs items sorted by hour, which parseData supplies. Hours 8, 9 and 10 available, 11
     * ordered and 14 available give (8,11,true), (11,12,false) and (14,15,true), each end
     * exclusive like the ranges dumpData reads.
     */
    private fun compressRange(items: MutableList<TimeMgrTimeItem>
    ): ArrayList<TimetableTimeSlotEntity>? {
        if (items.isEmpty()) {
            return null
        }

        val result = ArrayList<TimetableTimeSlotEntity>()
        var start = items[0].time
        var end = items[0].time
        var state = items[0].state

        for (i in 1 until items.size) {
            // A run breaks on a gap in hours or on a change of state, so one day can yield several
            // ranges.
            if (items[i].time == end + 1 && items[i].state == state) {
                end = items[i].time
            } else {
                result.add(TimetableTimeSlotEntity(start, end + 1, state == TIME_SLOT_STATE_AVAILABLE))
                start = items[i].time
                end = items[i].time
                state = items[i].state
            }
        }

        result.add(TimetableTimeSlotEntity(start, end + 1, state == TIME_SLOT_STATE_AVAILABLE))

        return result
    }

    private fun doFetchData(
        onComplete: (Boolean, String, ArrayList<TimetableDaySlotEntity>?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    // With no user id, 0 is sent.
                    timeService.queryScheduleData(UserStatusManager.userId.value ?: 0)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val respBody = resp.body()!!
                    if (respBody.success) {
                        onComplete(true, "请求数据成功", respBody.data)
                    } else {
                        // The server's own error text is passed on to the caller.
                        onComplete(false, respBody.error.errorMessage, null)
                    }
                } else {
                    onComplete(false, "请求数据失败", null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, "请求数据失败", null)
            }
        }
    }

    private fun doSubmitData(data: ArrayList<TimetableDaySlotEntity>,
        onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    timeService.submitScheduleData(data)
                }
                if (resp.isSuccessful && resp.body() != null) {
                    val respBody = resp.body()!!
                    if (respBody.success) {
                        onComplete(true, "保存成功")
                    } else {
                        onComplete(false, respBody.error.errorMessage)
                    }

                } else {
                    onComplete(false, "保存失败")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false, "保存失败")
            }
        }
    }

    //检查是否已经设置空闲时间
    fun checkHasSchedule(scope: CoroutineScope = viewModelScope, onComplete: (Boolean, Boolean) -> Unit) {
        // The scope parameter lets submitData run this check in a scope that outlives the
        // ViewModel. If the body's data is null, the !! throws inside the try, and the exception
        // handler reports (false, false).
        scope.launch {
            try {
                val resp = withContext(Dispatchers.IO) {
                    timeService.checkScheduleOpen()
                }

                if (resp.isSuccessful && resp.body() != null) {
                    onComplete(true, resp.body()!!.data!!)
                } else {
                    onComplete(false, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false,false)
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and change the same items that parseData
     * later reads.
     */
    fun getDateSlots(): MutableList<TimeMgrDaySlot> {
        return dateSlots
    }

    /**
     * The adapter presumably renders this flat list using the VIEW_TYPE constants, and item states
     * are edited here before submit.
     */
    fun getTimeSlots(): MutableList<TimeMgrItem> {
        return timeSlots
    }

    companion object {
        /**
         * Row kinds for the flat timeSlots list; the three state values below are shared by hour
         * items and all-select items.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ALL_SELECT = 1
        const val VIEW_TYPE_TIME_SLOT = 2
        const val TIME_SLOT_STATE_PENDING = 0
        const val TIME_SLOT_STATE_AVAILABLE = 1
        const val TIME_SLOT_STATE_ORDERED = 2
    }

    /**
     * 获取下一个整点的数值（1 ~ 24）
     */
    private fun getNextHourValue(): Int {
        // Clearing the minutes does not change HOUR_OF_DAY. The result is always the current hour
        // plus one, so at 14:05 the list starts at 15 and the current hour is never offered.
        val calendar = Calendar.getInstance()
        // 设置分、秒和毫秒为0
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // 获取当前小时值并加1
        return calendar.get(Calendar.HOUR_OF_DAY) + 1
    }

}
