/* The backend stand-in's coach time table and auto-schedule endpoints, and the availability the activities read (see Backend.kt). */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.util.TreeMap

/** The hours a coach opens, as the time manager saves them. */
class ScheduleData {
    /** Saved hours by coach, by day ("yyyy/MM/dd"), by hour: true open, false closed. */
    val saved = HashMap<Long, TreeMap<String, TreeMap<Int, Boolean>>>()
    /** Coaches whose unset days the system opens by itself (hours AUTO_FROM until AUTO_TO). */
    val autoSchedule = HashMap<Long, Boolean>()
}

internal const val SCHEDULE_DAYS = 7
private const val AUTO_FROM = 9
private const val AUTO_TO = 21

internal fun scheduleData(store: Store) = store.part(ScheduleData::class.java) { ScheduleData() }

/**
 * The coach's hours for [days] days from today: saved hours, else the auto-schedule's hours on days
 * with none saved; hours held by journeys are closed. With [fromNow] today's hours up to the current
 * one are left out. Days without any set hour are left out.
 */
internal fun hourStates(store: Store, coachId: Long, days: Int, fromNow: Boolean): TreeMap<String, TreeMap<Int, Boolean>> {
    val data = scheduleData(store)
    val saved = data.saved[coachId]
    val auto = data.autoSchedule[coachId] == true
    val held = heldHours(store, coachId)
    val today = Dates.day()
    val out = TreeMap<String, TreeMap<Int, Boolean>>()
    val lastDay = Dates.addDays(today, days - 1)
    val dayList = (0 until days).map { Dates.addDays(today, it) }.toMutableSet()
    // Saved days beyond the window are shown too, so the owner sees what was saved.
    saved?.keys?.filter { it >= today && it > lastDay }?.let { if (!fromNow) dayList.addAll(it) }
    for (day in dayList.sorted()) {
        val hours = TreeMap<Int, Boolean>()
        val s = saved?.get(day)
        if (s != null) hours.putAll(s) else if (auto) for (h in AUTO_FROM until AUTO_TO) hours[h] = true
        for (h in hours.keys.toList()) if ("${day}_$h" in held) hours[h] = false
        if (fromNow && day == today) hours.keys.removeAll { it <= Dates.hourNow() }
        if (hours.isNotEmpty()) out[day] = hours
    }
    return out
}

/** True when every hour ("day_hour") is open for booking now. */
internal fun hoursOpen(store: Store, coachId: Long, hours: List<String>): Boolean {
    val states = hourStates(store, coachId, 30, true)
    return hours.isNotEmpty() && hours.all { key ->
        val (day, h) = key.split("_")
        states[day]?.get(h.toInt()) == true
    }
}

/** Whether the coach has an open hour within [days] days from now. */
internal fun hasOpenHour(store: Store, coachId: Long, days: Int): Boolean =
    hourStates(store, coachId, days.coerceAtLeast(1), true).values.any { it.containsValue(true) }

/** Day slots as the app reads them: runs of hours with the same state become one slot. */
internal fun daySlots(states: Map<String, Map<Int, Boolean>>): List<Map<String, Any?>> = states.map { (day, hours) ->
    val slots = ArrayList<Map<String, Any?>>()
    var start = -1
    var end = -1
    var state = false
    for ((h, open) in hours) {
        if (start >= 0 && h == end && open == state) { end = h + 1; continue }
        if (start >= 0) slots.add(mapOf("startTime" to start, "endTime" to end, "isAvailable" to state))
        start = h; end = h + 1; state = open
    }
    if (start >= 0) slots.add(mapOf("startTime" to start, "endTime" to end, "isAvailable" to state))
    mapOf("date" to day, "timeSlots" to slots)
}

internal fun scheduleRoutes(b: Backend) {
    b.route("GET", "timetable/query") { c ->
        c.user
        val uid = c.qLongOr("userId")
        c.store.userOr(uid)
        daySlots(hourStates(c.store, uid, SCHEDULE_DAYS, false))
    }
    b.route("GET", "timetable/hasSchedule") { c -> hasOpenHour(c.store, c.user.userId, SCHEDULE_DAYS) }
    b.route("POST", "timetable/submit") { c ->
        val u = c.user
        if (u.coachStatus != "PASSED") throw ApiError(4001, "请先完成搭子认证")
        val arr = try {
            JsonParser.parseString(c.bodyText.ifBlank { "[]" }) as? JsonArray
        } catch (e: Exception) { null } ?: throw ApiError(4002, "时间表数据格式错误")
        val today = Dates.day()
        val submitted = TreeMap<String, TreeMap<Int, Boolean>>()
        for (el in arr) {
            val day = el.asJsonObject
            val date = day.get("date")?.takeUnless { it.isJsonNull }?.asString
            if (Dates.parseDay(date) == null) throw ApiError(4003, "日期格式错误：$date")
            if (date!! < today) throw ApiError(4004, "不能设置过去的日期：$date")
            if (date > Dates.addDays(today, 30)) throw ApiError(4005, "只能设置30天以内的时间")
            val hours = submitted.getOrPut(date) { TreeMap() }
            val slots = day.get("timeSlots")?.takeUnless { it.isJsonNull }?.asJsonArray ?: JsonArray()
            for (s in slots) {
                val o = s.asJsonObject
                val start = o.get("startTime")?.takeUnless { it.isJsonNull }?.asInt
                val end = o.get("endTime")?.takeUnless { it.isJsonNull }?.asInt
                if (start == null || end == null || start !in 0..23 || end !in 1..24 || start >= end)
                    throw ApiError(4006, "时间段无效：$date $start-$end")
                val open = o.get("isAvailable")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
                for (h in start until end) {
                    if (hours.containsKey(h)) throw ApiError(4007, "时间段重叠：$date ${h}点")
                    hours[h] = open
                }
            }
        }
        // The time manager sends the coming seven days with every set hour: what it leaves out is unset.
        val saved = scheduleData(c.store).saved.getOrPut(u.userId) { TreeMap() }
        saved.keys.removeAll { it < Dates.addDays(today, SCHEDULE_DAYS) }
        submitted.forEach { (day, hours) -> if (hours.isNotEmpty()) saved[day] = hours }
        null
    }
    b.route("GET", "user/autoschedule/isEnable") { c -> scheduleData(c.store).autoSchedule[c.user.userId] == true }
    b.route("PUT", "user/autoschedule/enable") { c ->
        val u = c.user
        val enable = c.query["enable"]?.toBooleanStrictOrNull() ?: throw ApiError(1000, "参数 enable 无效")
        if (enable && u.coachStatus != "PASSED") throw ApiError(4001, "请先完成搭子认证")
        scheduleData(c.store).autoSchedule[u.userId] = enable
        null
    }
}
