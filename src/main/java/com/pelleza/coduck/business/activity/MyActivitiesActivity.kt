/*
 * Shows the user's own activities in a two-column grid that can be filtered by status, refreshed
 * by pulling down and paged as the user scrolls. A horizontal status strip sends each selected
 * status to MyActivitiesViewModel. The screen then redraws from the view model's activities
 * LiveData, which fills the adapter and toggles the empty view. Refresh and load-more calls report
 * back through a callback with success, error message and a hasMore flag, which decides how the
 * refresh container closes its header or footer. onCreate must create the layout manager and view
 * model before initViews, because the list setup reads both.
 */
package com.pelleza.coduck.business.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityMyActivitiesBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.scwang.smart.refresh.header.MaterialHeader
import unnamed.setOnThrottleClickListener

class MyActivitiesActivity : CoduckBaseActivity() {

    lateinit var binding: ActivityMyActivitiesBinding
    private lateinit var viewModel: MyActivitiesViewModel
    private lateinit var myActivityAdapter: MyActivityAdapter
    /**
     * Shared by the RecyclerView and the scroll listener, which asks it for the last visible
     * position.
     */
    private lateinit var layoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyActivitiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        layoutManager = GridLayoutManager(this, 2)
        viewModel = ViewModelProvider(this)[MyActivitiesViewModel::class.java]
        initViews()
    }

    private fun initViews() {
        initStatus()
        initListView()
        binding.btnPublishNewActivity.setOnThrottleClickListener {
            startActivity(Intent(this, PublishActivityActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, such as after publishing, with a
        // callback that does nothing, so the refresh header state is left as it is.
        viewModel.refreshActivities { _, _, _, _ -> }
    }

    private fun initListView() {
        myActivityAdapter = MyActivityAdapter(arrayListOf(), viewModel)
        binding.myActivitiesListView.apply {
            this.layoutManager = this@MyActivitiesActivity.layoutManager
            adapter = myActivityAdapter
        }
        binding.myActivitiesContainer.refreshHeader?.let { header ->
            (header as MaterialHeader).setColorSchemeResources(R.color.loading_color)
        }
        binding.myActivitiesContainer.setOnRefreshListener {
            // After any refresh, a failure shows the error as a toast. hasMore then chooses
            // between a plain finish and one that marks the footer as having no more data.
            viewModel.refreshActivities { isSuccess, errorMessage, _, hasMore ->
                if (!isSuccess) {
                    ToastUtil.showToast(this, errorMessage)
                }
                if (hasMore) {
                    binding.myActivitiesContainer.finishRefresh()
                } else {
                    binding.myActivitiesContainer.finishRefreshWithNoMoreData()
                }
            }
        }
        binding.myActivitiesContainer.setOnLoadMoreListener {
            viewModel.loadMoreActivities { isSuccess, errorMessage, _, hasMore ->
                if (!isSuccess) {
                    ToastUtil.showToast(this, errorMessage)
                }
                if (hasMore) {
                    binding.myActivitiesContainer.finishLoadMore()
                } else {
                    binding.myActivitiesContainer.finishLoadMoreWithNoMoreData()
                }
            }
        }
        // Loads the next page once the last item becomes visible. For example, with 10 items the
        // request starts when position 9 is shown, since 9 + 1 == 10. The hasMore and
        // isLoadingMore checks stop repeated scroll events from sending duplicate requests.
        binding.myActivitiesListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // If the adapter is null, itemCount is null and the comparison is false, so no
                // load starts.
                if (lastVisiblePosition + 1 == recyclerView.adapter?.itemCount) {
                    if (viewModel.hasMore) {
                        if (!viewModel.isLoadingMore) {
                            viewModel.loadMoreActivities { isSuccess, errorMessage, _, hasMore ->
                                if (!isSuccess) {
                                    ToastUtil.showToast(this@MyActivitiesActivity, errorMessage)
                                }
                                if (hasMore) {
                                    binding.myActivitiesContainer.finishLoadMore()
                                } else {
                                    binding.myActivitiesContainer.finishLoadMoreWithNoMoreData()
                                }
                            }
                        }
                    }
                }
            }
        })
        initContent()
    }


    private fun initContent() {
        // The adapter always receives the new list. A null or empty list shows the empty view
        // instead of leaving a blank grid.
        viewModel.activities.observe(this) {
            myActivityAdapter.updateData(it)
            if (it.isNullOrEmpty()) {
                binding.myActivitiesEmptyView.visibility = View.VISIBLE
            } else {
                binding.myActivitiesEmptyView.visibility = View.GONE
            }
        }
        // The default status is selected only after the observer is registered, so the first
        // result reaches the adapter.
        changeStatus(ActivityStatus.DEFAULT)
    }

    private fun initStatus() {
        // Each status tapped in the strip goes through changeStatus to the view model.
        val activityStatusAdapter = ActivityStatusAdapter {
            changeStatus(it)
        }
        binding.activitiesStatusList.apply {
            layoutManager = LinearLayoutManager(
                binding.activitiesStatusList.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = activityStatusAdapter
        }
    }

    private fun changeStatus(status: ActivityStatus) {
        viewModel.selectStatus(status)
    }
}
