/*
 * Lists V2TIMConversation items from the inherited mDataList, inflating im_conversation_cell for
 * each row and calling unbind on a row when it is recycled.
 */
package com.pelleza.coduck.business.im.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.common.ui.ListLiveDataAdapter
import com.tencent.imsdk.v2.V2TIMConversation

class ConversationAdapter: ListLiveDataAdapter<ConversationViewHolder, V2TIMConversation>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.im_conversation_cell, parent, false)
        return ConversationViewHolder(view)

    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        holder.bind(mDataList[position])
    }

    override fun onViewRecycled(holder: ConversationViewHolder) {
        holder.unbind()
    }

    /**
     * This only asks IMManager to delete the conversation by its ID, with an empty completion
     * block; it does not change mDataList or call any notify method itself. position must be a
     * valid index in mDataList.
     */
    fun deleteItem(position: Int) {
        IMManager.deleteConversation(mDataList[position].conversationID) {

        }
    }
}
