/*
 * Shows the user's level title, level-up tips and progress bar using data loaded by
 * WalletViewModel. Placeholder values are set right away, and the fetch callback later replaces
 * them with the view model's values.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.business.wallet.WalletViewModel
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityLevelDetailBinding
import com.pelleza.common.base.CoduckBaseActivity

class LevelActivity : CoduckBaseActivity() {
    private lateinit var viewModel: WalletViewModel
    private lateinit var binding: ActivityLevelDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLevelDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        initUI()
    }

    private fun initUI() {
        // The view fields are refreshed even when the fetch fails, after a toast reports the
        // error.
        viewModel.fetchLevelInfo { success, err ->
            if(!success) {
                ToastUtil.showToast(this@LevelActivity, "拉取等级信息失败: $err")
            }

            binding.lvTitle.text = viewModel.getLevelDisplay()
            binding.lvLevelupTips.text = viewModel.getLevelUpTipDetail()
            // The progress is scaled by 100 and truncated, so 0.456 becomes 45.
            binding.levelProgressView.progress = (viewModel.getLevelupProgress() * 100).toInt()
        }

        // ui立刻显示占位
        binding.lvTitle.text = "V1 青铜搭子"
        binding.lvLevelupTips.text = ""
        binding.levelProgressView.progress = 10
    }
}
