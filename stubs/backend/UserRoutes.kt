/* The backend stand-in's sign-in, account and start-up endpoints (see Backend.kt). */
package backend

internal fun userRoutes(b: Backend) {
    b.route("GET", "auth/verification/send") { c ->
        val phone = c.q("phone")
        if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(1000, "手机号格式错误", 400)
        c.store.sendCode(phone)
        null
    }
    b.route("POST", "auth/verification/check") { c ->
        val phone = c.str("phoneNumber")
        // The code stays valid for the sign-in that may follow: a phone change checks the code,
        // binds the number, then logs in with the same code.
        if (phone.isNullOrEmpty() || c.store.codes[phone] == null || c.store.codes[phone] != c.str("code")) throw ApiError(1001, "验证码错误")
        val user = c.store.userByPhone(phone)
        val token = if (user != null) c.store.newToken(user)
        else java.util.UUID.randomUUID().toString().also { c.store.pendingTokens[it] = phone!! }
        mapOf("token" to token)
    }
    b.route("POST", "auth/verify/code/login") { c ->
        val phone = c.str("phoneNumber")
        val user = c.store.userByPhone(phone) ?: throw ApiError(1002, "该手机号尚未注册")
        c.store.useCode(phone, c.str("code"))
        if (user.isBanned) throw ApiError(1003, "账号已被封禁")
        mapOf("token" to c.store.newToken(user), "user" to user.info())
    }
    b.route("GET", "user/register/check/phone") { c ->
        mapOf("isAvailable" to (c.store.userByPhone(c.q("phone")) == null))
    }
    b.route("POST", "user/register") { c ->
        val phone = c.str("phoneNumber") ?: c.token?.let { c.store.pendingTokens[it] }
            ?: throw ApiError(1004, "缺少手机号")
        if (c.store.userByPhone(phone) != null) throw ApiError(1005, "该手机号已注册")
        val name = c.str("userName")
        if (name.isNullOrBlank()) throw ApiError(1006, "请填写昵称")
        c.token?.let { c.store.pendingTokens.remove(it) }
        val user = c.store.newUser(phone).apply {
            userName = name
            headPic = c.str("headPic")
            gender = c.int("gender")
            birthday = c.str("birthday")
            age = c.int("age")
            bio = c.str("bio")
            userType = c.str("userType") ?: User.USER
        }
        mapOf("token" to c.store.newToken(user), "user" to user.info())
    }
    b.route("GET", "user/registerComplete") { c ->
        c.user.registerComplete = true
        null
    }
    b.route("GET", "user/show") { c ->
        val user = c.store.users[c.qLong("uid")] ?: throw ApiError(1010, "用户不存在")
        reviewCoach(c.store, user)
        mapOf("user" to user.info(), "location" to user.location())
    }
    b.route("GET", "user/admin") { c -> c.store.users.values.filter { it.adminType > 0 }.map { it.userId } }
    b.route("GET", "switch/pay/isWxEnable") { c -> c.store.wxPayEnabled }
    b.route("GET", "reddot/info") { c ->
        val u = c.user
        mapOf("userOrderCount" to u.userOrderCount, "coachOrderCount" to u.coachOrderCount)
    }
    b.route("POST", "reddot/reset") { c ->
        val u = c.user
        if (c.body.has("userOrderCount") && !c.body.get("userOrderCount").isJsonNull) u.userOrderCount = 0
        if (c.body.has("coachOrderCount") && !c.body.get("coachOrderCount").isJsonNull) u.coachOrderCount = 0
        null
    }
    // STS credentials for the OSS SDK: this server accepts any signature, so they only need to exist.
    // A user registering has only the token of the code check, and uploads an avatar with it.
    for (kind in listOf("write", "read")) b.route("GET", "oss/${kind}_sts") { c ->
        if (c.token == null || c.token !in c.store.pendingTokens) c.user
        val expiration = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(java.util.Date(System.currentTimeMillis() + 3_600_000))
        mapOf("statusCode" to "200", "accessKeyId" to "local-$kind", "accessKeySecret" to "local-secret",
            "securityToken" to java.util.UUID.randomUUID().toString(), "expiration" to expiration,
            "errorCode" to null, "errorMessage" to null)
    }
}
