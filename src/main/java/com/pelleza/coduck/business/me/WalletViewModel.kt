/*
 * Holds the wallet and level state behind the wallet screen. init builds the LevelService from
 * NetworkManager's Retrofit instance and copies the user name and verification flag from
 * UserStatusManager. fetchLevelInfo loads experience, the upgrade threshold and the level on an IO
 * thread, then stores them in private fields before calling back. The progress, display and tip
 * getters read those fields, so they show the defaults (0 of 1000, V1) until a fetch succeeds.
 * fetchWalletInfo sets amount to 0.0 and reports success synchronously, before it returns.
 */
package com.pelleza.coduck.business.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelleza.coduck.api.level.LevelDefine
import com.pelleza.coduck.api.level.LevelService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletViewModel : ViewModel() {
    val userName = MutableLiveData<String>()
    val isVerified = MutableLiveData<Boolean>()
    val amount = MutableLiveData<Double>()
    /**
     * Starts at 1000, and fetchLevelInfo also falls back to 1000 when the response has no level.
     */
    private var upgradeNeedExperience: Int = 1000
    private var _currentExperience : Int = 0
    val currentExperience: Int get() = _currentExperience

    private var _currentLevel : LevelDefine = LevelDefine.V1
    internal var levelService: LevelService
    init {
        levelService = NetworkManager.retrofit.create(LevelService::class.java)
        userName.value = UserStatusManager.userName.value
        isVerified.value = UserStatusManager.isIdentityVerified.value
        amount.value = 0.0

    }
    fun withDraw() {
    }
    fun fetchWalletInfo(onComplete: (Boolean, String) -> Unit) {
        amount.value = 0.0
        onComplete(true, "")
    }
    /**
     * Float division: 250 experience of 1000 gives 0.25, and a threshold of 0 yields Infinity or
     * NaN instead of throwing.
     */
    val levelupProgress: Float get() = this.currentExperience.toFloat()/this.levelupExperience
    val levelDisplay : String get() = this._currentLevel.displayUIText
    val levelupExperience : Int get() = this.upgradeNeedExperience
    fun getLevelUpTipDetail() : String {
        // Levels ordered before V10 get the remaining-experience text, e.g. 250 of 1000 gives 750
        // left; V10 and any later enum entry get the max-level text.
        if (this._currentLevel.ordinal < LevelDefine.V10.ordinal) {
            return "当前${currentExperience}，还差${this.levelupExperience - currentExperience}点经验升级"
        }
        return "已达到最高等级"
    }

    fun getLevelUpTips() : String {
        // Uses the same V10 cutoff as getLevelUpTipDetail; only the wording differs.
        if (this._currentLevel.ordinal < LevelDefine.V10.ordinal) {
            return "还差${this.levelupExperience - currentExperience}点经验升级到下一等级"
        }
        return "已达到最高等级"
    }
    fun fetchLevelInfo(onComplete: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    // 调用 suspend 函数并传递参数
                    levelService.getLevel(
                        UserStatusManager.userId.value ?: 0L
                    )
                }
                if (response.isSuccessful) {
                    // 处理成功响应
                    val body = response.body()
                    val levelInfo = body?.data
                    // A null body or null data leaves the earlier values unchanged, yet the call
                    // still reports success.
                    levelInfo?.run {
                        _currentExperience = this.experience ?: 0
                        upgradeNeedExperience = this.level?.upgradeExperience ?: 1000
                        _currentLevel = this.level?.level ?: LevelDefine.V1
                    }
                    onComplete(true, "")
                } else {
                    // On a non-2xx response, the error body text becomes the message, with a fixed
                    // fallback when there is no error body.
                    val errorMsg = response.errorBody()?.string() ?: "获取等级信息失败"
                    onComplete(false, errorMsg)
                }
            } catch (e: Exception) {
                // 处理异常
                PelleZaLogger.e("WalletViewModel", e.stackTraceToString())
                // Any exception, from the network or from parsing, is logged and reported as a
                // failure, using its localized message or the fallback.
                onComplete(false, e.localizedMessage ?: "获取等级信息失败")
            }
        }
    }
}
