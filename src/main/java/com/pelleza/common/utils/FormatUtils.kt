/*
 * Turns prices, distances, dates and times into display strings, parses the slash-separated date
 * strings used by other methods here, and adds a phone-number check and an MD5 hex digest. Every
 * date method builds its own SimpleDateFormat on each call, so no formatter state is shared
 * between calls or threads. The day labels work by formatting the target day and today or tomorrow
 * with one pattern and comparing the text. str2Date feeds formatBookDate and getDaysAfterDate, so
 * their inputs must use the yyyy/MM/dd pattern.
 */
package com.pelleza.common.utils

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object FormatUtils {

    //价格 是元, 向下取整
    fun formatPriceText(price: Double): String {
        // Flooring comes before formatting, so 12.9 gives ¥12 rather than the ¥13 that %.0f would
        // round to on its own.
        return String.format("¥%.0f", kotlin.math.floor(price))
    }

    fun formatJourneyPriceText(price: Double): String {
        return String.format("¥%.1f", price)
    }

    //单位为元，保留一位小数
    fun formatWalletAmount(amount: Double): String {
        return String.format("¥%.1f", amount)
    }

    //不足1000米显示米，不足10千米保留一位小数，其余显示整千米
    fun formatDistance(distance: Float): String {
        return when {
            // Example: 850 gives 850m, 2345 gives 2.3km and 12400 gives 12km.
            distance < 1000 -> String.format("%.0fm", distance)
            distance < 10000 -> String.format("%.1fkm", distance.toDouble() / 1000.0)
            else -> String.format("%.0fkm", distance.toDouble() / 1000.0)
        }
    }

    fun formatIncomeAmount(amount: Double): String {
        return String.format("%.1f", amount)
    }

    fun formatFullDate(date: String): String {
        if (date.isEmpty()) {
            return date
        }
        // Input must be the compact 14-digit form with no separators; anything else makes parse
        // throw ParseException, which is not caught here.
        val incomeDate = SimpleDateFormat("yyyyMMddHHmmss").parse(date)
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(incomeDate)
    }

    fun exactNumFromTime(time: String): Int {
        // Takes the part before the first colon, so "08:30" gives 8; a non-numeric part throws
        // NumberFormatException.
        return time.split(":")[0].toInt()
    }

    fun formatStartTime(time: Int): String {
        // Example: 7 gives 7:00 and 14 gives 14:00.
        return if (time in 0..9) {
            String.format("%d:00", time)
        } else {
            String.format("%2d:00", time)
        }
    }

    fun formatTimeRange(start: Date, end: Date): String {

        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val timeFormat = SimpleDateFormat("HH:mm")
        // Comparing the formatted day text decides whether the end date is repeated: a same-day
        // range shows the date once with a plain dash between the times, while other ranges show
        // both dates around a spaced dash.
        return if (dateFormat.format(start) == dateFormat.format(end)) {
            "${dateFormat.format(start)} ${timeFormat.format(start)}-${timeFormat.format(
                end
            )}"
        } else {
            "${dateFormat.format(start)} ${timeFormat.format(start)} - ${dateFormat.format(
                end
            )} ${timeFormat.format(end)}"
        }
    }

    fun formatDaywithTomorrow(date: Date): String {
        val sdf = SimpleDateFormat("M月d日", Locale.getDefault())
        val today = Date()
        val tomorrow = getTomorrowDate(today)
        val dayAfterTomorrow = getDayAfterTomorrowDate(today)
        val formattedDate = sdf.format(date)
        // Matching uses month and day text alone, so the year of date plays no part.
        return when {
            formattedDate == sdf.format(today) -> "今天"
            formattedDate == sdf.format(tomorrow) -> "明天"
            else -> formattedDate
        }
    }
    fun calcAgeFromBirthday(birth: Date): Int {
        // The result is the difference of calendar years alone; month and day are not compared.
        val birthYear = birth.year
        val currentYear = Date().year

        return currentYear - birthYear
    }

    /**
     * A new Date is built from a default-time-zone Calendar on every read, so each caller gets its
     * own instance and the instant depends on the device time zone.
     */
    val defaultBirth: Date get() {
        // 创建一个Calendar实例
        val calendar = Calendar.getInstance()

        // 设置Calendar的日期为1970年1月1日，时间为0点
        calendar.set(1970, Calendar.JANUARY, 1, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0) // 确保毫秒也为0

        // 获取Date对象
        return calendar.time

    }

    fun formatAgeText(age: Int): String {

        return "${age}岁"
    }

    fun date2Str(date: Date): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        return sdf.format(date)
    }

    fun datetime2Str(date: Date?): String {
        val dateInst = date ?: Date()
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        return sdf.format(dateInst)
    }

    fun formatBookDate(date: String): String {
        val bookDate = str2Date(date)
        val today = Calendar.getInstance()
        val tmpDate = Calendar.getInstance()
        val tomorrow = tmpDate.apply { add(Calendar.DAY_OF_YEAR, 1) }
        val nextDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        //今天显示今天，明天显示明天，其余显示MM/dd

        val strDate = sdf.format(bookDate)
        // The input goes through str2Date, so it must be yyyy/MM/dd, and an empty string becomes
        // now and shows 今天; days are compared as full yyyy-MM-dd text.
        return when (strDate) {
            sdf.format(today.time) -> "今天"
            sdf.format(tomorrow.time) -> "明天"
            else -> {
                val newDate = SimpleDateFormat("MM/dd").format(bookDate)
                "$newDate"
            }
        }

    }

    fun getTomorrowDate(date: Date?): Date {
        val dateInst = date ?: Date()
        val calendar = Calendar.getInstance()
        // Null means now; Calendar arithmetic rolls over month and year ends.
        calendar.time = dateInst
        calendar.add(Calendar.DAY_OF_MONTH, 1) // 增加一天
        return calendar.time
    }

    fun get31DaysAgoTimestamp(startTimeStamp: Long): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance().apply { time = Date(startTimeStamp) }
        // Calendar arithmetic keeps the wall-clock time across daylight-saving changes instead of
        // subtracting a fixed 31×24 hours.
        calendar.add(Calendar.DAY_OF_MONTH, -31)
        return calendar.time
    }

    fun getDaysAfterDate(date: String, days: Int): String {
        // Takes and returns yyyy/MM/dd text; negative days move backwards, and an empty string
        // counts from now.
        val dateInst = str2Date(date)
        val today = dateInst ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = today
        calendar.add(Calendar.DAY_OF_MONTH, days) // 增加days天
        return date2Str(calendar.time)
    }

    fun getDayAfterTomorrowDate(date: Date?): Date {
        val dateInst = date ?: Date()
        val calendar = Calendar.getInstance()
        calendar.time = dateInst
        calendar.add(Calendar.DAY_OF_MONTH, 2) // 增加两天
        return calendar.time
    }

    @Throws(ParseException::class)
    fun str2Datetime(date: String?): Date {
        // Null gives the current time; a string not in yyyy/MM/dd HH:mm:ss form throws
        // ParseException.
        if (date == null) {
            return Date()
        }
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        return sdf.parse(date)
    }

    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // 中国手机号的正则表达式为：1开头，第二位数字在3,4,5,6,7,8,9之间，共11位
        val regex = "^1[3456789]\\d{9}$"

        // matches requires the whole string to fit, so spaces or a +86 prefix fail.
        return phoneNumber.matches(Regex(regex))
    }

    fun str2Date(date: String): Date {
        // Empty input yields the current moment, including the time of day.
        if (date.isEmpty()) {
            return Date()
        }
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        return sdf.parse(date)
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun toMD5(input: String): String {
        val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        // Each digest byte becomes two lowercase hex digits, giving 32 characters.
        return bytes.joinToString("") { String.format("%02x", it) }
    }
}
