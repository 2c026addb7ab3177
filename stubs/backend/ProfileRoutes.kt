/* The backend stand-in's profile page and album endpoints: profile fetch, cover, user media (see Backend.kt). */
package backend

/** An album photo or video of [userId] in slot [orderNo]; status is a UserMediaStatusEnum name. */
class UserMediaRec(val mediaId: Long, val userId: Long, val mediaUrl: String, val mediaType: String, val orderNo: Int) {
    var status = "PUBLIC"
}

class ProfileData {
    val media = LinkedHashMap<Long, UserMediaRec>()
    var nextMediaId = 1L
}

private const val ALBUM_SLOTS = 15

internal fun profileData(store: Store) = store.part(ProfileData::class.java) { ProfileData() }

internal fun publicMedia(store: Store, userId: Long): List<UserMediaRec> =
    profileData(store).media.values.filter { it.userId == userId && it.status == "PUBLIC" }

private fun mediaJson(m: UserMediaRec) = mapOf(
    "mediaId" to m.mediaId, "userId" to m.userId, "mediaUrl" to m.mediaUrl, "coverUrl" to m.mediaUrl, "mediaType" to m.mediaType,
    "duration" to 0, "orderNo" to m.orderNo, "isBanned" to false, "status" to m.status
)

/** Certificates as the app's IdVerifyInfo reads them: verifyType 0 the identity check; verifyStatus 1 passed, 0 in review, 2 failed. */
private fun verifyInfos(u: User): List<Map<String, Any?>> {
    val out = ArrayList<Map<String, Any?>>()
    if (u.isIdentityVerified) out.add(mapOf("verifyType" to 0, "verifyStatus" to 1, "verifyName" to "实名认证", "verifyDesc" to "已完成实名认证", "explanation" to ""))
    when (u.coachStatus) {
        "PASSED" -> out.add(mapOf("verifyType" to 2, "verifyStatus" to 1, "verifyName" to "搭子认证", "verifyDesc" to "平台审核通过的搭子", "explanation" to ""))
        "IN_REVIEW", "WAITING" -> out.add(mapOf("verifyType" to 2, "verifyStatus" to 0, "verifyName" to "搭子认证", "verifyDesc" to "审核中", "explanation" to ""))
        "FAILED" -> out.add(mapOf("verifyType" to 2, "verifyStatus" to 2, "verifyName" to "搭子认证", "verifyDesc" to "审核未通过", "explanation" to "资料不符合要求，请修改后重新提交"))
    }
    return out
}

/** The profile as the app's UserProfileEntity reads it; [asCoach] rates by the coach rating and prices by the published activities. */
internal fun profileJson(store: Store, viewer: User, u: User, asCoach: Boolean): Map<String, Any?> {
    reviewCoach(store, u)
    val self = viewer.userId == u.userId
    val prices = openActivities(store, u.userId).flatMap { it.prices }.map { it.price }
    val distance = if (self) null else distanceBetween(viewer, u)?.let { distanceText(it) }
    val coachInfo = linkedMapOf(
        "userId" to u.userId, "phoneNumber" to if (self || viewer.adminType > 0) u.phoneNumber else null,
        "userType" to u.userType, "userName" to u.userName, "headPic" to u.headPic,
        "rating" to if (asCoach) u.rating else u.userRating, "age" to (u.age ?: Dates.age(u.birthday) ?: 18),
        "birthday" to u.birthday, "gender" to u.gender, "bio" to u.bio, "isBanned" to u.isBanned,
        "isIdentityVerified" to u.isIdentityVerified, "realName" to if (self) u.realName else null,
        "idNumber" to if (self) u.idNumber?.let { it.take(3) + "*".repeat(it.length - 7) + it.takeLast(4) } else null,
        "lowPrice" to prices.minOrNull(), "highPrice" to prices.maxOrNull(), "distance" to distance, "city" to u.city,
        "tags" to u.tags, "adminType" to u.adminType, "idVerifyInfos" to verifyInfos(u), "recommendStatus" to u.recommendStatus
    )
    val media = profileData(store).media.values.filter { it.userId == u.userId && it.status != "DELETED" && (self || it.status == "PUBLIC") }
        .sortedBy { it.orderNo }
    // Chat opens after a booking between the two, and always with the platform's staff.
    val chat = !self && (viewer.adminType > 0 || u.adminType > 0 || journeyData(store).journeys.values.any {
        (it.userId == viewer.userId && it.coachId == u.userId) || (it.coachId == viewer.userId && it.userId == u.userId)
    })
    return linkedMapOf("userId" to u.userId, "coachInfo" to coachInfo, "isChatAvailable" to chat,
        "mediaList" to media.map { mediaJson(it) }, "coverPhoto" to u.coverPhoto)
}

private fun setCover(c: Call) {
    val u = c.user
    val uid = c.long("userId")
    if (uid != null && uid != u.userId) throw ApiError(1201, "无权修改他人资料")
    val cover = c.str("coverPhoto")?.trim()
    if (cover.isNullOrEmpty()) throw ApiError(1202, "请上传封面图片")
    u.coverPhoto = cover
}

internal fun profileRoutes(b: Backend) {
    b.route("GET", "profile/fetch") { c -> profileJson(c.store, c.user, c.store.userOr(c.qLongOr("uid")), true) }
    b.route("GET", "profile/user/fetch") { c -> profileJson(c.store, c.user, c.store.userOr(c.qLongOr("uid")), false) }
    b.route("POST", "profile/create") { c -> setCover(c); null }
    b.route("PUT", "profile/update") { c -> setCover(c); null }
    b.route("POST", "usermedia/create") { c ->
        val u = c.user
        val uid = c.long("userId")
        if (uid != null && uid != u.userId) throw ApiError(1201, "无权修改他人资料")
        val url = c.str("mediaUrl")?.trim()
        if (url.isNullOrEmpty()) throw ApiError(1210, "请先上传图片")
        val type = c.str("mediaType")?.uppercase() ?: "IMAGE"
        if (type != "IMAGE" && type != "VIDEO") throw ApiError(1211, "不支持的媒体类型")
        val order = c.int("orderNo") ?: 0
        if (order !in 0 until ALBUM_SLOTS) throw ApiError(1212, "相册位置无效")
        val data = profileData(c.store)
        // A new photo in a slot replaces the one there.
        data.media.values.filter { it.userId == u.userId && it.orderNo == order && it.status != "DELETED" }.forEach { it.status = "DELETED" }
        val m = UserMediaRec(data.nextMediaId++, u.userId, url, type.lowercase(), order)
        data.media[m.mediaId] = m
        profileJson(c.store, u, u, true)
    }
    b.route("DELETE", "usermedia/delete/{mediaId}") { c ->
        val u = c.user
        val m = profileData(c.store).media[c.pathParams["mediaId"]?.toLongOrNull()]
        if (m == null || m.status == "DELETED") throw ApiError(1213, "照片不存在或已删除")
        // Ops staff may take down anyone's photo.
        if (m.userId != u.userId && u.adminType == 0) throw ApiError(1201, "无权删除该照片")
        m.status = "DELETED"
        null
    }
}
