/*
 * Hosts three record pages (all, income and withdraw) in a ViewPager2 with swiping turned off, so
 * pages change only through the tab bar. Each page is its own fragment carrying its type. The tab
 * mediator names the tabs from the adapter's page titles.
 */
package com.pelleza.coduck.business.wallet

import android.os.Bundle
import com.pelleza.coduck.api.wallet.WalletRecordType
import com.pelleza.coduck.databinding.ActivityWalletRecordsBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import androidx.lifecycle.ViewModelProvider

class WalletRecordsActivity : CoduckBaseActivity() {
    private lateinit var binding: ActivityWalletRecordsBinding
    private lateinit var viewModel: WalletViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWalletRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to the activity, so it is a separate instance from the view models the record
        // pages create for themselves.
        viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        initUI()
    }

    private fun initUI() {
        binding.recordsViewPager.isUserInputEnabled = false
        val adapter = WalletRecordViewPagerAdapter(this)
        adapter.addFragment(WalletRecordDetailFragment(WalletRecordType.ALL))
        adapter.addFragment(WalletRecordDetailFragment(WalletRecordType.INCOME))
        adapter.addFragment(WalletRecordDetailFragment(WalletRecordType.WITHDRAW))
        binding.recordsViewPager.adapter = adapter
        // Keeps one page on each side created, so a neighbouring tab is built and starts its auto
        // refresh before it is shown.
        binding.recordsViewPager.offscreenPageLimit = 1 // 预加载其他页面
        TabLayoutMediator(
            binding.recordsTablayout,
            binding.recordsViewPager
        ) { tab, position -> tab.text = adapter.getPageTitle(position) }.attach()
    }
}
