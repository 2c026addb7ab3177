/*
 * Binds the comments LiveData of CommentsViewModel to a vertical list inside a refresh layout and
 * pages through loadActivityComments: true for a refresh and the first load, false for the next
 * page. activityId is set on the view model before any load starts. The callbacks passed to the
 * view model end the layout's refresh or load-more spinner.
 */
package com.pelleza.coduck.business.profile.comment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityAllCommentsBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.scwang.smart.refresh.header.MaterialHeader

/**
 * The comments of one activity, opened from a journey card with the extra [KEY_ACTIVITY_ID]:
 * pull to refresh, more on reaching the end, an empty view when there are none.
 */
class ActivityCommentsActivity : CoduckBaseActivity() {

    companion object {
        const val KEY_ACTIVITY_ID = "activityId"
    }

    private lateinit var mViewBinding: ActivityAllCommentsBinding
    lateinit var viewModel: CommentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAllCommentsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        viewModel = ViewModelProvider(this).get(CommentsViewModel::class.java)
        // A missing extra gives 0.
        viewModel.activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0)

        (mViewBinding.commentsRefreshLayout.refreshHeader as? MaterialHeader)
            ?.setColorSchemeResources(R.color.loading_color)
        mViewBinding.commentsListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Item clicks do nothing on this screen.
        val commentAdapter = CommentsAdapter(this) { _ -> }
        commentAdapter.bindLiveData(this, viewModel.comments)
        mViewBinding.commentsListView.adapter = commentAdapter

        mViewBinding.commentsRefreshLayout.setOnRefreshListener { layout ->
            viewModel.loadActivityComments(true) { layout.finishRefresh() }
        }
        // When the view model reports no more pages, the spinner is ended at once and no request
        // is made.
        mViewBinding.commentsRefreshLayout.setOnLoadMoreListener { layout ->
            if (!viewModel.hasMore) {
                layout.finishLoadMore()
            } else {
                viewModel.loadActivityComments(false) { layout.finishLoadMore() }
            }
        }
        // A null or empty list shows the empty view. This observer runs alongside the adapter's
        // own binding of the same LiveData.
        viewModel.comments.observe(this) { comments ->
            mViewBinding.commentsEmptyView.visibility = if (comments.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        // The first load passes no callback, since no spinner is running to be finished.
        viewModel.loadActivityComments(true)
        // Only a failure is shown, as a toast. The returned count is not used here.
        viewModel.getActivityCommentsCount { isSuccess, _, error ->
            if (!isSuccess) ToastUtil.showToast(this, error)
        }
    }
}
