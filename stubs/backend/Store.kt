/* The backend stand-in's in-memory data (see Backend.kt). */
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** A user as the app's BaseUserInfo reads it; userType holds Role's display text. */
class User(val userId: Long, var phoneNumber: String) {
    var userName: String? = null
    var headPic: String? = null
    var gender: Int? = null
    var birthday: String? = null
    var age: Int? = null
    var bio: String? = null
    var isBanned: Boolean = false
    var rating: Float? = null
    var userRating: Float? = null
    var recommendStatus: Int = 0
    var isIdentityVerified: Boolean = false
    var realName: String? = null
    var idNumber: String? = null
    var userSig: String = "sig-$userId"
    var cid: String? = null
    var userType: String = USER
    var coachStatus: String = "NONE"
    var adminType: Int = 0
    var tags: List<String> = emptyList()
    var registerComplete = false
    var lat: Double? = null
    var lng: Double? = null
    var city: String? = null
    var userOrderCount = 0
    var coachOrderCount = 0
    /** The profile page's cover image (profile/create, profile/update). */
    var coverPhoto: String? = null

    fun info(): Map<String, Any?> = mapOf(
        "userId" to userId, "idNumber" to idNumber, "headPic" to headPic, "userName" to userName,
        "gender" to gender, "phoneNumber" to phoneNumber, "birthday" to birthday, "age" to age, "bio" to bio,
        "isBanned" to isBanned, "rating" to rating, "userRating" to userRating, "recommendStatus" to recommendStatus,
        "isIdentityVerified" to isIdentityVerified, "realName" to realName, "userSig" to userSig, "cid" to cid,
        "userType" to userType, "coachStatus" to coachStatus, "adminType" to adminType
    )

    fun location(): Map<String, Any?> = mapOf("latitude" to lat, "longitude" to lng, "city" to city)

    companion object {
        const val USER = "用户"
        const val COACH = "搭子"
    }
}

class Store {
    val users = LinkedHashMap<Long, User>()
    /** SMS codes waiting to be used, by phone number. */
    val codes = ConcurrentHashMap<String, String>()
    val tokens = HashMap<String, Long>()
    /** Tokens given by a passed code check to a phone that has no account yet. */
    val pendingTokens = HashMap<String, String>()
    /** OSS objects by path ("/bucket/key"). */
    val objects = ConcurrentHashMap<String, ByteArray>()
    var wxPayEnabled = false
    private val parts = HashMap<Class<*>, Any>()
    private var nextUserId = 10001L
    private val random = java.security.SecureRandom()

    init {
        // The official account: conversation "2" in the app.
        users[OFFICIAL_ID] = User(OFFICIAL_ID, "").apply {
            userName = "可搭呀官方"; userType = User.USER; adminType = 2; registerComplete = true
        }
    }

    /** The data of one group of endpoints, made on first use (e.g. the activities of FeedRoutes). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> part(cls: Class<T>, make: () -> T): T = parts.getOrPut(cls, make) as T

    fun userByToken(token: String?): User? = token?.let { tokens[it] }?.let { users[it] }

    fun userByPhone(phone: String?): User? = users.values.firstOrNull { it.phoneNumber == phone && phone != "" }

    fun newUser(phone: String): User = User(nextUserId++, phone).also { users[it.userId] = it }

    fun newToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user.userId }

    /** Makes and remembers a four-digit code (the length the code view takes) for [phone]; the server prints it as its SMS. */
    fun sendCode(phone: String): String {
        val code = String.format("%04d", random.nextInt(10_000))
        codes[phone] = code
        println("[backend] SMS code for $phone: $code")
        return code
    }

    /** Uses up the code of [phone]; a wrong or missing code is refused. */
    fun useCode(phone: String?, code: String?) {
        if (phone.isNullOrEmpty() || code.isNullOrEmpty() || codes[phone] != code) throw ApiError(1001, "验证码错误")
        codes.remove(phone)
    }

    companion object {
        const val OFFICIAL_ID = 2L
        const val BUCKET = "coduck"
    }
}
