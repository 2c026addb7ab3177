/* The backend stand-in's seed data: a few coaches in 上海市 and 北京市 with published activities, so a fresh user's feed shows something (see Backend.kt). */
package backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.Calendar
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Fills a store once with sample coaches and their published activities: seed takes the store's
 * lock, checks and sets the SeedData flag so later calls return at once, and skips any coach whose
 * phone number already has a user. For each new coach it creates a passed, verified coach user
 * with auto-schedule on, then adds the coach's activities as ONGOING. Avatars, covers and activity
 * images are checkered PNGs that png builds in memory, saved in the store's objects and linked
 * under the given endpoint.
 */
class SeedData {
    var seeded = false
}

private class SeedActivity(val name: String, val tags: List<String>, val content: String, val prices: List<PriceRec>,
                           val venues: List<VenueRec>, val sold: Int)

private class SeedCoach(val phone: String, val name: String, val gender: Int, val age: Int, val city: String,
                        val lat: Double, val lng: Double, val tags: List<String>, val bio: String, val recommend: Int,
                        val color: Int, val activities: List<SeedActivity>)

private val SEED = listOf(
    SeedCoach("13800138001", "林晓雨", 1, 26, "上海市", 31.2330, 121.4720, listOf("网球", "健身"),
        "持证网球教练，周末和下班后都可约，新手友好～", 2, 0x4CAF50, listOf(
            SeedActivity("周末网球陪练", listOf("网球"), "一对一网球陪练，纠正动作、陪打对拉，球拍可借用。",
                listOf(PriceRec(150.0, "1小时"), PriceRec(280.0, "2小时")),
                listOf(VenueRec("卢湾体育馆", 31.2063, 121.4632), VenueRec("源深体育中心", 31.2293, 121.5304)), 36),
            SeedActivity("健身房私教体验", listOf("健身"), "根据你的目标定制训练计划，含体态评估。",
                listOf(PriceRec(200.0, "1小时")),
                listOf(VenueRec("乐动健身(南京东路店)", 31.2375, 121.4802), VenueRec(ANY_LOCATION, 0.0, 0.0)), 12))),
    SeedCoach("13800138002", "陈浩然", 0, 29, "上海市", 31.2229, 121.4466, listOf("骑行", "摄影"),
        "骑行十年，顺路帮你拍照，城市角落我都熟。", 1, 0x2196F3, listOf(
            SeedActivity("滨江骑行半日游", listOf("骑行", "户外"), "沿滨江慢骑，途中停靠打卡点，提供头盔。",
                listOf(PriceRec(180.0, "3小时"), PriceRec(320.0, "1天")),
                listOf(VenueRec("世纪公园", 31.2149, 121.5519)), 58),
            SeedActivity("城市人像摄影", listOf("摄影", "Citywalk"), "边走边拍，当天出精修图9张。",
                listOf(PriceRec(260.0, "2小时")),
                listOf(VenueRec("复兴公园", 31.2175, 121.4692), VenueRec("静安公园", 31.2229, 121.4466)), 20))),
    SeedCoach("13800138003", "王思琪", 1, 24, "上海市", 31.2397, 121.5030, listOf("剧本杀"),
        "剧本杀老玩家，本格、情感本都能带。", 0, 0xE91E63, listOf(
            SeedActivity("剧本杀组局", listOf("剧本杀"), "帮你选本、组局、控场，新手也能玩得开心。",
                listOf(PriceRec(120.0, "4小时")), listOf(VenueRec(ANY_LOCATION, 0.0, 0.0)), 8))),
    SeedCoach("13800138004", "赵一鸣", 0, 31, "北京市", 39.9302, 116.4470, listOf("滑雪", "爬山"),
        "滑雪指导员，冬天滑雪、夏天爬山。", 0, 0xFF9800, listOf(
            SeedActivity("奥森徒步+滑雪入门", listOf("滑雪", "户外"), "奥森集合，徒步热身后带你做滑雪入门训练。",
                listOf(PriceRec(680.0, "1天")), listOf(VenueRec("奥林匹克森林公园", 40.0186, 116.3926)), 5)))
)

/** A small checkered PNG in [rgb], so the seed's pictures load from this server's object store. */
private fun png(rgb: Int, size: Int = 96): ByteArray {
    val pixels = ByteArrayOutputStream()
    DeflaterOutputStream(pixels).use { z ->
        for (y in 0 until size) {
            z.write(0)
            for (x in 0 until size) {
                val c = if ((x / 12 + y / 12) % 2 == 0) rgb else rgb or 0x404040
                z.write(c shr 16 and 0xFF); z.write(c shr 8 and 0xFF); z.write(c and 0xFF)
            }
        }
    }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    fun chunk(type: String, body: ByteArray) {
        data.writeInt(body.size)
        val typed = type.toByteArray() + body
        data.write(typed)
        data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    val header = ByteArrayOutputStream().also { h ->
        DataOutputStream(h).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
    }
    chunk("IHDR", header.toByteArray())
    chunk("IDAT", pixels.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

/** Puts the seed into the store once; its picture URLs are under [objects], the OSS objects endpoint. */
internal fun seed(store: Store, objects: String): Unit = synchronized(store) {
    val flag = store.part(SeedData::class.java) { SeedData() }
    if (flag.seeded) return@synchronized
    flag.seeded = true
    val year = Calendar.getInstance().get(Calendar.YEAR)
    fun picture(key: String, rgb: Int): String {
        store.objects["/${Store.BUCKET}/seed/$key.png"] = png(rgb)
        return "$objects/seed/$key.png"
    }
    val activities = activityData(store)
    for (s in SEED) {
        if (store.userByPhone(s.phone) != null) continue
        val u = store.newUser(s.phone).apply {
            userName = s.name; gender = s.gender; age = s.age; birthday = "${year - s.age}/05/20"; bio = s.bio
            city = s.city; lat = s.lat; lng = s.lng; tags = s.tags; recommendStatus = s.recommend
            userType = User.COACH; coachStatus = "PASSED"; isIdentityVerified = true; registerComplete = true
        }
        u.headPic = picture("avatar-${u.userId}", s.color)
        u.coverPhoto = picture("cover-${u.userId}", s.color xor 0x202020)
        // The IM profile that their own logins would have set (IMManager.updateUserInfo)
        com.tencent.imsdk.v2.ImStore.setUserProfile(u.userId.toString(), u.userName, u.headPic)
        // The system opens their days by itself, so they stay bookable whatever the date.
        scheduleData(store).autoSchedule[u.userId] = true
        for (sa in s.activities) {
            val a = ActivityRec(activities.nextId++, u.userId).apply {
                name = sa.name; activityTags = sa.tags; content = sa.content; prices = sa.prices; venues = sa.venues
                city = s.city; status = "ONGOING"; soldCount = sa.sold
            }
            a.media = listOf(MediaRec("", picture("activity-${a.id}", s.color xor 0x0F0F0F), "IMAGE", 0))
            activities.activities[a.id] = a
        }
    }
}
