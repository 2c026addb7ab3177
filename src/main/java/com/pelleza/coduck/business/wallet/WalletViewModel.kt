/*
 * Holds the wallet screen's state: balances, bound bank cards, paged transaction records and the
 * user's level, all loaded through Retrofit services from NetworkManager. Every fetch launches on
 * viewModelScope, runs the call on Dispatchers.IO, writes results to fields or LiveData on the
 * main dispatcher, then reports through a callback with a success flag and a message. Records are
 * paged by a shared offsetCount, page size and recordEndTime, which refreshRecords resets and
 * loadMoreRecords advances. Cards must be fetched before withDraw can send anything, and
 * fetchLevelInfo must run before the level text and progress getters show server values.
 */
package com.pelleza.coduck.business.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.account.AccountService
import com.pelleza.coduck.api.level.LevelDefine
import com.pelleza.coduck.api.level.LevelService
import com.pelleza.coduck.api.wallet.CardInfo
import com.pelleza.coduck.api.wallet.WalletBalance
import com.pelleza.coduck.api.wallet.WalletRecordEntity
import com.pelleza.coduck.api.wallet.WalletRecordType
import com.pelleza.coduck.api.wallet.WalletService
import com.pelleza.coduck.api.wallet.WithdrawRequest
import com.pelleza.coduck.api.wallet.WithdrawResponse
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.common.utils.FormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class WalletViewModel() : ViewModel() {

    /**
     * Seeded once in init from UserStatusManager; later changes there are not copied here.
     */
    val userName = MutableLiveData<String?>()
    val isVerified = MutableLiveData<Boolean>()
    val isAccountExist = MutableLiveData<Boolean>(false)
    /**
     * Set from the server's unavailableBalance in fetchWalletInfo.
     */
    val totalAmount = MutableLiveData<Double>(0.0)
    /**
     * Set from availableBalance and lowered locally after an accepted withdrawal.
     */
    val availableWithDrawAmount = MutableLiveData<Double>(0.0)
    /**
     * Never null once init runs: refreshRecords writes an empty list instead of null, and
     * loadMoreRecords appends to it.
     */
    private val _records = MutableLiveData<List<WalletRecordEntity>?>()
    val records: LiveData<List<WalletRecordEntity>?> = _records
    /**
     * Page size sent with every records request and used as the divisor when turning offsetCount
     * into a page number.
     */
    private var count: Int = 10
    /**
     * Number of server records fetched in the current time window, counted before filtering.
     */
    private var offsetCount = 0L
    /**
     * Epoch milliseconds that bound the records query window; refreshRecords and loadMoreRecords
     * move it back in time when a window has nothing to show.
     */
    private var recordEndTime: Long = Date().getTime()
    var hasMore: Boolean = true
    /**
     * Server hasMore from the previous loadMoreRecords page; the one-year stop check needs it to
     * be false.
     */
    private var lastHasMore: Boolean = true
    var recordType = WalletRecordType.ALL
    private var walletService: WalletService =
        NetworkManager.retrofit.create(WalletService::class.java)
    private val accountService: AccountService =
        NetworkManager.retrofit.create(AccountService::class.java)
    var cards: ArrayList<CardInfo> = ArrayList()
    /**
     * The card a withdrawal goes to: the first one fetched, until the user picks another.
     */
    var currentCard: CardInfo? = null
    /**
     * Only fetchLevelInfo writes it; it stays 0 until a level response arrives.
     */
    var currentExperience: Int = 0
        private set
    /**
     * Divisor in getLevelupProgress; 1000 is also the fallback when the server sends no level.
     */
    private var upgradeNeedExperience: Int = 1000
    private var currentLevel: LevelDefine = LevelDefine.V1
    private var currentLevelDesc: String = ""
    private var levelService: LevelService = NetworkManager.retrofit.create(LevelService::class.java)

    init {
        _records.value = ArrayList()
        userName.value = UserStatusManager.userName.value
        isVerified.value = UserStatusManager.isIdentityVerified.value
        totalAmount.value = 0.0
    }

    fun getLevelDisplay(): String {
        return currentLevelDesc
    }

    fun fetchWalletInfo(onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    walletService.getWalletBalance()
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseInfo: CommonResponse<WalletBalance> = response.body()!!
                    if (responseInfo.success && responseInfo.data != null) {
                        val walletInfo: WalletBalance = responseInfo.data!!
                        availableWithDrawAmount.value = walletInfo.availableBalance
                        totalAmount.value = walletInfo.unavailableBalance
                        onComplete(true, "")
                    } else {
                        onComplete(false, responseInfo.error.errorMessage)
                    }
                } else {
                    // An HTTP error turns the raw error body text into the message, so the user
                    // may see the server's own wording.
                    val tips = response.errorBody()?.string() ?: "获取余额信息失败"
                    onComplete(false, tips)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("WalletViewModel", e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "获取余额信息失败")
            }
        }
    }

    fun fetchCardInfos(onComplete: (Boolean, String, ArrayList<CardInfo>?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    accountService.fetchCardList()
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseInfo: CommonResponse<ArrayList<CardInfo>> = response.body()!!
                    if (responseInfo.success) {
                        // A success with null data leaves an empty list and a null currentCard, so
                        // a later withDraw stops at the bind-card check.
                        cards = responseInfo.data ?: ArrayList()
                        // Each fetch resets the selection to the first card, even if the user had
                        // picked another before.
                        currentCard = cards.firstOrNull()
                        onComplete(true, "", cards)
                    } else {
                        onComplete(false, responseInfo.error.errorMessage, null)
                    }
                } else {
                    val tips = response.errorBody()?.string() ?: "获取银行卡列表失败"
                    onComplete(false, tips, null)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("WalletViewModel", e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "获取银行卡列表失败", null)
            }
        }
    }

    fun withDraw(amountIn: Double, onComplete: (Boolean, String, Boolean) -> Unit) {
        // Both checks run before any network call and pass false as the third callback argument.
        if (cards.isEmpty()) {
            onComplete(false, "请先绑定提现银行卡", false)
            return
        }
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null. The
        // request also keeps using the card that was selected at call time if the user switches
        // cards while it is in flight.
        val currentCard: CardInfo? = this.currentCard
        if (currentCard == null) {
            onComplete(false, "请重新选择或者绑定提现银行卡", false)
            return
        }
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    val request = WithdrawRequest()
                    request.amount = amountIn
                    request.memberBankAcctId = currentCard.memberBankAcctId
                    request.cardHolder = currentCard.cardHolder
                    request.bankName = currentCard.bankName
                    walletService.withDraw(request)
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseInfo = response.body()!!
                    if (responseInfo.success && responseInfo.data != null) {
                        val resp: WithdrawResponse = responseInfo.data!!
                        val success = resp.success
                        // Runs only when the server accepted the withdrawal. A null current
                        // amount stays null.
                        if (success) {
                            availableWithDrawAmount.value = availableWithDrawAmount.value?.minus(amountIn)
                        }

                        val message =
                            if (success) "提现请求已提交，请关注银行卡动态" else "提现请求提交失败"

                        // The third argument passes the server's isComplete flag unchanged.
                        onComplete(success, message, resp.isComplete)
                    } else {
                        onComplete(
                            false,
                            "提现请求提交失败: " + responseInfo.error.errorMessage + "",
                            false
                        )
                    }
                } else {
                    val tips = response.errorBody()?.string() ?: "提现请求提交失败"
                    onComplete(
                        false,
                        tips,
                        false
                    )
                }
            } catch (e: Exception) {
                PelleZaLogger.e("WalletViewModel withdraw", e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "提现请求提交失败", false)
            }
        }
    }

    /**
     * The choice is made on the page just fetched, so it can empty a page that held records.
     * Example: a page of 10 pure withdrawals filtered as INCOME returns an empty list, and the
     * callers then treat the window as empty. Amounts under 0.01, and null amounts read as 0.0,
     * count as neither income nor withdrawal.
     */
    private fun filterRecords(
        recordType: WalletRecordType,
        records: List<WalletRecordEntity>?
    ): List<WalletRecordEntity>? {
        if (recordType == WalletRecordType.ALL) {
            return records
        } else if (recordType == WalletRecordType.INCOME) {
            return records?.filter { (it.income ?: 0.0) >= 0.01 }
        } else if (recordType == WalletRecordType.WITHDRAW) {
            return records?.filter { (it.pay ?: 0.0) >= 0.01 }
        } else {
            return records
        }
    }

    /**
     * Sets the window back to now; call it before refreshRecords to restart from the present.
     */
    fun resetRecordTime() {
        this.recordEndTime = Date().getTime()
    }

    fun refreshRecords(
        recordType: WalletRecordType,
        onComplete: (Boolean, String, List<WalletRecordEntity>?, Boolean) -> Unit
    ) {
        // Each recursive call below also lands here, so every older window starts again from page
        // 1.
        offsetCount = 0
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // The page number comes from how many server records have been fetched. With
                    // count 10, offsetCount 0 gives page 1, 10 gives page 2 and 15 also gives page
                    // 2, because integer division truncates.
                    walletService.getRecords(offsetCount / count + 1, count, recordEndTime)
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseInfo = response.body()!!
                    if (responseInfo.success) {
                        val detail = responseInfo.data
                        val records = detail?.details
                        // Taken from the server as is, before any filtering.
                        this@WalletViewModel.hasMore = detail?.hasMore == true
                        val filtered = filterRecords(recordType, records)
                        // Replaces the list rather than appending, which clears any earlier pages
                        // on screen.
                        _records.value = filtered ?: ArrayList()
                        if (filtered != null && filtered.isNotEmpty()) {
                            // Counts every record the server returned on this page, and this
                            // count drives the page number.
                            offsetCount += records?.size ?: 0
                            onComplete(true, "", filtered, true)
                        } else {
                            // 当前时间段内没有数据，继续向前查询31天
                            if (Date().getTime() - recordEndTime < 86400L * 180 * 1000) {
                                recordEndTime =
                                    FormatUtils.get31DaysAgoTimestamp(recordEndTime).time
                                // Each recursion makes another request and calls onComplete only
                                // when it finds records or passes the limit, so the caller gets
                                // one final callback.
                                refreshRecords(recordType, onComplete)
                            } else {
                                // 半年内无记录，显示空界面
                                onComplete(true, "", filtered, false)
                            }
                        }
                    } else {
                        // A server-side failure returns true as the fourth argument, so the list
                        // still allows another try.
                        onComplete(
                            false,
                            AppBase.instance.getString(R.string.fetch_wallet_detail_failed) + responseInfo.error.errorMessage,
                            null,
                            true
                        )
                        PelleZaLogger.e(
                            "wallet",
                            "refresh wallet detail failed: " + responseInfo.error.errorMessage
                        )
                    }
                } else {
                    PelleZaLogger.e("wallet", "refresh wallet detail failed: " + response.message())
                    onComplete(
                        false,
                        AppBase.instance.getString(R.string.fetch_wallet_detail_failed),
                        null,
                        true
                    )
                }
            } catch (e: Exception) {
                PelleZaLogger.e("wallet", e.message ?: "")
                onComplete(
                    false,
                    AppBase.instance.getString(R.string.fetch_wallet_detail_failed),
                    null,
                    true
                )
            }
        }
    }

    /**
     * Uses the page position and window that refreshRecords or earlier load-more calls left
     * behind, and appends whatever passes the filter to records.
     */
    fun loadMoreRecords(
        recordType: WalletRecordType,
        onComplete: (Boolean, String, List<WalletRecordEntity>?, Boolean) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    walletService.getRecords(offsetCount / count + 1, count, recordEndTime)
                }
                if (response.isSuccessful && response.body() != null) {
                    val responseInfo = response.body()!!
                    if (responseInfo.success) {
                        val detail = responseInfo.data
                        val records = detail?.details
                        val filtered = filterRecords(recordType, records)
                        // Appends only the filtered part of this page; the earlier pages stay in
                        // place.
                        _records.value = _records.value?.plus(filtered
                            ?: emptyList())
                        // The same page-advance path is kept when the page is filtered to nothing
                        // but the server still reports more. Only an empty result with hasMore
                        // false moves the window back.
                        if ((filtered != null && filtered.isNotEmpty()) || detail?.hasMore == true) {
                            offsetCount += records?.size ?: 0
                        } else {
                            // Moving to an older window restarts paging at page 1 there.
                            recordEndTime = FormatUtils.get31DaysAgoTimestamp(recordEndTime).time
                            offsetCount = 0
                            // Stopping needs two things: the page before this one also reported no
                            // more, and the new end time is at least 86400L × 365 × 1000 =
                            // 31,536,000,000 ms (one year) before now. Otherwise the call falls
                            // through and reports hasMore true, so the list can ask again for the
                            // older window.
                            if (!lastHasMore && Date().getTime() - recordEndTime >= 86400L * 365 * 1000) {
                                // 一年内没有更多记录，显示空界面
                                hasMore = false
                                onComplete(true, "", filtered, false)
                                return@launch
                            }
                        }
                        // Saved for the next call's stop check.
                        lastHasMore = detail?.hasMore == true
                        // Every path that reaches this line reports true, even when the server
                        // said there were no more records, because the older window has not been
                        // queried yet.
                        hasMore = true
                        onComplete(true, "", filtered, hasMore)
                    } else {
                        onComplete(
                            false,
                            AppBase.instance.getString(R.string.fetch_wallet_detail_failed) + responseInfo.error.errorMessage,
                            null,
                            true
                        )
                        PelleZaLogger.e(
                            "wallet",
                            "loadmore wallet failed: " + responseInfo.error.errorMessage
                        )
                    }
                } else {
                    PelleZaLogger.e("wallet", "loadmore wallet failed: " + response.message())
                    onComplete(
                        false,
                        AppBase.instance.getString(R.string.fetch_wallet_detail_failed),
                        null,
                        true
                    )
                }
            } catch (e: Exception) {
                PelleZaLogger.e("wallet", e.message ?: "")
                onComplete(
                    false,
                    AppBase.instance.getString(R.string.fetch_wallet_detail_failed),
                    null,
                    true
                )
            }
        }
    }

    fun fetchLevelInfo(onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    levelService.getLevel(
                        UserStatusManager.userId.value ?: 0
                    )
                }
                // Only the HTTP status is checked here. A response without data still reports
                // success and leaves the earlier level fields unchanged.
                if (response.isSuccessful) {
                    val levelResp = response.body()
                    val levelInfo = levelResp?.data
                    if (levelInfo != null) {
                        currentExperience = levelInfo.experience
                        // Each missing part of the level block falls back to its own default: 1000
                        // experience, V1, or the unknown-level text.
                        upgradeNeedExperience = levelInfo.level?.upgradeExperience ?: 1000
                        currentLevel = levelInfo.level?.level ?: LevelDefine.V1
                        currentLevelDesc = levelInfo.level?.desc ?: "未知等级"
                    }
                    onComplete(true, "")
                } else {
                    val tips = response.errorBody()?.string() ?: "获取等级信息失败"
                    onComplete(false, tips)
                }
            } catch (e: Exception) {
                PelleZaLogger.e("WalletViewModel", e.stackTraceToString())
                onComplete(false, e.localizedMessage ?: "获取等级信息失败")
            }
        }
    }

    /**
     * Compares by enum position, so V10 and any later constants count as the top level. Example:
     * 350 experience with 1000 needed gives 650 points still to go.
     */
    fun getLevelUpTipDetail(): String {
        var detail = ""
        if (currentLevel.ordinal < LevelDefine.V10.ordinal) {
            detail =
                "当前经验" + currentExperience + "点，" + "还差" + (getLevelupExperience() - currentExperience) + "点经验升级"
        } else {
            detail = "已达到最高等级"
        }
        return detail
    }

    fun getLevelUpTips(): String {
        var detail = ""
        // Same test as getLevelUpTipDetail, with shorter text.
        if (currentLevel.ordinal < LevelDefine.V10.ordinal) {
            detail = "还差" + (getLevelupExperience() - currentExperience) + "点经验升级到下一等级"
        } else {
            detail = "已达到最高等级"
        }
        return detail
    }

    fun getLevelupExperience(): Int {
        return upgradeNeedExperience
    }

    /**
     * Float division, so 250 of 1000 gives 0.25. A zero upgrade value from the server gives
     * Infinity or NaN rather than an exception.
     */
    fun getLevelupProgress(): Float {
        return currentExperience.toFloat() / upgradeNeedExperience
    }

    /**
     * The callback is optional, so the call can be made just to refresh isAccountExist.
     */
    fun checkAccount(onComplete: ((Boolean, Boolean, String?) -> Unit)?) {
        viewModelScope.launch {
            try  {
                val response = withContext(Dispatchers.IO) {
                    accountService.checkAccountExist()
                }
                var result = false
                if (response.isSuccessful && response.body() != null) {
                    val checkResp: CommonResponse<Boolean> = response.body()!!
                    if (checkResp.success) {
                        // Only a data value of exactly true counts; a null data value becomes
                        // false.
                        result = checkResp.data == true
                        isAccountExist.value = result
                    }
                }
                // True here means only that no exception was thrown. An HTTP error or unsuccessful
                // body still reports true with result false, and isAccountExist keeps its old
                // value.
                onComplete?.invoke(true, result, null)
            } catch (e: Exception) {
                PelleZaLogger.e("WalletViewModel", e.message?:"")
                onComplete?.invoke(false, false, null)
            }
        }
    }


}
