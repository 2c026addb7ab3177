/* The backend stand-in's comment endpoints: a user's review of the coach, the coach's review of the user, lists, counts and the ratings they make (see Backend.kt). */
package backend

/** A review written after journey [journeyId]; byCoach tells the coach's review of the user from the user's of the coach. */
class CommentRec(val id: Long, val journeyId: Long, val activityId: Long, val fromUserId: Long, val toUserId: Long,
                 val byCoach: Boolean, val parentId: Long, val rootId: Long, val score: Float, val text: String, val isAnonymous: Boolean) {
    val createdAt = System.currentTimeMillis()
}

class CommentData {
    val comments = LinkedHashMap<Long, CommentRec>()
    var nextId = 1L
}

internal fun commentData(store: Store) = store.part(CommentData::class.java) { CommentData() }

/** The comment as the app's CommentItemBean reads it; an anonymous one hides its writer. */
private fun commentJson(store: Store, m: CommentRec): Map<String, Any?> {
    val from = store.users[m.fromUserId]
    val to = store.users[m.toUserId]
    return linkedMapOf(
        "id" to m.id, "activityId" to m.activityId, "text" to m.text, "rootCommentId" to m.rootId, "parentCommentId" to m.parentId,
        "fromUserId" to if (m.isAnonymous) 0L else m.fromUserId,
        "fromUserName" to if (m.isAnonymous) "匿名用户" else displayName(from),
        "fromUserAvatar" to if (m.isAnonymous) null else from?.headPic,
        "toUserId" to m.toUserId, "toUserName" to displayName(to), "toUserAvatar" to to?.headPic,
        "createdAt" to Dates.iso(m.createdAt), "updatedAt" to Dates.iso(m.createdAt), "isAnonymous" to m.isAnonymous,
        "activityName" to (activityData(store).activities[m.activityId]?.name ?: ""), "score" to m.score
    )
}

/** Average of the scores [userId] received, one decimal; null without any. */
private fun averageScore(store: Store, userId: Long, byCoach: Boolean): Float? {
    val scores = commentData(store).comments.values.filter { it.toUserId == userId && it.byCoach == byCoach }.map { it.score }
    return if (scores.isEmpty()) null else Math.round(scores.average() * 10) / 10f
}

private fun create(c: Call, byCoach: Boolean): Map<String, Any?> {
    val u = c.user
    val journeyId = c.long("journeyId") ?: throw ApiError(8001, "缺少订单信息")
    val j = journeyData(c.store).journeys[journeyId] ?: throw ApiError(5001, "订单不存在")
    if ((if (byCoach) j.coachId else j.userId) != u.userId) throw ApiError(5002, "无权评价该订单")
    if (j.status != "USER_CONFIRM_COMPLETED") throw ApiError(8002, "行程完成后才能评价")
    if ((if (byCoach) j.coach2UserRating else j.rating) != null) throw ApiError(8003, "已评价过该订单")
    val activityId = c.long("activityId")
    if (activityId != null && activityId != 0L && activityId != j.activityId) throw ApiError(8004, "活动与订单不一致")
    val score = c.body.get("score")?.takeUnless { it.isJsonNull }?.asFloat ?: 0f
    if (score < 1f || score > 5f) throw ApiError(8005, "请给出1到5分的评分")
    val text = c.str("text")?.trim().orEmpty()
    if (text.length > 500) throw ApiError(8006, "评价内容不能超过500字")
    val data = commentData(c.store)
    val parentId = c.long("parentId") ?: 0L
    val parent = if (parentId != 0L) data.comments[parentId] ?: throw ApiError(8007, "回复的评论不存在") else null
    val m = CommentRec(data.nextId++, j.id, j.activityId, u.userId, if (byCoach) j.userId else j.coachId, byCoach,
        parentId, parent?.let { if (it.rootId != 0L) it.rootId else it.id } ?: 0L, score, text, c.bool("isAnonymous") ?: false)
    data.comments[m.id] = m
    if (byCoach) {
        j.coach2UserRating = score
        c.store.users[j.userId]?.userRating = averageScore(c.store, j.userId, true)
    } else {
        j.rating = score
        c.store.users[j.coachId]?.rating = averageScore(c.store, j.coachId, false)
    }
    return commentJson(c.store, m)
}

/**
 * A page of comments: the [count] newest before beginCommentId (all when it is absent), listed newest
 * first, so the last one's id (which the app keeps) is the cursor of the next, older page.
 */
private fun page(c: Call, all: List<CommentRec>): Map<String, Any?> {
    val begin = c.query["beginCommentId"]?.toLongOrNull() ?: Long.MAX_VALUE
    val count = (c.query["count"]?.toIntOrNull() ?: 20).coerceIn(1, 100)
    val older = all.filter { it.id < begin }.sortedByDescending { it.id }
    return mapOf("comments" to older.take(count).map { commentJson(c.store, it) }, "hasMore" to (older.size > count))
}

private fun ofActivity(store: Store, id: Long) = commentData(store).comments.values.filter { it.activityId == id && !it.byCoach }
private fun toCoach(store: Store, id: Long) = commentData(store).comments.values.filter { it.toUserId == id && !it.byCoach }
private fun toUser(store: Store, id: Long) = commentData(store).comments.values.filter { it.toUserId == id && it.byCoach }

internal fun commentRoutes(b: Backend) {
    b.route("POST", "comment/create") { c -> create(c, false) }
    b.route("POST", "comment/create/coachcomment") { c -> create(c, true) }
    b.route("GET", "comment/activity/pull") { c -> c.user; page(c, ofActivity(c.store, c.qLongOr("activityId"))) }
    // "user" lists are the users' reviews of coach userId (the coach profile), "coach" lists the coaches' reviews of user userId.
    b.route("GET", "comment/coach/pull") { c -> c.user; page(c, toUser(c.store, c.qLongOr("userId"))) }
    b.route("GET", "comment/user/pull") { c -> c.user; page(c, toCoach(c.store, c.qLongOr("userId"))) }
    b.route("GET", "comment/activity/count") { c -> c.user; ofActivity(c.store, c.qLongOr("activityId")).size.toString() }
    b.route("GET", "comment/coach/count") { c -> c.user; toUser(c.store, c.qLongOr("userId")).size.toString() }
    b.route("GET", "comment/user/count") { c -> c.user; toCoach(c.store, c.qLongOr("userId")).size.toString() }
}
