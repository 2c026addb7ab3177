/*
 * Base for chat row holders. Subclasses must implement bind, and bindHeadListener and unbind do
 * nothing unless overridden. ChatAdapter sets mLifecycleOwner after creating each holder.
 */
package com.pelleza.coduck.business.im.chat.vh

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.business.im.msg.base.BaseMessage

abstract class AbsChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mLifecycleOwner: LifecycleOwner? = null

    abstract fun bind(message: BaseMessage)

    open fun bindHeadListener(message: BaseMessage, onHeadClick: (Long) -> Unit = {}) {}

    open fun unbind() {

    }

}
