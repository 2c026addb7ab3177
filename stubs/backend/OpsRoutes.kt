/* The backend stand-in's operations endpoints: recommend status (for ops staff, adminType > 0) and user reports and feedback (see Backend.kt). */
package backend

/** A report of [reportedUserId] (0: feedback to the platform) by [reporterUserId] (0: anonymous). */
class ReportRec(val id: Long, val byUserId: Long, val reporterUserId: Long, val reportedUserId: Long, val reason: String,
                val media: List<Map<String, String>>) {
    val createdAt = System.currentTimeMillis()
}

class OpsData {
    val reports = ArrayList<ReportRec>()
}

internal fun opsData(store: Store) = store.part(OpsData::class.java) { OpsData() }

private fun opsUser(c: Call): User = c.user.also { if (it.adminType <= 0) throw ApiError(1300, "无运营权限") }

internal fun opsRoutes(b: Backend) {
    b.route("GET", "ops/recommend/status/get") { c ->
        opsUser(c)
        c.store.userOr(c.qLongOr("userId")).recommendStatus
    }
    b.route("POST", "ops/recommend/status/change") { c ->
        opsUser(c)
        val u = c.store.userOr(c.qLongOr("userId"))
        val status = c.query["status"]?.toIntOrNull()
        // 0 not recommended, 1 recommended, 2 recommended and verified (the badge).
        if (status == null || status !in 0..2) throw ApiError(1301, "推荐状态无效")
        u.recommendStatus = status
        null
    }
    // The caller reads only the HTTP status, so refusals go out as 4xx.
    b.route("POST", "user/report") { c ->
        val u = c.user
        val reason = c.str("reason")?.trim().orEmpty()
        if (reason.isEmpty()) throw ApiError(1310, "请填写举报原因", 400)
        if (reason.length > 1000) throw ApiError(1311, "内容不能超过1000字", 400)
        val reporter = c.long("reporterUserId") ?: 0L
        if (reporter != 0L && reporter != u.userId) throw ApiError(1312, "举报人信息不一致", 403)
        val reported = c.long("reportedUserId") ?: 0L
        if (reported != 0L && c.store.users[reported] == null) throw ApiError(1313, "被举报的用户不存在", 404)
        if (reported == u.userId) throw ApiError(1314, "不能举报自己", 400)
        val media = c.body.get("mediaList")?.takeUnless { it.isJsonNull }?.asJsonArray?.mapNotNull { m ->
            val o = m.asJsonObject
            val url = o.get("mediaUrl")?.takeUnless { it.isJsonNull }?.asString
            if (url.isNullOrBlank()) null else mapOf("mediaType" to (o.get("mediaType")?.takeUnless { it.isJsonNull }?.asString ?: "image"), "mediaUrl" to url)
        } ?: emptyList()
        val data = opsData(c.store)
        data.reports.add(ReportRec(data.reports.size + 1L, u.userId, reporter, reported, reason, media))
        null
    }
}
