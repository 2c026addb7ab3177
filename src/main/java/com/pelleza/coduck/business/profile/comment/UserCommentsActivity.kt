/*
 * Shows a user's comments in a vertically scrolling list with pull-to-refresh and paging, and
 * shows the comment count and rating above it. onCreate copies the user id and a flag from the
 * launching Intent into a CommentsViewModel. initView then binds the list adapter to the view
 * model's comments LiveData, attaches the scroll, refresh and load-more listeners, and calls
 * loadData. loadData observes the same LiveData to toggle the empty view, requests the first page,
 * and fills in the count and rating through callbacks. Paging state such as hasMore is kept in the
 * view model.
 */
package com.pelleza.coduck.business.profile.comment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.UserAllCommentsBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.scwang.smart.refresh.header.MaterialHeader

class UserCommentsActivity : CoduckBaseActivity() {

    companion object {
        const val KEY_USER_ID = "userId"
        const val KEY_IS_FOR_USER = "is_for_user"
        const val TAG = "CommentsActivity"
    }

    private lateinit var mViewBinding: UserAllCommentsBinding
    lateinit var viewModel: CommentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = UserAllCommentsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        viewModel = ViewModelProvider(this).get(CommentsViewModel::class.java)
        // When an extra is missing, the user id becomes 0 and the flag becomes false, and the view
        // model queries with those values.
        viewModel.userId = intent.getLongExtra(KEY_USER_ID, 0)
        viewModel.isForUser = intent.getBooleanExtra(KEY_IS_FOR_USER, false)

        // initView ends by calling loadData, so userId and isForUser must be set before this call.
        initView()
    }

    private fun loadData() {
        // This runs on every emission, including appended pages, so the empty view shows only
        // while the list is null or empty.
        viewModel.comments.observe(this, Observer { comments ->
            if (comments.isNullOrEmpty()) {
                mViewBinding.commentsEmptyView.visibility = View.VISIBLE
            } else {
                mViewBinding.commentsEmptyView.visibility = View.GONE
            }
        })

        viewModel.loadUserComments(true)

        // The count and rating views change only on success; on failure they keep their previous
        // text.
        viewModel.getUserCommentsCount { isSuccess: Boolean, _: String, count: String ->
            if (isSuccess) {
                mViewBinding.userCommentsCountView.text = count
            }
        }

        viewModel.getRating(viewModel.userId) { isSuccess: Boolean, _: String, rating: Float? ->
            if (isSuccess) {
                // A successful reply with a null rating shows fixed placeholder text instead of a
                // number.
                if (rating != null) {
                    mViewBinding.commentsRatingView.text = rating.toString()
                } else {
                    mViewBinding.commentsRatingView.text = "暂无评价"
                }
            }
        }

    }

    private fun initView() {

        val mRefreshHeader = mViewBinding.commentsRefreshLayout.refreshHeader
        // A null header skips the colouring, and a non-null header is cast to MaterialHeader.
        if (mRefreshHeader != null) {
            (mRefreshHeader as MaterialHeader).setColorSchemeResources(R.color.loading_color)
        }

        val messageListView = mViewBinding.commentsListView
        messageListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val commentAdapter = CommentsAdapter(this) { _ ->
        }
        commentAdapter.bindLiveData(this, viewModel.comments)
        messageListView.adapter = commentAdapter
        messageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager = messageListView.layoutManager as LinearLayoutManager
                val lastItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                val recyclerViewAdapter = recyclerView.adapter
                val adapterItemCount = recyclerViewAdapter?.itemCount ?: 0
                // For example, with 20 items and position 19 as the last visible one, 19 + 1 ==
                // 20, so the next page is requested.
                val reachBottom = recyclerViewAdapter != null && lastItemPosition + 1 == adapterItemCount
                if (reachBottom) {
                    viewModel.loadUserComments(false)
                }
            }
        })

        mViewBinding.commentsRefreshLayout.setOnRefreshListener { layout ->
            viewModel.loadUserComments(true) {
                layout.finishRefresh()
            }
        }

        mViewBinding.commentsRefreshLayout.setOnLoadMoreListener { layout ->
            if (!viewModel.hasMore) {
                layout.finishLoadMore()
            } else {
                viewModel.loadUserComments(false) {
                    layout.finishLoadMore()
                }
            }
        }

        loadData()

    }

}
