/* The backend stand-in's pricing and payment-order endpoints (activity orders, repayment, tips) and the billing notice that marks them paid (see Backend.kt). */
package backend

/** A price the server quoted to [userId]; an order must match one. */
class Quote(val userId: Long, val activityId: Long, val duration: String, val location: String?,
            val activityPrice: Double, val trafficPrice: Double, val totalPrice: Double, val tooFar: Boolean)

/** A tip order; status CREATE until the billing notice, then PAID or FAIL. */
class PraiseRec(val tradeNo: String, val fromUserId: Long, val toUserId: Long, val amount: Double, val payType: String?) {
    var status = "CREATE"
}

class PayData {
    val quotes = ArrayList<Quote>()
    val praises = LinkedHashMap<String, PraiseRec>()
    /** Whether new orders are taken at all (pay/order/isEnable). */
    var orderEnabled = true
    var nextTrade = 1L
}

/** Travel within this distance of the coach costs nothing; past it TRAFFIC_PER_KM a kilometre. */
private const val TRAFFIC_FREE_KM = 3.0
private const val TRAFFIC_PER_KM = 2.0
/** A custom place further than this from the coach can't be booked. */
private const val TOO_FAR_KM = 50.0

internal fun payData(store: Store) = store.part(PayData::class.java) { PayData() }

private fun newTradeNo(store: Store): String =
    "CD" + Dates.compact(System.currentTimeMillis()) + String.format("%06d", payData(store).nextTrade++)

/** The opaque payment info the fused pay SDK is handed: the order's number, amount and subject. */
private fun mpayInfo(tradeNo: String, amount: Double, subject: String, payType: String?): String =
    Backend.gson.toJson(linkedMapOf("tradeNo" to tradeNo, "amount" to amount, "subject" to subject, "payType" to payType))

/** The priced activity: the one the body's id names, published, of coach [targetUserId]. */
private fun pricedActivity(c: Call): ActivityRec {
    val id = c.body.get("id")?.takeUnless { it.isJsonNull }?.asLong ?: throw ApiError(6001, "无效的活动信息")
    val a = activityData(c.store).activities[id] ?: throw ApiError(6001, "无效的活动信息")
    if (a.status != "ONGOING") throw ApiError(6002, "活动未开放，暂不能预约")
    val target = c.query["targetUserId"]?.toLongOrNull()
    if (target != null && target != 0L && target != a.userId) throw ApiError(6003, "活动与搭子信息不一致")
    return a
}

/** Prices [duration] of [a] at a place (null coordinates: the place is the coach's own venue, no travel). */
private fun quote(c: Call, a: ActivityRec, duration: String, location: String?, lat: Double?, lng: Double?, custom: Boolean): Quote {
    val row = a.prices.firstOrNull { it.durationStr == duration } ?: throw ApiError(6004, "请选择有效的活动时长")
    val coach = c.store.users[a.userId] ?: throw ApiError(6002, "活动未开放，暂不能预约")
    var traffic = 0.0
    var km = 0.0
    if (lat != null && lng != null && !(lat == 0.0 && lng == 0.0) && coach.lat != null && coach.lng != null) {
        km = distanceMetres(coach.lat!!, coach.lng!!, lat, lng) / 1000
        if (km > TRAFFIC_FREE_KM) traffic = money(Math.ceil(km - TRAFFIC_FREE_KM) * TRAFFIC_PER_KM)
    }
    val q = Quote(c.user.userId, a.id, duration, location, row.price, traffic, money(row.price + traffic), custom && km > TOO_FAR_KM)
    val quotes = payData(c.store).quotes
    quotes.add(q)
    if (quotes.size > 500) quotes.removeAt(0)
    return q
}

private fun quoteJson(q: Quote) = mapOf("activityPrice" to q.activityPrice, "trafficPrice" to q.trafficPrice, "totalPrice" to q.totalPrice, "tooFar" to q.tooFar)

/** The appointment of an order body, checked: whole days and hours, not in the past. */
private fun appointmentHours(c: Call): Triple<List<String>, Pair<String, Int>, Pair<String, Int>> {
    val ap = c.body.get("appointment")?.takeUnless { it.isJsonNull }?.asJsonObject ?: throw ApiError(6010, "请选择预约时间")
    val sd = ap.get("startDate")?.takeUnless { it.isJsonNull }?.asString
    val ed = ap.get("endDate")?.takeUnless { it.isJsonNull }?.asString
    val st = ap.get("startTime")?.takeUnless { it.isJsonNull }?.asInt ?: -1
    val et = ap.get("endTime")?.takeUnless { it.isJsonNull }?.asInt ?: -1
    if (Dates.parseDay(sd) == null || Dates.parseDay(ed) == null || st !in 0..23 || et !in 0..24) throw ApiError(6011, "预约时间无效")
    val hours = Dates.hours(sd!!, st, ed!!, et)
    if (hours.isEmpty()) throw ApiError(6011, "预约时间无效")
    if (Dates.at(sd, st) < System.currentTimeMillis()) throw ApiError(6012, "预约时间已过，请重新选择")
    return Triple(hours, sd to st, ed to et)
}

internal fun payRoutes(b: Backend) {
    b.route("GET", "pay/order/isEnable") { c -> payData(c.store).orderEnabled && !c.user.isBanned }
    b.route("POST", "pay/activity/calcPrice") { c ->
        val a = pricedActivity(c)
        val name = c.query["location"]?.trim().orEmpty()
        val venue = a.venues.firstOrNull { it.availableLocation == name } ?: throw ApiError(6005, "请选择有效的活动场地")
        quoteJson(quote(c, a, c.query["duration"].orEmpty(), name, venue.latitude, venue.longitude, false))
    }
    b.route("POST", "pay/activity/calcLocationPrice") { c ->
        val a = pricedActivity(c)
        if (a.venues.none { it.availableLocation == ANY_LOCATION }) throw ApiError(6006, "该活动不支持自定义场地")
        val lat = c.query["lat"]?.toDoubleOrNull()
        val lng = c.query["lng"]?.toDoubleOrNull()
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0 || (lat == 0.0 && lng == 0.0))
            throw ApiError(6005, "请选择有效的活动场地")
        quoteJson(quote(c, a, c.query["duration"].orEmpty(), null, lat, lng, true))
    }
    b.route("POST", "pay/order/create/v2") { c ->
        val u = c.user
        if (!payData(c.store).orderEnabled || u.isBanned) throw ApiError(6020, "暂不支持下单")
        val activityId = c.long("activityId") ?: throw ApiError(6001, "无效的活动信息")
        val a = activityData(c.store).activities[activityId] ?: throw ApiError(6001, "无效的活动信息")
        if (a.status != "ONGOING" || c.store.users[a.userId] == null) throw ApiError(6002, "活动未开放，暂不能预约")
        if (a.userId == u.userId) throw ApiError(6021, "不能预约自己的活动")
        val amount = c.body.get("amount")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
        val traffic = c.body.get("trafficCost")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
        val location = c.str("location")?.trim().orEmpty()
        if (location.isEmpty()) throw ApiError(6005, "请选择有效的活动场地")
        val (hours, start, end) = appointmentHours(c)
        // The latest quote this user got for this activity and these amounts; a preset venue is also
        // priced afresh by the appointment's length.
        val q = payData(c.store).quotes.lastOrNull {
            it.userId == u.userId && it.activityId == a.id && Math.abs(it.totalPrice - amount) < 0.005 &&
                Math.abs(it.trafficPrice - traffic) < 0.005 && (it.location == null || it.location == location) &&
                neededHours(it.duration) == hours.size
        } ?: a.venues.firstOrNull { it.availableLocation == location }?.let { v ->
            a.prices.firstOrNull { neededHours(it.durationStr) == hours.size }
                ?.let { quote(c, a, it.durationStr, location, v.latitude, v.longitude, false) }
        } ?: throw ApiError(6022, "订单价格已变化，请重新计算价格")
        if (q.tooFar) throw ApiError(6023, "活动场地距离搭子太远，暂不能预约")
        if (Math.abs(q.totalPrice - amount) >= 0.005) throw ApiError(6022, "订单价格已变化，请重新计算价格")
        if (!hoursOpen(c.store, a.userId, hours)) throw ApiError(6024, "所选时间已被预约或未开放，请重新选择")
        val data = journeyData(c.store)
        val j = JourneyRec(data.nextId++, u.userId, a.userId, a.id, newTradeNo(c.store)).apply {
            startDate = start.first; startTime = start.second; endDate = end.first; endTime = end.second
            this.location = location; duration = q.duration; price = q.totalPrice; trafficCost = q.trafficPrice
            payType = c.str("payType")
        }
        data.journeys[j.id] = j
        c.store.users[a.userId]?.let { it.coachOrderCount++ }
        mapOf("mpayInfo" to mpayInfo(j.tradeNo, j.price, a.name, j.payType), "tradeNo" to j.tradeNo)
    }
    b.route("POST", "pay/repayment") { c ->
        val u = c.user
        val tradeNo = c.str("tradeNo") ?: throw ApiError(6030, "缺少支付订单号")
        val j = journeyData(c.store).journeys.values.firstOrNull { it.tradeNo == tradeNo } ?: throw ApiError(6031, "订单不存在")
        if (j.userId != u.userId) throw ApiError(5002, "无权操作该订单")
        if (j.status != "CREATE" && j.status != "FAIL") throw ApiError(6032, "该订单无需重新支付")
        val amount = c.body.get("amount")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
        if (Math.abs(amount - j.price) >= 0.005) throw ApiError(6033, "支付金额与订单金额不一致")
        // A failed payment let its hours go: they must still be free.
        if (j.status == "FAIL" && !hoursOpen(c.store, j.coachId, j.hours())) throw ApiError(6024, "所选时间已被预约或未开放，请重新预约")
        j.status = "CREATE"
        c.str("payType")?.let { j.payType = it }
        val name = activityData(c.store).activities[j.activityId]?.name ?: "活动订单"
        mapOf("mpayInfo" to mpayInfo(j.tradeNo, j.price, name, j.payType), "tradeNo" to j.tradeNo)
    }
    b.route("POST", "pay/praise/create/v2") { c ->
        val u = c.user
        val amount = money(c.body.get("amount")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0)
        if (amount < 0.01 || amount > 10000) throw ApiError(6040, "打赏金额需在0.01到10000元之间")
        val from = c.long("fromUserId")
        if (from != null && from != u.userId) throw ApiError(6041, "打赏人信息不一致")
        val to = c.store.userOr(c.long("toUserId"), "被打赏的用户不存在")
        if (to.userId == u.userId) throw ApiError(6042, "不能打赏自己")
        val p = PraiseRec(newTradeNo(c.store), u.userId, to.userId, amount, c.str("payType"))
        payData(c.store).praises[p.tradeNo] = p
        mapOf("mpayInfo" to mpayInfo(p.tradeNo, amount, "打赏${displayName(to)}", p.payType), "tradeNo" to p.tradeNo)
    }
}

/**
 * The billing service's notice for payment order [tradeNo] (the fused pay SDK's server callback,
 * which can't reach this stand-in): [paid] moves an activity order CREATE -> PAYMENT_COMPLETED
 * (else FAIL) and pays a tip into the receiver's wallet. False when no unpaid order has that number.
 */
fun Backend.payNotice(tradeNo: String, paid: Boolean = true): Boolean = synchronized(store) { notice(store, tradeNo, paid) }

private fun notice(store: Store, tradeNo: String, paid: Boolean): Boolean {
    val j = journeyData(store).journeys.values.firstOrNull { it.tradeNo == tradeNo }
    if (j != null) {
        if (j.status != "CREATE") return false
        j.status = if (paid) "PAYMENT_COMPLETED" else "FAIL"
        if (paid) activityData(store).activities[j.activityId]?.let { it.soldCount++ }
        return true
    }
    val p = payData(store).praises[tradeNo] ?: return false
    if (p.status != "CREATE") return false
    p.status = if (paid) "PAID" else "FAIL"
    if (paid) credit(store, p.toUserId, p.amount, WALLET_INCOME, "来自${displayName(store.users[p.fromUserId])}的打赏", p.tradeNo,
        displayName(store.users[p.fromUserId]), p.amount)
    return true
}
