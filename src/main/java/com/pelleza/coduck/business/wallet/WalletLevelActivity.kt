/*
 * Shows a wallet and level summary screen: a greeting and verification state read once from
 * UserStatusManager, then balance, withdrawable amount and level text filled in from
 * WalletViewModel callbacks. onCreate must set mBinding and viewModel before initUI, because every
 * init step writes to the binding and calls the view model. The buttons open the records, withdraw
 * and level screens, and the records link is shown only after an account check.
 */
package com.pelleza.coduck.business.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.me.LevelActivity
import com.pelleza.coduck.business.wallet.withdraw.WithDrawActivity
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityWalletLevelBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import unnamed.setOnThrottleClickListener

class WalletLevelActivity : CoduckBaseActivity() {
    private lateinit var mBinding: ActivityWalletLevelBinding
    private lateinit var viewModel: WalletViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWalletLevelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        
        // Scoped to this activity, so it survives configuration changes, but each onCreate still
        // runs every fetch again.
        viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        
        initUI()
    }

    private fun initUI() {
        mBinding.walletWelcomeTextview.text =
            "Hi, ${UserStatusManager.userName.value ?: ""}"
            
        // The badge and the label both read the same verified flag, and a null value counts as
        // unverified.
        mBinding.walletVerifyBadgeview.visibility =
            if (UserStatusManager.isIdentityVerified.value == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            
        if (UserStatusManager.isIdentityVerified.value == true) {
            mBinding.walletVerifyTextview.text = "已认证"
        } else {
            mBinding.walletVerifyTextview.text = "未认证"
        }

        initWalletInfo()
        initLevelInfo()
    }

    private fun initWalletInfo() {
        mBinding.walletDetail.setOnThrottleClickListener {
            startActivity(Intent(this, WalletRecordsActivity::class.java))
        }

        mBinding.btnWithdraw.setOnThrottleClickListener {
            startActivity(Intent(this, WithDrawActivity::class.java))
        }

        // Details stay hidden, as laid out, unless the check succeeds and finds an account.
        viewModel.checkAccount { requestOk, accountExists, errorMessage ->
            if (requestOk && accountExists) {
                mBinding.walletDetail.visibility = View.VISIBLE
            }
        }

        // The labels are written on failure too, so a failed fetch shows whatever totals the view
        // model holds, or 0.0 when they are null, next to the toast.
        viewModel.fetchWalletInfo { isSuccess, errorMessage ->
            if (!isSuccess) {
                ToastUtil.showToast(this, "拉取钱包信息失败: $errorMessage")
            }
            mBinding.lblBalance.text = "${FormatUtils.formatWalletAmount(viewModel.totalAmount.value ?: 0.0)}"
            // The tip listener is set inside the callback, so tapping the tip icon does nothing
            // until the wallet fetch reports back.
            mBinding.icWithdrawTips.setOnThrottleClickListener {
                ToastUtil.showToast(this, "限时活动～订单完成后可立即提现")
            }
            mBinding.lblCanWithdraw.text = "${FormatUtils.formatWalletAmount(viewModel.availableWithDrawAmount.value ?: 0.0)}可提现"
        }
    }

    private fun initLevelInfo() {
        mBinding.levelDetail.setOnThrottleClickListener {
            startActivity(Intent(this, LevelActivity::class.java))
        }

        viewModel.fetchLevelInfo { isSuccess, errorMessage ->
            if (!isSuccess) {
                ToastUtil.showToast(this, "拉取等级信息失败: $errorMessage")
            }
            // As with the wallet fetch, the level text is refreshed whether or not the request
            // succeeded.
            mBinding.walletLevelupTips.text = viewModel.getLevelUpTips()
            mBinding.walletLvTitle.text = viewModel.getLevelDisplay()
        }
    }
}
