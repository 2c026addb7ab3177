/* The backend stand-in's journey (order) endpoints: lists, counts, the coach's and user's steps, cancel and refund (see Backend.kt). */
package backend

/** One booked journey; status is a JourneyStatusEnum name, tradeNo the payment order it was created with. */
class JourneyRec(val id: Long, val userId: Long, val coachId: Long, val activityId: Long, var tradeNo: String) {
    var status = "CREATE"
    var startDate = ""
    var endDate = ""
    var startTime = 0
    var endTime = 0
    var location = ""
    var duration = ""
    var price = 0.0
    var trafficCost = 0.0
    var payType: String? = null
    var rating: Float? = null
    var coach2UserRating: Float? = null
    var cancelReason: String? = null
    var cancelMedia: List<Map<String, Any?>> = emptyList()
    /** Set when a WAITING_FOR_REFUND journey has been listed once: the next list gets the refund review's result. */
    var refundSeen = false
    val createdAt = System.currentTimeMillis()

    fun hours(): List<String> = Dates.hours(startDate, startTime, endDate, endTime)
}

class JourneyData {
    val journeys = LinkedHashMap<Long, JourneyRec>()
    var nextId = 1L
}

internal fun journeyData(store: Store) = store.part(JourneyData::class.java) { JourneyData() }

/** Statuses whose journey keeps its hours of the coach's time. */
private val HOLDING = setOf("CREATE", "PAYMENT_COMPLETED", "COACH_CONFIRM_ORDERS", "COACH_ON_GOING", "COACH_CONFIRM_STARTED", "USER_CONFIRM_COMPLETED")
/** Paid and not yet finished: the coach's work in progress. */
internal val IN_PROGRESS = setOf("PAYMENT_COMPLETED", "COACH_CONFIRM_ORDERS", "COACH_ON_GOING", "COACH_CONFIRM_STARTED")

private val STATUS_TEXT = mapOf(
    "CREATE" to "待支付", "PAYMENT_COMPLETED" to "等待接单", "FAIL" to "支付失败", "COACH_CONFIRM_ORDERS" to "未开始",
    "COACH_ON_GOING" to "搭子已出发", "COACH_CONFIRM_STARTED" to "进行中", "USER_CONFIRM_COMPLETED" to "已完成",
    "USER_CANCEL" to "已取消", "WAITING_FOR_REFUND" to "等待退款中", "REFUND_COMPLETE" to "已退款", "REFUND_FAILED" to "退款失败"
)

/** Hours ("day_hour") of [coachId]'s time that journeys hold. */
internal fun heldHours(store: Store, coachId: Long): Set<String> =
    journeyData(store).journeys.values.filter { it.coachId == coachId && it.status in HOLDING }.flatMap { it.hours() }.toSet()

/** The journey as the app's JourneyEntity reads it; userName is the other side's name. */
private fun journeyJson(store: Store, j: JourneyRec, forUser: Boolean): Map<String, Any?> {
    val a = activityData(store).activities[j.activityId]
    val other = store.users[if (forUser) j.coachId else j.userId]
    return linkedMapOf(
        "id" to j.id, "userId" to j.userId, "coachId" to j.coachId, "activityId" to j.activityId,
        "paymentOrderId" to j.tradeNo,
        "daySlot" to mapOf("date" to j.startDate, "timeSlots" to listOf(mapOf("startTime" to j.startTime, "endTime" to j.endTime, "isAvailable" to true))),
        "appointment" to mapOf("startDate" to j.startDate, "endDate" to j.endDate, "startTime" to j.startTime, "endTime" to j.endTime),
        "location" to j.location, "status" to j.status, "activityName" to (a?.name ?: "活动已删除"),
        "userName" to displayName(other), "coverUrl" to (a?.cover() ?: ""), "price" to j.price, "trafficCost" to j.trafficCost,
        "rating" to j.rating, "coach2UserRating" to j.coach2UserRating
    )
}

/**
 * The stand-in's refund review: a WAITING_FOR_REFUND journey shows so in one list; in the next one
 * it is refunded (REFUND_COMPLETE) when the cancel came with proof images, else REFUND_FAILED.
 */
private fun reviewRefund(j: JourneyRec) {
    if (j.status != "WAITING_FOR_REFUND") return
    if (!j.refundSeen) { j.refundSeen = true; return }
    j.status = if (j.cancelMedia.isNotEmpty()) "REFUND_COMPLETE" else "REFUND_FAILED"
}

/** The journey the query's id names, refused unless [u] is its user ([asCoach] false) or its coach. */
private fun ownJourney(c: Call, u: User, asCoach: Boolean, id: Long = c.qLongOr("id")): JourneyRec {
    val j = journeyData(c.store).journeys[id] ?: throw ApiError(5001, "订单不存在")
    if ((if (asCoach) j.coachId else j.userId) != u.userId) throw ApiError(5002, "无权操作该订单")
    return j
}

private fun refuseStep(j: JourneyRec, action: String): Nothing =
    throw ApiError(5003, "订单当前状态为「${STATUS_TEXT[j.status] ?: j.status}」，无法$action")

/** A coach's step [from] -> [to]; it raises the user's red dot. */
private fun coachStep(c: Call, from: String, to: String, action: String): Map<String, Any?> {
    val j = ownJourney(c, c.user, true)
    if (j.status != from) refuseStep(j, action)
    j.status = to
    c.store.users[j.userId]?.let { it.userOrderCount++ }
    return mapOf("status" to j.status)
}

/** The coach's income for a completed journey: the level's share of the activity price, plus the traffic cost. */
private fun settle(store: Store, j: JourneyRec) {
    val level = levelOf(store, j.coachId)
    val income = money((j.price - j.trafficCost) * level.shareRatio / 100.0 + j.trafficCost)
    val name = activityData(store).activities[j.activityId]?.name ?: "活动订单"
    credit(store, j.coachId, income, WALLET_INCOME, name, j.tradeNo, displayName(store.users[j.userId]), j.price)
}

private fun listJourneys(c: Call, forUser: Boolean): Map<String, Any?> {
    val u = c.user
    val offsetId = c.query["offsetId"]?.toLongOrNull() ?: Long.MAX_VALUE
    val count = (c.query["count"]?.toIntOrNull() ?: 10).coerceIn(1, 100)
    val mine = journeyData(c.store).journeys.values.filter { (if (forUser) it.userId else it.coachId) == u.userId }
    mine.forEach { reviewRefund(it) }
    val page = mine.filter { it.id < offsetId }.sortedByDescending { it.id }
    return mapOf("hasMore" to (page.size > count), "journeys" to page.take(count).map { journeyJson(c.store, it, forUser) })
}

internal fun journeyRoutes(b: Backend) {
    b.route("GET", "journey/user") { c -> listJourneys(c, true) }
    b.route("GET", "journey/coach") { c -> listJourneys(c, false) }
    b.route("GET", "journey/user/orderCount") { c ->
        val u = c.user
        journeyData(c.store).journeys.values.count { it.userId == u.userId && (it.status in IN_PROGRESS || it.status == "CREATE" || it.status == "FAIL") }
    }
    b.route("GET", "journey/coach/orderCount") { c ->
        val u = c.user
        journeyData(c.store).journeys.values.count { it.coachId == u.userId && it.status in IN_PROGRESS }
    }
    b.route("PUT", "journey/coach/confirm") { c -> coachStep(c, "PAYMENT_COMPLETED", "COACH_CONFIRM_ORDERS", "确认接单") }
    b.route("PUT", "journey/coach/go") { c -> coachStep(c, "COACH_CONFIRM_ORDERS", "COACH_ON_GOING", "出发") }
    b.route("PUT", "journey/coach/start") { c -> coachStep(c, "COACH_ON_GOING", "COACH_CONFIRM_STARTED", "开始行程") }
    b.route("PUT", "journey/user/confirm") { c ->
        val j = ownJourney(c, c.user, false)
        if (j.status != "COACH_CONFIRM_STARTED") refuseStep(j, "确认完成")
        j.status = "USER_CONFIRM_COMPLETED"
        settle(c.store, j)
        c.store.users[j.coachId]?.let { it.coachOrderCount++ }
        mapOf("status" to j.status)
    }
    b.route("POST", "journey/user/cancel/v2") { c ->
        val u = c.user
        val id = c.long("journeyId") ?: throw ApiError(1000, "缺少订单号")
        val j = ownJourney(c, u, false, id)
        val reason = c.str("reason")?.trim().orEmpty()
        val media = c.body.get("mediaList")?.takeUnless { it.isJsonNull }?.asJsonArray?.mapNotNull { m ->
            val o = m.asJsonObject
            val url = o.get("mediaUrl")?.takeUnless { it.isJsonNull }?.asString
            if (url.isNullOrBlank()) null
            else mapOf("mediaUrl" to url, "mediaType" to (o.get("mediaType")?.takeUnless { it.isJsonNull }?.asInt ?: 0))
        } ?: emptyList()
        when (j.status) {
            // Nothing paid: the order just ends.
            "CREATE", "FAIL" -> j.status = "USER_CANCEL"
            // Paid, not accepted yet: refunded in full at once.
            "PAYMENT_COMPLETED" -> j.status = "REFUND_COMPLETE"
            // Accepted: the refund waits for the platform's review, which needs a reason.
            in IN_PROGRESS -> {
                if (reason.isEmpty()) throw ApiError(5004, "请填写取消原因")
                j.status = "WAITING_FOR_REFUND"
                j.refundSeen = false
            }
            else -> refuseStep(j, "取消")
        }
        j.cancelReason = reason
        j.cancelMedia = media
        c.store.users[j.coachId]?.let { it.coachOrderCount++ }
        mapOf("status" to j.status)
    }
    b.route("PUT", "journey/location/update") { c ->
        val j = ownJourney(c, c.user, true)
        val location = c.query["location"]?.trim().orEmpty()
        if (location.isEmpty()) throw ApiError(5005, "请选择活动场地")
        if (j.status !in setOf("CREATE", "PAYMENT_COMPLETED", "COACH_CONFIRM_ORDERS", "COACH_ON_GOING"))
            throw ApiError(5006, "行程已开始或已结束，无法修改活动场地")
        j.location = location
        c.store.users[j.userId]?.let { it.userOrderCount++ }
        null
    }
    b.route("GET", "journey/check/callenable") { c ->
        val u = c.user
        val target = c.store.userOr(c.qLongOr("targetUserId"))
        u.adminType > 0 || target.adminType > 0 || journeyData(c.store).journeys.values.any {
            it.status in IN_PROGRESS && ((it.userId == u.userId && it.coachId == target.userId) || (it.coachId == u.userId && it.userId == target.userId))
        }
    }
}
