/*
 * Turns timestamps, counts and durations into display text for chat lists, chat details and log
 * lines. getRelativeTime takes seconds since the epoch, while getChatDetailDisplayTime,
 * getAbsoluteTime and getLogTimeText take milliseconds. A null timestamp gives an empty string.
 * isSameDay and isWithinLastWeek decide which format the chat detail time uses. Dates are shown in
 * the device's default time zone.
 */
package com.pelleza.coduck.common

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object StringUtils {

    /**
     * These durations are in seconds, to match the second-based diff in getRelativeTime; MONTH and
     * YEAR assume 30 and 365 days.
     */
    private const val SECOND = 1L

    private const val MINUTE = 60L

    private const val HOUR = 60L * 60

    private const val DAY = 60L * 60 * 24

    private const val WEEK = 60L * 60 * 24 * 7

    private const val MONTH = 60L * 60 * 24 * 30

    private const val YEAR = 60L * 60 * 24 * 365

    //显示聊天列表内时间
    fun getRelativeTime(unixTimestamp:Long?): String {
        if(unixTimestamp != null){
            val now = System.currentTimeMillis() / 1000 // 当前时间的 Unix 时间戳
            val diff = now - unixTimestamp // 时间差（秒）

            // Branches are tried in order. For example, 45 seconds ago gives 45秒, 90 seconds ago
            // falls through to the clock-time branch, and a timestamp in the future counts as 刚刚.
            return when {
                diff <= 0 -> "刚刚" // 当前或未来的时间
                diff < SECOND * 60 -> "${diff / SECOND}秒" // 秒内
                // Everything from one minute up to 24 hours old shows only the clock time, so a
                // message from late yesterday shows a time with no date.
                diff < DAY -> {
                    val calendar = Calendar.getInstance().apply {
                        // The seconds are multiplied by 1000 because Calendar works in
                        // milliseconds.
                        timeInMillis = unixTimestamp * 1000
                        timeZone = TimeZone.getDefault() // 使用默认时区
                    }
                    val formatter = SimpleDateFormat("HH:mm", Locale.CHINESE)
                    formatter.format(calendar.time)
                }
                // Under 365 days shows the month and day without the year; anything older shows
                // the full date.
                diff < YEAR -> {
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = unixTimestamp * 1000
                        timeZone = TimeZone.getDefault() // 使用默认时区
                    }
                    val formatter = SimpleDateFormat("M月d日", Locale.CHINESE)
                    formatter.format(calendar.time)
                }
                else -> {
                    val calendar = Calendar.getInstance().apply {
                        timeInMillis = unixTimestamp * 1000
                        timeZone = TimeZone.getDefault() // 使用默认时区
                    }
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
                    formatter.format(calendar.time)
                }
            }
        }else{
            return ""
        }
    }

    //显示聊天记录内详细时间
    fun getChatDetailDisplayTime(unixTimestamp: Long?): String {
        if(unixTimestamp != null){
            val messageCalendar = Calendar.getInstance().apply {
                // The value is used directly as milliseconds, unlike in getRelativeTime.
                timeInMillis = unixTimestamp
            }
            val today = Calendar.getInstance()
            val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }

            val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINESE)
            val dateFormat = SimpleDateFormat("EEEE HH:mm", Locale.CHINESE)
            val fullDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE)

            // Order matters: yesterday also passes the last-week check, so it must be matched
            // first. A message from three days ago gets the weekday and time.
            return when {
                isSameDay(messageCalendar, today) -> timeFormat.format(messageCalendar.time)
                isSameDay(messageCalendar, yesterday) -> "昨天 ${timeFormat.format(messageCalendar.time)}"
                isWithinLastWeek(messageCalendar, today) -> dateFormat.format(messageCalendar.time)
                else -> fullDateFormat.format(messageCalendar.time)
            }
        }else{
            return ""
        }
    }

    // 辅助函数：判断两个 Calendar 实例是否表示同一天
    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        // The era and year are compared too, so the same calendar date in a different year does
        // not match.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    // 辅助函数：判断时间是否在最近一周内
    fun isWithinLastWeek(calendar: Calendar, today: Calendar): Boolean {
        // Works on a clone, so the caller's today calendar is not shifted back.
        val lastWeek = today.clone() as Calendar
        lastWeek.add(Calendar.DAY_OF_YEAR, -7)
        // Both bounds are strict, so a time exactly seven days back, or at or after today's
        // moment, returns false.
        return calendar.after(lastWeek) && calendar.before(today)
    }

    private val mAbsoluteDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    fun getAbsoluteTime(unixTimestamp:Long?): String {
        if(unixTimestamp != null){
            // DateFormat.format accepts a Number and treats it as epoch milliseconds.
            return mAbsoluteDateFormat.format(unixTimestamp)
        }else{
            return ""
        }
    }

    fun getCountText(count:Int?):String{
        // Both null and 0 give "0".
        if(count == null || count == 0){
            return "0"
        }else{
            return "$count"
        }

    }

    /**
     * The division truncates. For example, 3,725,000 ms gives 3725 s, 62 min and 1 h, which prints
     * as 01:02:05, while 65,000 ms prints as 01:05.
     */
    fun getDurationText(ms: Long): String {
        val seconds = ms / 1000
        val minutes = seconds / 60
        val hours = minutes / 60

        // 如果小时数大于0，显示[xx:xx:xx]格式
        val durationText = if (hours > 0) {
            "%02d:%02d:%02d".format(hours, minutes % 60, seconds % 60)
        } else {
            // 如果小时数等于0，显示[xx:xx]格式
            "%02d:%02d".format(minutes, seconds % 60)
        }
        return durationText
    }

    fun getLogTimeText(timestamp: Long): String {
        val instant = Instant.ofEpochMilli(timestamp)
        val dateTime = instant.atZone(ZoneId.systemDefault())

        // Dividing nanoseconds by 1,000,000 gives milliseconds, so 7 ms past 12:03:04 prints as
        // 12:03:04.007.
        val timeFormatter = String.format(
            "%02d:%02d:%02d.%03d",
            dateTime.hour, dateTime.minute, dateTime.second, dateTime.nano / 1_000_000
        )
        return timeFormatter
    }
}
