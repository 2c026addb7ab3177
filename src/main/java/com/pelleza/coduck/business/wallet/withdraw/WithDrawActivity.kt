/*
 * Runs the screen for withdrawing wallet balance to a bank card. On creation it builds the layout,
 * gets an activity-scoped WalletViewModel, wires the click handlers and custom keyboard, then
 * requests the card list and wallet info. The card result switches between an empty layout, which
 * opens the bind-card screen, and an action layout showing a card. Coming back from binding with
 * "bound" set reloads the cards. An amount from the keyboard or the full available balance is
 * checked against a 0.1 minimum and sent through the view model, and a successful withdrawal
 * closes the screen.
 */
package com.pelleza.coduck.business.wallet.withdraw

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.api.wallet.CardInfo
import com.pelleza.coduck.business.wallet.WalletViewModel
import com.pelleza.coduck.business.wallet.account.BindBankCardActivity
import com.pelleza.coduck.common.ui.CustomKeyboard
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityWithdrawBinding
import com.pelleza.common.R
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import unnamed.setOnThrottleClickListener

class WithDrawActivity : CoduckBaseActivity() {

    private lateinit var binding: ActivityWithdrawBinding
    private lateinit var viewModel: WalletViewModel

    // 绑定后回来刷新卡片信息
    private val resultDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // 处理返回的 Intent 数据
                val data: Intent? = result.data
                // Result data can be null, and a missing extra counts as not bound, so only a
                // confirmed binding triggers a reload.
                val isBound = data?.getBooleanExtra("bound", false) ?: false
                if (isBound) {
                    fetchCardInfos()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model must exist before initUI, because its handlers and the balance observer
        // read it directly.
        viewModel = ViewModelProvider(this@WithDrawActivity)[WalletViewModel::class.java]
        initUI()
        fetchCardInfos()
        fetchWalletInfo()
    }

    fun gotoBindCard() {
        resultDataLauncher.launch(Intent(this@WithDrawActivity, BindBankCardActivity::class.java))
        // Applies the slide transition right after launching the bind-card screen.
        overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )

    }

    private fun fetchCardInfos() {
        LoadingDialogManager.showLoading()
        // Loading is hidden before branching, so it closes on failure, on an empty result and on
        // success alike; a null list is treated the same as an empty one.
        viewModel.fetchCardInfos { success, msg, list ->
            LoadingDialogManager.hideLoading()
            if (!success) {
                ToastUtil.showToast(this@WithDrawActivity, "拉取银行卡信息失败: $msg")
            } else if (list.isNullOrEmpty()) {
                onEmptyCards()
            } else {
                onCardsAvailable(list)
            }
        }
    }

    private fun fetchWalletInfo() {
        viewModel.fetchWalletInfo { success, msg ->

        }
    }

    private fun onEmptyCards() {
        binding.withdrawSelectEmptyLayout.visibility = View.VISIBLE
        binding.withdrawActionLayout.visibility = View.GONE
    }

    // 如果银行卡不为空、直接切换下一项
    private fun onCardsAvailable(cards: ArrayList<CardInfo>) {
        // The first card is shown by default; the list is non-empty here because empty or null
        // lists are routed to onEmptyCards.
        binding.currentBankIcon.setImageResource(cards[0].bankType.icon)
        binding.currentBankCardInfo.setText(cards[0].formatCardName())
        binding.withdrawSelectEmptyLayout.visibility = View.GONE
        binding.withdrawActionLayout.visibility = View.VISIBLE
    }

    private fun initUI() {
        binding.withdrawSelectEmptyLayout.setOnThrottleClickListener {
            gotoBindCard()
        }

        // The popup lists viewModel.cards, and a selection is stored as viewModel.currentCard
        // while the displayed icon and name are updated to match.
        binding.currentCardInfoContainer.setOnThrottleClickListener {
            // 选择银行卡
            val options = WithdrawOptionsPopup(this, viewModel.cards) { option ->
                viewModel.currentCard = option
                binding.currentBankIcon.setImageResource(option.bankType.icon)
                binding.currentBankCardInfo.setText(option.formatCardName())
            }
            options.setPopupGravity(Gravity.BOTTOM)
            options.setKeyboardAdaptive(true)
            options.showPopupWindow()

        }
        // 提现
        CustomKeyboard(this, binding.withdrawAmountInput) {
            // Input that does not parse, such as empty text, becomes 0.0, which withDraw then
            // rejects as below the minimum.
            val withDraw = binding.withdrawAmountInput.text.toString().toDoubleOrNull() ?: 0.0
            withDraw(withDraw)
        }.apply {
            showKeyboard()
        }

        // 提交提现信息
        binding.withdrawAllBtn.setOnThrottleClickListener {
            // A balance that is still null, for example before wallet info arrives, becomes 0.0
            // and is rejected.
            withDraw(viewModel.availableWithDrawAmount.value ?: 0.0)
        }

        // Tied to the activity lifecycle, so the label follows every new available amount the view
        // model publishes.
        viewModel.availableWithDrawAmount.observe(this) {
            binding.withdrawAmountAvailableLabel.text =
                "可提现余额: ${FormatUtils.formatWalletAmount(it)}元，"
        }
    }


    private fun withDraw(amount: Double) {
        //提现
        if (amount < 0.1) {
            // An amount such as 0.05 stops here with a toast, and no request is sent.
            ToastUtil.showToast(this, "最低提现金额为0.1元")
            return
        }
        LoadingDialogManager.showLoading("请求中...")
        viewModel.withDraw(amount) { success, msg, _ ->
            LoadingDialogManager.hideLoading()
            // The server message is shown whatever the outcome; only on success is the label
            // refreshed and the screen finished.
            ToastUtil.showToast(this@WithDrawActivity, msg)
            if (success) {
                binding.withdrawAmountAvailableLabel.text =
                    "可提现余额: ${FormatUtils.formatWalletAmount(viewModel.availableWithDrawAmount.value ?: 0.0)}元，"
                finish()
            }
        }
    }
}
