/*
 * Shows the wallet screen: the greeting and verification state come from UserStatusManager, and
 * the balance, withdrawable amount and level text come from WalletViewModel. onCreate must inflate
 * the binding and get the view model before initUI, because the click listeners and fetch
 * callbacks use both. Both fetch callbacks update their labels even after a failure, so the text
 * then shows whatever values the view model holds, such as its defaults.
 */
package com.pelleza.coduck.business.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityMyWalletBinding
import com.pelleza.common.base.CoduckBaseActivity
import unnamed.setOnThrottleClickListener

class WalletActivity : CoduckBaseActivity() {

    private lateinit var viewModel: WalletViewModel
    private lateinit var mBinding: ActivityMyWalletBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMyWalletBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // ViewModelProvider scoped to this activity returns the same WalletViewModel across
        // configuration changes, so state fetched earlier survives a rotation.
        viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        initUI()
    }

    private fun initUI() {
        mBinding.walletWelcomeTextview.text = "Hi, ${UserStatusManager.userName.value ?: ""}"
        // The badge appears only when the value is exactly true; a null, not-yet-known value
        // counts as unverified, and the next line uses the same rule.
        mBinding.walletVerifyBadgeview.visibility = if(UserStatusManager.isIdentityVerified.value == true) View.VISIBLE else View.GONE
        if(UserStatusManager.isIdentityVerified.value == true) mBinding.walletVerifyTextview.text = "已认证" else mBinding.walletVerifyTextview.text = "未认证"
        initWalletInfo()
        initLevelInfo()
    }
    private fun initWalletInfo() {
        mBinding.btnWithdraw.setOnThrottleClickListener {
            // A null amount counts as 0.0, so when no balance has been loaded a tap shows the
            // insufficient-balance toast instead of calling withDraw.
            if ((viewModel.amount.value ?: 0.0) <= 0.0) {
                ToastUtil.showToast(this, "余额不足")
            } else {
                viewModel.withDraw()
            }
        }
        // pull wallet info
        viewModel.fetchWalletInfo { ok, msg ->
            if (!ok) {
                ToastUtil.showToast(this, "拉取钱包信息失败: $msg")
            }
            mBinding.lblBalance.text = viewModel.amount.value.toString()
            mBinding.lblCanWithdraw.text = "¥${viewModel.amount.value}可提现"
        }
    }

    private fun initLevelInfo() {
        mBinding.levelDetail.setOnThrottleClickListener {
            this@WalletActivity.startActivity(Intent(this, LevelActivity::class.java))
        }
        viewModel.fetchLevelInfo { ok, msg ->
            if (!ok) {
                ToastUtil.showToast(this, "拉取等级信息失败: $msg")
            }
            // viewModelScope launches on the main dispatcher, so this callback updates views on
            // the main thread after the IO call finishes.
            mBinding.walletLevelupTips.text = viewModel.getLevelUpTips()
            mBinding.walletLvTitle.text = viewModel.levelDisplay
        }
    }
}
