/*
 * Fills a chat row's text view with a TimestampMessage's content. A message of any other type is
 * ignored and leaves the row unchanged.
 */
package com.pelleza.coduck.business.im.chat.vh

import android.view.View
import android.widget.TextView

import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.msg.TimestampMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage

class TimeStampViewHolder(
    itemView: View
): AbsChatViewHolder(itemView) {
    private val mContent = itemView.findViewById<TextView>(R.id.content)
    override fun bind(message: BaseMessage) {
        if (message !is TimestampMessage) return
        mContent.text = message.content
    }

}
