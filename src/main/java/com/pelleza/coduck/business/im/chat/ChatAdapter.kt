/*
 * Feeds chat messages into a RecyclerView, picking one holder type per message. getItemViewType
 * returns the ordinal of each message's IMMessageType, and onCreateViewHolder maps that ordinal
 * back to a holder and its layout. Any unmatched value falls to UnknownViewHolder. The user info
 * and head-click callback are plain fields read at creation and bind time, so they should be set
 * before rows appear. Each holder gets the parent's view-tree lifecycle owner and is unbound when
 * recycled.
 */
package com.pelleza.coduck.business.im.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.findViewTreeLifecycleOwner

import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.business.im.chat.vh.AbsChatViewHolder
import com.pelleza.coduck.business.im.chat.vh.ImageMeViewHolder
import com.pelleza.coduck.business.im.chat.vh.ImageOthersViewHolder
import com.pelleza.coduck.business.im.chat.vh.PromptViewHolder
import com.pelleza.coduck.business.im.chat.vh.TextMeViewHolder
import com.pelleza.coduck.business.im.chat.vh.TextOthersViewHolder
import com.pelleza.coduck.business.im.chat.vh.TimeStampViewHolder
import com.pelleza.coduck.business.im.chat.vh.UnknownViewHolder
import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.business.im.msg.base.IMMessageType
import com.pelleza.coduck.common.ui.ListLiveDataAdapter

class ChatAdapter : ListLiveDataAdapter<AbsChatViewHolder, BaseMessage>() {
    private var userInfo: BaseUserInfo? = null
    private var onHeadClick: (Long) -> Unit = {}

    fun setUserInfo(useInfoIn: BaseUserInfo) {
        userInfo = useInfoIn
    }

    fun setOnHeadClickListener(onHeadClick: (Long) -> Unit) {
        this.onHeadClick = onHeadClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsChatViewHolder {
        // Each branch compares against the same ordinal that getItemViewType produces, so both
        // sides follow the enum's declaration order.
        val holder = when (viewType) {
            IMMessageType.TEXT_ME.ordinal -> TextMeViewHolder(inflate(parent, R.layout.chat_item_text_me))
            // userInfo is read here at creation time, so it is still null if setUserInfo has not
            // been called yet.
            IMMessageType.TEXT_OTHERS.ordinal -> TextOthersViewHolder(
                inflate(parent, R.layout.chat_item_text_other), userInfo
            )

            IMMessageType.IMAGE_ME.ordinal -> ImageMeViewHolder(inflate(parent, R.layout.chat_item_image_me))
            IMMessageType.IMAGE_OTHERS.ordinal -> ImageOthersViewHolder(
                inflate(parent, R.layout.chat_item_image_other), userInfo
            )

            IMMessageType.TIMESTAMP.ordinal -> TimeStampViewHolder(inflate(parent, R.layout.chat_item_timestamp))
            IMMessageType.PROMPT.ordinal -> PromptViewHolder(inflate(parent, R.layout.chat_item_prompt))
            else -> UnknownViewHolder(inflate(parent, R.layout.chat_item_unknown))
        }
        // findViewTreeLifecycleOwner returns null when no owner is attached above the parent,
        // which the nullable field allows.
        holder.mLifecycleOwner = parent.findViewTreeLifecycleOwner()
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        return mDataList[position].messageType.ordinal
    }

    override fun onBindViewHolder(holder: AbsChatViewHolder, position: Int) {
        holder.bind(mDataList[position])
        // Only the two holders for other senders get the head listener, whose callback receives a
        // user id as Long.
        if (holder is TextOthersViewHolder || holder is ImageOthersViewHolder)
            holder.bindHeadListener(mDataList[position], onHeadClick)
    }

    override fun onViewRecycled(holder: AbsChatViewHolder) {
        holder.unbind()
    }

    private fun inflate(parent: ViewGroup, layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }
}
