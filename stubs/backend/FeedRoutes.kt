/* The backend stand-in's home feed endpoints: channels, the feed of coaches with published activities, and its filter (see Backend.kt). */
package backend

import com.google.gson.JsonObject

/** Where each user's feed paging stands: the query it pages and how many entries it has handed out. */
class FeedData {
    val cursors = HashMap<Long, Pair<String, Int>>()
}

private const val FEED_PAGE = 10

/** Channel 0 is every activity; the others are the activity tags the publish page offers. */
private val CHANNELS = listOf("推荐", "滑雪", "户外", "网球", "羽毛球", "健身", "骑行", "冲浪", "攀岩", "摄影", "Citywalk", "剧本杀", "其他")

internal fun feedData(store: Store) = store.part(FeedData::class.java) { FeedData() }

/** One coach in the feed, with the published activities the channel shows. */
private class FeedEntry(val user: User, val activities: List<ActivityRec>, val metres: Double?, val bookable: Boolean) {
    val low = activities.flatMap { it.prices }.minOfOrNull { it.price }
    val high = activities.flatMap { it.prices }.maxOfOrNull { it.price }
    val sold = activities.sumOf { it.soldCount }

    fun json(): Map<String, Any?> = linkedMapOf(
        "userId" to user.userId, "phoneNumber" to null, "userType" to user.userType, "userName" to user.userName,
        "headPic" to user.headPic, "rating" to user.rating, "age" to (user.age ?: Dates.age(user.birthday) ?: 18),
        "birthday" to user.birthday, "gender" to user.gender, "bio" to user.bio, "isBanned" to user.isBanned,
        "isIdentityVerified" to user.isIdentityVerified, "realName" to null, "idNumber" to null,
        "lowPrice" to low, "highPrice" to high, "distance" to metres?.let { distanceText(it) }, "city" to user.city,
        "tags" to user.tags, "activityNames" to activities.map { it.name }, "isBookAvailable" to bookable,
        "recommendStatus" to user.recommendStatus
    )
}

/** Passed coaches with published activities in [channelId], nearest data first computed for [viewer]. */
private fun entries(store: Store, viewer: User, channelId: Long): List<FeedEntry> {
    val channel = CHANNELS.getOrNull(channelId.toInt()) ?: throw ApiError(2001, "频道不存在")
    val byCoach = activityData(store).activities.values
        .filter { it.status == "ONGOING" && (channelId == 0L || channel in it.activityTags) }
        .groupBy { it.userId }
    return byCoach.mapNotNull { (uid, acts) ->
        val u = store.users[uid]?.takeIf { it.coachStatus == "PASSED" && !it.isBanned } ?: return@mapNotNull null
        FeedEntry(u, acts.sortedByDescending { it.id }, distanceBetween(viewer, u), hasOpenHour(store, uid, SCHEDULE_DAYS))
    }
}

private fun sorted(list: List<FeedEntry>, type: String): List<FeedEntry> = when (type) {
    "DISTANCE" -> list.sortedWith(compareBy<FeedEntry> { it.metres ?: Double.MAX_VALUE }.thenBy { it.user.userId })
    "POPULARITY" -> list.sortedWith(compareByDescending<FeedEntry> { it.sold }.thenByDescending { it.user.rating ?: 0f }.thenBy { it.user.userId })
    "LOWPRICE" -> list.sortedWith(compareBy<FeedEntry> { it.low ?: Double.MAX_VALUE }.thenBy { it.user.userId })
    "HIGHPRICE" -> list.sortedWith(compareByDescending<FeedEntry> { it.high ?: 0.0 }.thenBy { it.user.userId })
    // INTELLIGENT: recommended first, then bookable, better rated, nearer.
    else -> list.sortedWith(compareByDescending<FeedEntry> { it.user.recommendStatus }.thenByDescending { it.bookable }
        .thenByDescending { it.user.rating ?: 0f }.thenBy { it.metres ?: Double.MAX_VALUE }.thenBy { it.user.userId })
}

/** The next page of [list] for [viewer]'s paging of [key]; a refresh (or another query) starts over. */
private fun page(store: Store, viewer: User, key: String, refresh: Boolean, list: List<FeedEntry>): List<Map<String, Any?>> {
    val cursors = feedData(store).cursors
    val prev = cursors[viewer.userId]
    val from = if (refresh || prev == null || prev.first != key) 0 else prev.second
    val out = list.drop(from).take(FEED_PAGE)
    cursors[viewer.userId] = key to (from + out.size)
    return out.map { it.json() }
}

private fun JsonObject.intOrNull(name: String): Int? = get(name)?.takeUnless { it.isJsonNull }?.asInt

internal fun feedRoutes(b: Backend) {
    b.route("GET", "channel") { c ->
        c.user
        mapOf("channels" to CHANNELS.mapIndexed { i, name -> mapOf("channelId" to i.toLong(), "channelName" to name) })
    }
    b.route("GET", "feed") { c ->
        val u = c.user
        val channelId = c.query["channelId"]?.toLongOrNull() ?: 0L
        val type = c.query["type"] ?: "INTELLIGENT"
        if (type !in listOf("INTELLIGENT", "DISTANCE", "POPULARITY", "LOWPRICE", "HIGHPRICE")) throw ApiError(2002, "无效的排序方式")
        val refresh = c.query["isRefresh"]?.toBooleanStrictOrNull() ?: true
        page(c.store, u, "feed|$channelId|$type", refresh, sorted(entries(c.store, u, channelId), type))
    }
    b.route("POST", "feed/filter") { c ->
        val u = c.user
        val body = c.body
        val refresh = (body.get("isRefresh") ?: body.get("refresh"))?.takeUnless { it.isJsonNull }?.asBoolean ?: true
        val genders = body.get("genders")?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asInt }.orEmpty()
        val ageMin = body.intOrNull("ageMin")
        val ageMax = body.intOrNull("ageMax")
        val km = body.intOrNull("distance")
        val days = body.intOrNull("earliest")
        val channelId = body.get("channelId")?.takeUnless { it.isJsonNull }?.asLong ?: 0L
        val list = entries(c.store, u, channelId).filter { e ->
            val age = e.user.age ?: Dates.age(e.user.birthday)
            (genders.isEmpty() || e.user.gender in genders) &&
                (age == null || ((ageMin == null || age >= ageMin) && (ageMax == null || age <= ageMax))) &&
                // A distance limit needs both places; 10000 km and more is no limit.
                (km == null || km >= 10000 || u.lat == null || (e.metres != null && e.metres <= km * 1000.0)) &&
                (days == null || hasOpenHour(c.store, e.user.userId, days))
        }
        val key = "filter|" + listOf(channelId, genders.sorted(), ageMin, ageMax, km, days).joinToString("|")
        page(c.store, u, key, refresh, sorted(list, "INTELLIGENT"))
    }
}
