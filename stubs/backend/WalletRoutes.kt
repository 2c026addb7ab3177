/* The backend stand-in's wallet (Kuaiqian account, bank cards, balance, records, withdrawal) and level endpoints (see Backend.kt). */
package backend

import java.util.Base64

/** Record kinds as the app's WalletOrderType declares them (a tip received is income). */
internal const val WALLET_INCOME = "结算"
internal const val WALLET_WITHDRAW = "提现"

class WalletAccount(val realName: String, val idNumber: String, val phoneNumber: String, val address: String,
                    val frontId: String, val backId: String)

class BankCard(val memberBankAcctId: String, val cardNo: String, val bankType: String, val cardType: String,
               val cardHolder: String, val phoneNumber: String)

class WalletRecord(val id: Long, val userId: Long, val time: Long, val orderType: String, val name: String,
                   val income: Double, val pay: Double, val balance: Double, val merchantOrderId: String, val issuer: String)

class WalletData {
    val accounts = HashMap<Long, WalletAccount>()
    val cards = HashMap<Long, MutableList<BankCard>>()
    /** Uploaded ID photos: file id -> (owner, object path). */
    val images = HashMap<String, Pair<Long, String>>()
    val records = ArrayList<WalletRecord>()
    val balances = HashMap<Long, Double>()
    val experience = HashMap<Long, Int>()
    var nextId = 1L
}

internal fun walletData(store: Store) = store.part(WalletData::class.java) { WalletData() }

/** One level of the level system: from [from] experience; the coach keeps [shareRatio]% of an order's activity price. */
class Level(val index: Int, val from: Int, val desc: String, val shareRatio: Int, val withdrawPeriod: Int)

private val LEVELS = listOf(0, 500, 1500, 3000, 6000, 10000, 16000, 25000, 40000, 60000).mapIndexed { i, from ->
    val names = listOf("新手搭子", "见习搭子", "进阶搭子", "熟练搭子", "优秀搭子", "资深搭子", "金牌搭子", "钻石搭子", "明星搭子", "传奇搭子")
    // Withdrawal is open as soon as an order completes (the app's "订单完成后可立即提现").
    Level(i, from, "V${i + 1} ${names[i]}", 80 + i, 0)
}

internal fun levelOf(store: Store, userId: Long): Level {
    val xp = walletData(store).experience[userId] ?: 0
    return LEVELS.last { xp >= it.from }
}

/** Pays [amount] into [userId]'s wallet with a record, and adds [experienceFrom] yuan's worth of experience. */
internal fun credit(store: Store, userId: Long, amount: Double, orderType: String, name: String, merchantOrderId: String,
                    issuer: String, experienceFrom: Double) {
    val w = walletData(store)
    val balance = money((w.balances[userId] ?: 0.0) + amount)
    w.balances[userId] = balance
    w.records.add(WalletRecord(w.nextId++, userId, System.currentTimeMillis(), orderType, name, amount, 0.0, balance, merchantOrderId, issuer))
    w.experience[userId] = (w.experience[userId] ?: 0) + experienceFrom.toInt()
}

/** Bank of a card by its first digits (a few common BINs), and whether it is a credit card. */
private fun bankOf(cardNo: String): Pair<String, String> {
    val banks = listOf(
        "622588" to "CMB", "621483" to "CMB", "622202" to "ICBC", "621226" to "ICBC", "621661" to "BOC", "621790" to "BOC",
        "622188" to "PSBC", "621799" to "PSBC", "622262" to "BCOM", "621700" to "CCB", "622700" to "CCB", "622848" to "ABC",
        "622845" to "ABC", "622609" to "CITIC", "621771" to "CITIC", "622908" to "CIB", "622150" to "PSBC"
    )
    val bank = banks.firstOrNull { cardNo.startsWith(it.first) }?.second ?: "OTHERS"
    val credit = cardNo.startsWith("4") || cardNo.startsWith("5") || cardNo.startsWith("3")
    return bank to if (credit) "1" else "0"
}

private val BANK_NAMES = mapOf("CMB" to "招商银行", "ICBC" to "工商银行", "BOC" to "中国银行", "PSBC" to "邮政储蓄", "BCOM" to "交通银行",
    "CCB" to "建设银行", "ABC" to "农业银行", "CITIC" to "中信银行", "CIB" to "兴业银行", "OTHERS" to "其他银行")

/** A card as the app's CardInfo reads it; cardType is BankCardType's serialized name ("0" saving, "1" credit). */
private fun cardJson(cardNo: String, bank: String, type: String, holder: String, acct: String) = mapOf(
    "tailNumber" to cardNo.takeLast(4), "bankType" to bank, "bankName" to (BANK_NAMES[bank] ?: "其他银行"),
    "cardHolder" to holder, "cardType" to type, "memberBankAcctId" to acct
)

/** Income not yet settled: the coach's share of paid journeys the user hasn't confirmed. */
private fun pendingIncome(store: Store, userId: Long): Double {
    val share = levelOf(store, userId).shareRatio
    return money(journeyData(store).journeys.values.filter { it.coachId == userId && it.status in IN_PROGRESS }
        .sumOf { (it.price - it.trafficCost) * share / 100.0 + it.trafficCost })
}

internal fun walletRoutes(b: Backend) {
    b.route("GET", "account/kq/exist") { c -> walletData(c.store).accounts.containsKey(c.user.userId) }
    b.route("POST", "account/kq/upload_image") { c ->
        val u = c.user
        val data = (c.str("data") ?: "").trim()
        val bytes = try { Base64.getMimeDecoder().decode(data) } catch (e: IllegalArgumentException) { ByteArray(0) }
        val isJpeg = bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
        val isPng = bytes.size > 8 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte()
        if (!isJpeg && !isPng) throw ApiError(7001, "图片数据无效，请重新上传")
        if (bytes.size > 2 * 1024 * 1024) throw ApiError(7002, "图片过大，请压缩后上传")
        val w = walletData(c.store)
        val fileId = "kq" + Dates.compact(System.currentTimeMillis()) + (w.nextId++)
        val path = "/${Store.BUCKET}/kq/${u.userId}/$fileId" + if (isJpeg) ".jpg" else ".png"
        c.store.objects[path] = bytes
        w.images[fileId] = u.userId to path
        fileId
    }
    b.route("POST", "account/kq/create") { c ->
        val u = c.user
        val w = walletData(c.store)
        if (w.accounts.containsKey(u.userId)) throw ApiError(115, "账户已存在")
        val realName = (c.str("realName") ?: "").trim()
        val idNumber = (c.str("idNumber") ?: c.str("idNo") ?: "").trim()
        val phone = (c.str("phoneNumber") ?: c.str("selfPhoneNo") ?: "").trim()
        val address = (c.str("address") ?: "").trim()
        val front = c.str("frontId") ?: c.str("frontPhotoFileId") ?: ""
        val back = c.str("backId") ?: c.str("backPhotoFileId") ?: ""
        if (realName.isEmpty()) throw ApiError(7010, "请填写真实姓名")
        if (!isIdNumber(idNumber)) throw ApiError(7011, "身份证号有误，请检查")
        if (!isPhone(phone)) throw ApiError(7012, "手机号格式错误")
        if (address.isEmpty()) throw ApiError(7013, "请填写联系地址")
        if (w.images[front]?.first != u.userId || w.images[back]?.first != u.userId) throw ApiError(7014, "请上传身份证正反面照片")
        if (u.realName != null && u.idNumber != null && (u.realName != realName || !u.idNumber.equals(idNumber, true)))
            throw ApiError(7015, "开户信息与实名认证信息不一致")
        w.accounts[u.userId] = WalletAccount(realName, idNumber.uppercase(), phone, address, front, back)
        true
    }
    b.route("GET", "account/kq/bankcard/check/{cardNo}") { c ->
        val u = c.user
        val cardNo = c.pathParams["cardNo"].orEmpty()
        if (!isCardNumber(cardNo)) throw ApiError(7020, "卡号有误，请检查")
        val (bank, type) = bankOf(cardNo)
        cardJson(cardNo, bank, type, walletData(c.store).accounts[u.userId]?.realName ?: "", "")
    }
    b.route("POST", "account/kq/bankcard/bind") { c ->
        val u = c.user
        val w = walletData(c.store)
        val account = w.accounts[u.userId] ?: throw ApiError(7021, "请先开通钱包账户")
        val cardNo = (c.str("bankNo") ?: c.str("bankCardNo") ?: "").trim()
        val phone = (c.str("phoneNumber") ?: c.str("phoneNo") ?: "").trim()
        if (!isCardNumber(cardNo)) throw ApiError(7020, "卡号有误，请检查")
        if (!isPhone(phone)) throw ApiError(7012, "手机号格式错误")
        val (bank, type) = bankOf(cardNo)
        if (type != "0") throw ApiError(7022, "仅支持绑定储蓄卡")
        val cards = w.cards.getOrPut(u.userId) { ArrayList() }
        if (cards.any { it.cardNo == cardNo }) throw ApiError(7023, "该银行卡已绑定")
        cards.add(BankCard("MBA${u.userId}${w.nextId++}", cardNo, bank, type, account.realName, phone))
        true
    }
    b.route("GET", "account/kq/bankcard/list") { c ->
        walletData(c.store).cards[c.user.userId].orEmpty().map { cardJson(it.cardNo, it.bankType, it.cardType, it.cardHolder, it.memberBankAcctId) }
    }
    b.route("GET", "account/kq/balance") { c ->
        val u = c.user
        mapOf("availableBalance" to (walletData(c.store).balances[u.userId] ?: 0.0), "unavailableBalance" to pendingIncome(c.store, u.userId))
    }
    b.route("GET", "account/kq/wallet/details") { c ->
        val u = c.user
        val pageNo = (c.query["pageNo"]?.toLongOrNull() ?: 1L).coerceAtLeast(1L)
        val size = (c.query["pageSize"]?.toIntOrNull() ?: 10).coerceIn(1, 100)
        val end = c.query["endTime"]?.toLongOrNull() ?: System.currentTimeMillis()
        // The window is the 31 days up to endTime, as the app steps back through it.
        val start = end - 31L * 24 * 3600 * 1000
        val inWindow = walletData(c.store).records.filter { it.userId == u.userId && it.time in (start + 1)..end }.sortedByDescending { it.id }
        val from = ((pageNo - 1) * size).toInt().coerceAtMost(inWindow.size)
        val page = inWindow.subList(from, (from + size).coerceAtMost(inWindow.size))
        mapOf(
            "details" to page.map {
                mapOf("balance" to it.balance, "id" to it.id, "income" to it.income, "issuer" to it.issuer,
                    "merchantOrderId" to it.merchantOrderId, "name" to it.name, "orderSeqId" to "KQ%010d".format(it.id),
                    "orderTime" to Dates.compact(it.time), "orderType" to it.orderType, "pay" to it.pay)
            },
            "hasMore" to (from + size < inWindow.size), "totalCount" to inWindow.size.toLong()
        )
    }
    b.route("POST", "account/kq/wallet/withdraw") { c ->
        val u = c.user
        val w = walletData(c.store)
        if (!w.accounts.containsKey(u.userId)) throw ApiError(7021, "请先开通钱包账户")
        val amount = money(c.body.get("amount")?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0)
        if (amount < 0.01) throw ApiError(7030, "提现金额需大于0")
        val card = w.cards[u.userId].orEmpty().firstOrNull { it.memberBankAcctId == c.str("memberBankAcctId") }
            ?: throw ApiError(7031, "请先绑定提现银行卡")
        val available = w.balances[u.userId] ?: 0.0
        if (amount > available + 0.001) throw ApiError(7032, "可提现余额不足")
        val balance = money(available - amount)
        w.balances[u.userId] = balance
        val bankName = BANK_NAMES[card.bankType] ?: "其他银行"
        w.records.add(WalletRecord(w.nextId++, u.userId, System.currentTimeMillis(), WALLET_WITHDRAW,
            "提现至$bankName(${card.cardNo.takeLast(4)})", 0.0, amount, balance, "WD" + Dates.compact(System.currentTimeMillis()) + w.nextId, bankName))
        // The stand-in's bank pays out at once.
        mapOf("success" to true, "isComplete" to true)
    }
    b.route("GET", "level/system/user") { c ->
        c.user
        val uid = c.qLongOr("userId")
        c.store.userOr(uid)
        val level = levelOf(c.store, uid)
        val next = LEVELS.getOrNull(level.index + 1) ?: level
        mapOf(
            "experience" to (walletData(c.store).experience[uid] ?: 0),
            "level" to mapOf("level" to "V${level.index + 1}", "desc" to level.desc, "upgradeExperience" to next.from,
                "shareRatio" to level.shareRatio, "withdrawPeriod" to level.withdrawPeriod)
        )
    }
}
