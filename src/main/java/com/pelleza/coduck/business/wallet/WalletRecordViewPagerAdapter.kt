/*
 * Feeds a fixed set of record pages to a ViewPager2 and keeps a parallel list of their record
 * types for tab titles. addFragment appends to both lists, so a position indexes the same page in
 * each. Pages must be added before the pager reads the count.
 */
package com.pelleza.coduck.business.wallet

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelleza.coduck.api.wallet.WalletRecordType

class WalletRecordViewPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragmentList: ArrayList<WalletRecordDetailFragment> = ArrayList()
    private val fragmentTitleList: ArrayList<WalletRecordType> = ArrayList()

    override fun createFragment(position: Int): WalletRecordDetailFragment {
        // Returns the already built instance rather than creating a new one.
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: WalletRecordDetailFragment) {
        fragmentList.add(fragment)
        fragmentTitleList.add(fragment.recordType)
    }

    fun getPageTitle(position: Int): String {
        return fragmentTitleList[position].description
    }
}
