/*
 * Binds a list footer row, optionally setting its title and passing throttled clicks on the whole
 * row to a supplied callback.
 */
package com.pelleza.coduck.business.profile.comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import unnamed.setOnThrottleClickListener

class CommentFooterViewHolder(
    itemView: View,
    private val footerTxt: String? = null,
    private val footerClickLister: ((View) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {

    private val mTextView: TextView = itemView.findViewById(R.id.footer_title)

    fun bind() {
        // A null text leaves the layout's own title in place.
        footerTxt?.let { mTextView.text = it }
        itemView.setOnThrottleClickListener {
            footerClickLister?.invoke(it)
        }
    }

}
