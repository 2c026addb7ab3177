/*
 * Shows a prompt message's text in the row's content view. bind skips any message that is not
 * PromptMessage, which leaves the previous text showing.
 */
package com.pelleza.coduck.business.im.chat.vh

import android.view.View
import android.widget.TextView

import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.msg.PromptMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage

class PromptViewHolder(itemView: View) : AbsChatViewHolder(itemView) {

    private val mContent = itemView.findViewById<TextView>(R.id.content)

    override fun bind(message: BaseMessage) {
        val promptMessage = message as? PromptMessage ?: return

        mContent.text = promptMessage.content
    }
}
