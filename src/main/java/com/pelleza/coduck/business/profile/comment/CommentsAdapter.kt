/*
 * Shows CommentItemBean entries from the inherited mDataList in a RecyclerView and can add one
 * footer row after the last comment. The footer exists only when footerTxt is non-null.
 * getItemCount, getItemViewType and onCreateViewHolder each check this, so the extra position maps
 * to CommentFooterViewHolder. Item holders are unbound when they are recycled.
 */
package com.pelleza.coduck.business.profile.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.business.profile.CommentItemBean
import com.pelleza.coduck.common.ui.ListLiveDataAdapter

class CommentsAdapter(
    private val context: Context,
    private val footerTxt: String? = null,
    private val footerClickLister: ((view: View) -> Unit)? = null
) : ListLiveDataAdapter<RecyclerView.ViewHolder, CommentItemBean>() {

    companion object {
        const val REGULAR_VIEW_TYPE = 0
        const val FOOTER_VIEW_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        // Requiring footerTxt here means a footer view type with no text falls back to the regular
        // comment layout.
        return if (viewType == FOOTER_VIEW_TYPE && footerTxt != null) {
            val view = inflater.inflate(R.layout.comment_item_footer, parent, false)
            CommentFooterViewHolder(view, footerTxt, footerClickLister)
        } else {
            val view = inflater.inflate(R.layout.profile_reviews_item, parent, false)
            CommentItemViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return if (footerTxt == null) {
            mDataList.size
        } else {
            // The footer row is only shown when there are more than three comments
            if (mDataList.isEmpty()) {
                0
            } else if (mDataList.size > 3) {
                // For example, 5 comments give 6 rows with the footer at position 5, while 3
                // comments give 3 rows and no footer.
                mDataList.size + 1
            } else {
                mDataList.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentItemViewHolder) {
            // itemCount includes the footer row, so with 5 comments each item holder is told the
            // total is 6.
            holder.bind(mDataList[position], position, itemCount)
        } else if (holder is CommentFooterViewHolder) {
            holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position equal to the list size is the slot just past the last comment, which
        // getItemCount creates only for the footer.
        return if (position == mDataList.size && footerTxt != null) FOOTER_VIEW_TYPE else REGULAR_VIEW_TYPE
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is CommentItemViewHolder) {
            // Footer holders skip this step; only item holders undo their binding before the view
            // is reused.
            holder.unbind()
        }
    }
}
