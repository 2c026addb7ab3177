/*
 * Shows a paged list of wallet records for one record type, filled by pull-to-refresh, by the
 * load-more gesture and by scrolling to the last row, all writing into one adapter. The type is
 * saved in the arguments bundle when the page is built and read back in onCreateView. From there
 * it is handed to a fragment-scoped WalletViewModel, which tracks the record time and the hasMore
 * flag between requests. A refresh resets that time and replaces the adapter's items, while both
 * load-more paths append. An observer on the view model's records toggles the empty view.
 */
package com.pelleza.coduck.business.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.R
import com.pelleza.coduck.api.wallet.WalletRecordType
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentWalletRecordsBinding
import com.scwang.smart.refresh.header.MaterialHeader

/**
 * With no argument the page shows ALL records; the value given here is what init stores in the
 * arguments.
 */
class WalletRecordDetailFragment(type: WalletRecordType = WalletRecordType.ALL) : Fragment() {
    private var _binding: FragmentWalletRecordsBinding? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Public so the pager adapter can read it for the tab title; onCreateView overwrites it from
     * the arguments, so after a rebuild it holds the saved type.
     */
    var recordType = type

    init {
        // The system rebuilds a page with the no-argument constructor (rotation, process restore)
        // and hands these arguments back, so the page keeps its type.
        arguments = Bundle().apply { putSerializable("recordType", type) }
    }
    /**
     * Non-null only once onCreateView has set _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: WalletViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWalletRecordsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Scoped to this fragment, so each tab keeps its own paging state apart from the other
        // tabs and the activity.
        viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // The arguments win over the constructor value, since a rebuilt page only ever gets the
        // default.
        recordType = requireArguments().getSerializable("recordType") as WalletRecordType
        viewModel.recordType = recordType
        initDataUI()
        return root
    }

    private fun initDataUI() {
        // The header may be absent from the layout; when present it is taken to be a
        // MaterialHeader so it can be tinted.
        val header = binding.widthdrawRefreshLayout.refreshHeader
        if (header != null) {
            (header as MaterialHeader).setColorSchemeResources(R.color.loading_color)
        }
        binding.widthdrawRefreshLayout.setOnRefreshListener {
            // Reset first so a refresh starts again from the newest records instead of continuing
            // after the last loaded page.
            viewModel.resetRecordTime()
            viewModel.refreshRecords(recordType) { success, _, values, hasMore ->
                if (success) {
                    (binding.widthdrawListView.adapter as WalletRecordsAdapter).updateItems(values ?: listOf())
                } else {
                    activity?.let {
                        ToastUtil.showToast(
                            it, getString(
                                R.string.fetch_wallet_detail_failed
                            )
                        )
                    }
                }
                // Closes the refresh; with no more data the layout is marked so further load-more
                // gestures stop.
                if (!viewModel.hasMore) {
                    binding.widthdrawRefreshLayout.finishRefreshWithNoMoreData()
                } else {
                    it.finishRefresh()
                }
            }
        }

        binding.widthdrawRefreshLayout.setOnLoadMoreListener {
            viewModel.loadMoreRecords(recordType) { success, msg, values, hasMore ->
                it.finishLoadMore()
                if (success) {
                    (binding.widthdrawListView.adapter as WalletRecordsAdapter).addItems(values ?: listOf())
                } else {
                    activity?.let {
                        ToastUtil.showToast(it, msg)
                    }
                }
                if (!hasMore) {
                    binding.widthdrawRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    it.finishLoadMore()
                }
            }
        }
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.widthdrawListView.layoutManager = layoutManager
        // The adapter wraps the view model's current records list.
        binding.widthdrawListView.adapter = viewModel.records.value?.let {
            WalletRecordsAdapter(it)
        }
        viewModel.records.observe(viewLifecycleOwner) {
            // True for both a null and an empty list, so the empty view also shows before any data
            // arrives.
            val condition = it.isNullOrEmpty()
            binding.withdrawEmptyView.visibility = if (condition) View.VISIBLE else View.GONE
        }

        binding.widthdrawListView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                // 判断是否是最后一条数据, 且未到加载最大限制
                if (recyclerView.adapter != null && lastVisibleItemPosition + 1 == recyclerView.adapter?.itemCount) {
                    // Only asks for another page while the view model reports more data.
                    if(viewModel.hasMore) {
                        viewModel.loadMoreRecords(recordType) { success, msg, values, hasMore ->
                            if (success) {
                                (binding.widthdrawListView.adapter as WalletRecordsAdapter).addItems(values ?: listOf())
                            } else {
                                activity?.let {
                                    ToastUtil.showToast(it, msg)
                                }
                            }
                            if (hasMore) {
                                binding.widthdrawRefreshLayout.finishLoadMore()
                            } else {
                                binding.widthdrawRefreshLayout.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }
            }
        })

        // Starts the refresh listener above, so the first load takes the same path as a pull.
        binding.widthdrawRefreshLayout.autoRefresh()
    }
}
