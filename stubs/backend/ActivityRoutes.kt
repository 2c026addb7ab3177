/* The backend stand-in's activity endpoints: publish, edit, review, open/close, lists and details (see Backend.kt). */
package backend

import com.google.gson.JsonObject

class MediaRec(var mediaUrl: String? = null, var coverUrl: String? = null, var type: String? = null, var duration: Int? = null)
class PriceRec(var price: Double = 0.0, var durationStr: String = "")
class VenueRec(var availableLocation: String = "", var latitude: Double? = null, var longitude: Double? = null)

/** An activity as the app's ActivityEntity sends it (availableTimes, status and soldCount are the server's). */
class ActivityIn(
    var id: Long? = null,
    var name: String? = null,
    var activityTags: List<String>? = null,
    var content: String? = null,
    var isPublic: Int? = null,
    var topic: String? = null,
    var city: String? = null,
    var isTop: Int? = null,
    var media: List<MediaRec>? = null,
    var prices: List<PriceRec>? = null,
    var availableLocationsV2: List<VenueRec>? = null
)

/** A stored activity of coach [userId]; status is an ActivityStatus name. */
class ActivityRec(val id: Long, val userId: Long) {
    var name = ""
    var activityTags: List<String> = emptyList()
    var content = ""
    var isPublic = 1
    var topic: String? = null
    var city: String? = null
    var isTop = 0
    var media: List<MediaRec> = emptyList()
    var prices: List<PriceRec> = emptyList()
    var venues: List<VenueRec> = emptyList()
    var status = "IN_REVIEW"
    /** Set when the owner has seen the IN_REVIEW status once: the next status query gets the review's result. */
    var reviewSeen = false
    var soldCount = 0

    fun cover(): String = media.firstOrNull()?.coverUrl ?: ""
}

class ActivityData {
    val activities = LinkedHashMap<Long, ActivityRec>()
    var nextId = 1L
}

internal fun activityData(store: Store) = store.part(ActivityData::class.java) { ActivityData() }

/** Published (ONGOING) activities of [coachId]. */
internal fun openActivities(store: Store, coachId: Long): List<ActivityRec> =
    activityData(store).activities.values.filter { it.userId == coachId && it.status == "ONGOING" }

/**
 * The stand-in's review: the first status query of an IN_REVIEW activity shows IN_REVIEW, the next
 * one finds it passed (ONGOING), or REVIEW_FAILED when its name, text or tags hold a banned word.
 */
internal fun reviewOnRead(a: ActivityRec) {
    if (a.status != "IN_REVIEW") return
    if (!a.reviewSeen) { a.reviewSeen = true; return }
    a.status = if (hasBannedWord(a.name, a.content, a.activityTags.joinToString())) "REVIEW_FAILED" else "ONGOING"
}

/** The activity as the app's ActivityEntity reads it, availableTimes from the coach's time table. */
internal fun activityJson(store: Store, a: ActivityRec): Map<String, Any?> = linkedMapOf(
    "id" to a.id, "name" to a.name, "activityTags" to a.activityTags, "content" to a.content,
    "isPublic" to a.isPublic, "topic" to a.topic, "city" to a.city, "isTop" to a.isTop,
    "media" to a.media, "prices" to a.prices,
    "availableTimes" to daySlots(hourStates(store, a.userId, SCHEDULE_DAYS, true)),
    "availableLocationsV2" to a.venues, "status" to a.status, "soldCount" to a.soldCount
)

private fun parseActivity(body: JsonObject): ActivityIn = try {
    Backend.gson.fromJson(body, ActivityIn::class.java)
} catch (e: Exception) {
    throw ApiError(3000, "活动数据格式错误", 400)
}

/** Checks an activity as sent and copies it into [a]. The app tells a refused publish or edit by its HTTP status alone, so refusals are 4xx. */
private fun fill(a: ActivityRec, inp: ActivityIn, coach: User) {
    val name = inp.name?.trim().orEmpty()
    if (name.isEmpty()) throw ApiError(3001, "请填写活动名称", 400)
    if (name.length > 30) throw ApiError(3002, "活动名称不能超过30个字", 400)
    val content = inp.content?.trim().orEmpty()
    if (content.isEmpty()) throw ApiError(3003, "请填写活动介绍", 400)
    val tags = inp.activityTags.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }.distinct()
    if (tags.isEmpty()) throw ApiError(3004, "请选择活动标签", 400)
    val media = inp.media.orEmpty().filter { !it.coverUrl.isNullOrBlank() || !it.mediaUrl.isNullOrBlank() }
    if (media.isEmpty()) throw ApiError(3005, "请上传活动封面", 400)
    if (media.any { it.type != null && it.type !in listOf("IMAGE", "VIDEO", "AUDIO") }) throw ApiError(3006, "不支持的媒体类型", 400)
    val prices = inp.prices.orEmpty()
    if (prices.isEmpty()) throw ApiError(3007, "请设置活动价格", 400)
    for (p in prices) {
        if (durationHours(p.durationStr) == null || durationHours(p.durationStr)!! <= 0) throw ApiError(3008, "活动时长无效：${p.durationStr}", 400)
        if (p.price <= 0) throw ApiError(3009, "活动价格需大于0", 400)
    }
    if (prices.map { it.durationStr }.distinct().size != prices.size) throw ApiError(3010, "活动时长不能重复", 400)
    val venues = inp.availableLocationsV2.orEmpty().filter { it.availableLocation.isNotBlank() }
    if (venues.isEmpty()) throw ApiError(3011, "请设置活动场地", 400)
    a.name = name
    a.content = content
    a.activityTags = tags
    a.media = media.map { MediaRec(it.mediaUrl ?: "", it.coverUrl ?: it.mediaUrl, it.type ?: "IMAGE", it.duration ?: 0) }
    a.prices = prices.map { PriceRec(money(it.price), it.durationStr.trim()) }
    a.venues = venues.map {
        if (it.availableLocation == ANY_LOCATION) VenueRec(ANY_LOCATION, 0.0, 0.0) else VenueRec(it.availableLocation, it.latitude, it.longitude)
    }
    a.isPublic = inp.isPublic ?: 1
    a.topic = inp.topic
    a.isTop = inp.isTop ?: 0
    a.city = inp.city?.takeIf { it.isNotBlank() } ?: coach.city
    a.status = "IN_REVIEW"
    a.reviewSeen = false
}

internal fun activityRoutes(b: Backend) {
    b.route("POST", "activity/submit") { c ->
        val u = c.user
        if (u.coachStatus != "PASSED") throw ApiError(3020, "请先完成搭子认证", 400)
        val inp = parseActivity(c.body)
        val data = activityData(c.store)
        val a = ActivityRec(data.nextId, u.userId)
        fill(a, inp, u)
        data.nextId++
        data.activities[a.id] = a
        mapOf("id" to a.id)
    }
    b.route("PUT", "activity/edit") { c ->
        val u = c.user
        val inp = parseActivity(c.body)
        val a = activityData(c.store).activities[inp.id] ?: throw ApiError(3021, "活动不存在", 404)
        if (a.userId != u.userId) throw ApiError(3022, "无权修改该活动", 403)
        fill(a, inp, u)
        null
    }
    b.route("GET", "activity/fetch/activities") { c ->
        val viewer = c.user
        val uid = c.qLongOr("userId")
        val offsetId = c.query["offsetId"]?.toLongOrNull() ?: Long.MAX_VALUE
        val count = (c.query["count"]?.toIntOrNull() ?: 10).coerceIn(1, 100)
        val status = c.query["status"]?.takeIf { it.isNotEmpty() } ?: "DEFAULT"
        if (status !in listOf("DEFAULT", "IN_REVIEW", "REVIEW_FAILED", "ONGOING", "CLOSED")) throw ApiError(3023, "无效的活动状态")
        val own = viewer.userId == uid
        val mine = activityData(c.store).activities.values.filter { it.userId == uid }
        if (own) mine.forEach { reviewOnRead(it) }
        // Others see only published activities, whatever status they ask for.
        val matching = mine.filter { (status == "DEFAULT" || it.status == status) && (own || it.status == "ONGOING") }
            .filter { it.id < offsetId }.sortedByDescending { it.id }
        mapOf("activities" to matching.take(count).map { activityJson(c.store, it) }, "hasMore" to (matching.size > count))
    }
    b.route("GET", "activity/fetch/activity/count") { c ->
        val viewer = c.user
        val uid = c.qLongOr("userId")
        val list = activityData(c.store).activities.values.filter { it.userId == uid }
        mapOf("count" to list.count { viewer.userId == uid || it.status == "ONGOING" }.toLong())
    }
    b.route("PUT", "activity/status") { c ->
        val u = c.user
        val a = activityData(c.store).activities[c.qLongOr("id")] ?: throw ApiError(3021, "活动不存在")
        if (a.userId != u.userId) throw ApiError(3022, "无权修改该活动")
        val to = c.query["status"]
        if (to != "ONGOING" && to != "CLOSED") throw ApiError(3023, "无效的活动状态")
        when (a.status) {
            "IN_REVIEW" -> throw ApiError(3024, "活动审核中，暂不能开放或关闭")
            "REVIEW_FAILED" -> throw ApiError(3025, "活动审核未通过，请修改后重新提交")
        }
        a.status = to
        mapOf("status" to a.status)
    }
    b.route("GET", "activity/details") { c ->
        val viewer = c.user
        val a = activityData(c.store).activities[c.qLongOr("id")] ?: throw ApiError(3021, "活动不存在")
        if (a.userId == viewer.userId) reviewOnRead(a)
        else if (a.status != "ONGOING" || c.store.users[a.userId] == null) throw ApiError(3026, "活动未开放或已下架")
        activityJson(c.store, a)
    }
}
