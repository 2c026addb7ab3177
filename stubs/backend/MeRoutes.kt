/* The backend stand-in's own-account endpoints: user update, the coach application and its review, role switch, location, account deletion, face verification signs (see Backend.kt). */
package backend

import java.security.MessageDigest

class MeData {
    /** Users whose coach application (IN_REVIEW) has been read once: the next read gets the review's result. */
    val coachReviewSeen = HashSet<Long>()
}

internal fun meData(store: Store) = store.part(MeData::class.java) { MeData() }

/**
 * The stand-in's coach review: an application (coachStatus IN_REVIEW) shows IN_REVIEW when first
 * read; at a later read it FAILS when the bio or tags hold a banned word, PASSES once the user has
 * at least one public album photo, and otherwise waits for one. (Real-name verification comes
 * after: the app offers it on the coach's own tab.)
 */
internal fun reviewCoach(store: Store, u: User) {
    if (u.coachStatus != "IN_REVIEW") return
    val seen = meData(store).coachReviewSeen
    if (seen.add(u.userId)) return
    when {
        hasBannedWord(u.bio, u.tags.joinToString()) -> u.coachStatus = "FAILED"
        publicMedia(store, u.userId).isNotEmpty() -> u.coachStatus = "PASSED"
    }
    if (u.coachStatus != "IN_REVIEW") seen.remove(u.userId)
}

/** The sign the face verification SDK is started with: SHA-1 of the sorted values, as Tencent's sign. */
private fun faceSign(vararg values: String): String {
    val joined = values.sorted().joinToString("")
    return MessageDigest.getInstance("SHA-1").digest(joined.toByteArray()).joinToString("") { "%02X".format(it) }
}

private fun faceRoute(b: Backend, path: String, ticket: String) = b.route("GET", path) { c ->
    val u = c.user
    if (c.query["userId"] != u.userId.toString()) throw ApiError(9001, "用户信息不一致")
    val nonce = c.query["clientNonce"]?.trim().orEmpty()
    if (nonce.length < 8) throw ApiError(9002, "随机串无效")
    mapOf("sign" to faceSign("coduck-webank", u.userId.toString(), nonce, "1.0.0", ticket))
}

/**
 * Tencent's face-id service (the app posts to its absolute URL, which "coduck.faceid.url" points
 * here), in that service's own reply {code, msg, result}: it takes only a sign that face_id_sign gave
 * for this user and nonce, and as the identity service refuses a blank name, an ID number that fails
 * its checksum, or no photo to compare the face with.
 */
internal fun faceIdReply(c: Call): Map<String, Any?> {
    fun refuse(code: String, msg: String) = mapOf("code" to code, "msg" to msg, "result" to null)
    val userId = c.str("userId").orEmpty()
    val nonce = c.str("nonce").orEmpty()
    if (c.store.users[userId.toLongOrNull()] == null || nonce.length < 8 ||
        c.str("sign") != faceSign("coduck-webank", userId, nonce, c.str("version").orEmpty(), "face-id-ticket"))
        return refuse("66660001", "签名校验失败")
    if (c.str("name").isNullOrBlank() || !isIdNumber(c.str("idNo"))) return refuse("66660015", "姓名或身份证号有误")
    val photo = c.str("sourcePhotoStr")?.let { runCatching { java.util.Base64.getMimeDecoder().decode(it) }.getOrNull() }
    if (photo == null || photo.isEmpty()) return refuse("66660035", "比对照片不含人脸图像")
    val orderNo = c.str("orderNo")
    return mapOf("code" to "0", "msg" to "请求成功", "result" to mapOf(
        "orderNo" to orderNo, "faceId" to java.util.UUID.randomUUID().toString().replace("-", ""), "bizSeqNo" to "biz-$orderNo"))
}

internal fun meRoutes(b: Backend) {
    // Most callers (name, bio, birthday, avatar, identity) read only the HTTP status, so refusals go
    // out as 4xx.
    b.route("PUT", "user/update") { c ->
        val u = c.user
        c.str("userName")?.let {
            val name = it.trim()
            if (name.isEmpty() || name.length > 20) throw ApiError(1101, "昵称需为1到20个字", 400)
            u.userName = name
        }
        c.str("phoneNumber")?.let {
            if (!isPhone(it)) throw ApiError(1102, "手机号格式错误", 400)
            if (c.store.users.values.any { o -> o.phoneNumber == it && o.userId != u.userId }) throw ApiError(1103, "该手机号已被其他账号使用", 400)
            u.phoneNumber = it
        }
        c.str("headPic")?.let { u.headPic = it }
        c.str("bio")?.let {
            if (it.length > 500) throw ApiError(1104, "简介不能超过500字", 400)
            u.bio = it
        }
        c.str("birthday")?.let {
            val age = Dates.age(it) ?: throw ApiError(1105, "生日格式错误", 400)
            if (age < 0 || age > 120) throw ApiError(1105, "生日格式错误", 400)
            u.birthday = it
            u.age = c.int("age") ?: age
        }
        c.body.get("tags")?.takeUnless { it.isJsonNull }?.asJsonArray?.let { arr ->
            // Kept bare ("网球"): the app shows and sends them with the suffix "搭子".
            val tags = arr.map { it.asString.trim().removeSuffix("搭子") }.filter { it.isNotEmpty() }.distinct()
            if (tags.size > 10) throw ApiError(1106, "标签不能超过10个", 400)
            u.tags = tags
        }
        val realName = c.str("realName")
        val idNumber = c.str("idNumber")
        if (realName != null || idNumber != null) {
            if (realName.isNullOrBlank()) throw ApiError(1107, "请填写真实姓名", 400)
            if (!isIdNumber(idNumber)) throw ApiError(1108, "身份证号有误，请检查", 400)
            u.realName = realName.trim()
            u.idNumber = idNumber!!.uppercase()
            u.isIdentityVerified = true
        }
        if (c.bool("register2Coach") == true && u.coachStatus != "PASSED") {
            if (u.coachStatus != "IN_REVIEW") meData(c.store).coachReviewSeen.remove(u.userId)
            u.coachStatus = "IN_REVIEW"
        }
        null
    }
    b.route("PUT", "user/switch/user/type") { c ->
        val u = c.user
        // The app asks right after sending an application too: a user in review stays a user until
        // the review (applied when the account is read) passes.
        if (u.userType == User.COACH) u.userType = User.USER
        else if (u.coachStatus == "PASSED") u.userType = User.COACH
        else if (u.coachStatus != "IN_REVIEW" && u.coachStatus != "WAITING") throw ApiError(1110, "请先完成搭子认证")
        mapOf("userType" to u.userType)
    }
    b.route("PUT", "user/location") { c ->
        val u = c.user
        val lat = c.body.get("latitude")?.takeUnless { it.isJsonNull }?.asDouble
        val lng = c.body.get("longitude")?.takeUnless { it.isJsonNull }?.asDouble
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) throw ApiError(1120, "位置信息无效", 400)
        u.lat = lat
        u.lng = lng
        c.str("city")?.takeIf { it.isNotBlank() }?.let { u.city = it }
        null
    }
    b.route("POST", "user/delete") { c ->
        val u = c.user
        if (journeyData(c.store).journeys.values.any { (it.userId == u.userId || it.coachId == u.userId) && (it.status in IN_PROGRESS || it.status == "WAITING_FOR_REFUND") })
            throw ApiError(1130, "存在进行中的订单，暂不能注销账号")
        if ((walletData(c.store).balances[u.userId] ?: 0.0) > 0.0) throw ApiError(1131, "钱包仍有余额，请先提现后再注销")
        // Unpaid orders end, published activities close, the account and its sign-ins go.
        journeyData(c.store).journeys.values.filter { (it.userId == u.userId || it.coachId == u.userId) && (it.status == "CREATE" || it.status == "FAIL") }.forEach { it.status = "USER_CANCEL" }
        activityData(c.store).activities.values.filter { it.userId == u.userId }.forEach { it.status = "CLOSED" }
        c.store.tokens.values.removeAll { it == u.userId }
        c.store.users.remove(u.userId)
        null
    }
    faceRoute(b, "face/verification/face_id_sign", "face-id-ticket")
    faceRoute(b, "face/verification/signature", "sdk-nonce-ticket")
}
