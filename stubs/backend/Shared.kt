/* Helpers shared by the backend stand-in's route files (see Backend.kt): dates, distances, durations and number checks. */
package backend

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The "不限场地" venue of an activity: the booking user picks the place. */
internal const val ANY_LOCATION = "不限场地"

/** Words the stand-in's reviews refuse in activities and coach profiles. */
internal val BANNED_WORDS = listOf("赌博", "色情", "毒品", "代开发票", "裸聊")

internal fun hasBannedWord(vararg texts: String?): Boolean =
    texts.any { t -> t != null && BANNED_WORDS.any { t.contains(it) } }

/** Dates as the app writes them: "yyyy/MM/dd" days, "yyyyMMddHHmmss" wallet times, ISO-8601 comment times. */
internal object Dates {
    fun day(ms: Long = System.currentTimeMillis()): String = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date(ms))

    fun parseDay(s: String?): Date? = try {
        if (s == null || !s.matches(Regex("\\d{4}/\\d{2}/\\d{2}"))) null
        else SimpleDateFormat("yyyy/MM/dd", Locale.US).apply { isLenient = false }.parse(s)
    } catch (e: java.text.ParseException) {
        null
    }

    fun addDays(day: String, n: Int): String {
        val cal = Calendar.getInstance()
        cal.time = parseDay(day) ?: Date()
        cal.add(Calendar.DAY_OF_MONTH, n)
        return SimpleDateFormat("yyyy/MM/dd", Locale.US).format(cal.time)
    }

    /** The time [hour] o'clock of [day] (hour may be 24). */
    fun at(day: String, hour: Int): Long {
        val cal = Calendar.getInstance()
        cal.time = parseDay(day) ?: Date()
        cal.add(Calendar.HOUR_OF_DAY, hour)
        return cal.timeInMillis
    }

    fun compact(ms: Long): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(ms))

    fun iso(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    fun hourNow(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /** Whole years from a "yyyy/MM/dd" birthday (the date part of "yyyy/MM/dd HH:mm:ss" too) to today. */
    fun age(birthday: String?): Int? {
        val d = parseDay(birthday?.take(10)) ?: return null
        val b = Calendar.getInstance().apply { time = d }
        val now = Calendar.getInstance()
        var years = now.get(Calendar.YEAR) - b.get(Calendar.YEAR)
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    /** The hours ("day_hour") from [startTime] o'clock of [startDate] up to [endTime] o'clock of [endDate]. */
    fun hours(startDate: String, startTime: Int, endDate: String, endTime: Int): List<String> {
        val out = ArrayList<String>()
        var day = startDate
        var hour = startTime
        while (out.size <= 24 * 7) {
            if (day == endDate && hour >= endTime) break
            if (day > endDate) break
            out.add("${day}_$hour")
            hour++
            if (hour == 24) { hour = 0; day = addDays(day, 1) }
        }
        return out
    }
}

/** Great-circle distance in metres. */
internal fun distanceMetres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val p1 = Math.toRadians(lat1)
    val p2 = Math.toRadians(lat2)
    val dp = Math.toRadians(lat2 - lat1)
    val dl = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2)
    return 2 * 6371008.8 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}

/** As the app's FormatUtils.formatDistance: "800m", "2.3km", "15km". */
internal fun distanceText(m: Double): String = when {
    m < 1000 -> String.format(Locale.US, "%.0fm", m)
    m < 10000 -> String.format(Locale.US, "%.1fkm", m / 1000)
    else -> String.format(Locale.US, "%.0fkm", m / 1000)
}

/** Metres from [a] to [b], null when either has no location. */
internal fun distanceBetween(a: User?, b: User?): Double? {
    val la = a?.lat ?: return null
    val ga = a.lng ?: return null
    val lb = b?.lat ?: return null
    val gb = b.lng ?: return null
    return distanceMetres(la, ga, lb, gb)
}

/** Hours of a price row's duration ("30分钟" 0.5, "2小时" 2, "1天" 24), null when it doesn't parse. */
internal fun durationHours(duration: String?): Double? {
    val m = Regex("^(\\d+(?:\\.\\d+)?)(小时|分钟|天)$").find(duration?.trim() ?: return null) ?: return null
    val n = m.groupValues[1].toDouble()
    return when (m.groupValues[2]) { "小时" -> n; "分钟" -> n / 60; else -> n * 24 }
}

/** Hours of the coach's time a duration takes, as the app counts them: a day or more counts 12 less. */
internal fun neededHours(duration: String): Int {
    val h = durationHours(duration) ?: 0.0
    return Math.ceil(if (h >= 24) h - 12 else h).toInt()
}

internal fun money(x: Double): Double = Math.round(x * 100) / 100.0

internal fun isPhone(s: String?): Boolean = s != null && s.matches(Regex("^1[3-9]\\d{9}$"))

/** A bank card number with a valid Luhn check digit, as the app checks it. */
internal fun isCardNumber(s: String?): Boolean {
    if (s == null || s.length !in 12..19 || !s.all { it.isDigit() }) return false
    var sum = 0
    s.reversed().forEachIndexed { i, ch ->
        var d = ch - '0'
        if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9 }
        sum += d
    }
    return sum % 10 == 0
}

/** An 18-character resident ID number with a valid birth date and check code, as the app checks it. */
internal fun isIdNumber(s: String?): Boolean {
    if (s == null || s.length != 18 || !s.substring(0, 17).all { it.isDigit() }) return false
    if (Dates.parseDay("${s.substring(6, 10)}/${s.substring(10, 12)}/${s.substring(12, 14)}") == null) return false
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (s[it] - '0') * weights[it] }
    return s[17].uppercaseChar() == "10X98765432"[sum % 11]
}

/** The user [id] names, or a refusal. */
internal fun Store.userOr(id: Long?, message: String = "用户不存在"): User =
    users[id] ?: throw ApiError(1010, message)

internal fun displayName(u: User?): String = u?.userName ?: if (u == null) "已注销用户" else "用户${u.userId}"

/** A query parameter as a Long, or a refusal in the envelope. */
internal fun Call.qLongOr(name: String): Long =
    query[name]?.toLongOrNull() ?: throw ApiError(1000, "参数 $name 无效")
