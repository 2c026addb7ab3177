/*
 * Shows a text message from another user in a chat row, together with that user's round avatar. It
 * uses the same link handling and copy-only selection toolbar as the sender's own rows. bind fills
 * in the text and the avatar. The avatar tap handler is attached separately in bindHeadListener,
 * which passes the message author's user ID to the caller.
 */
package com.pelleza.coduck.business.im.chat.vh

import android.content.ClipData
import android.content.ClipboardManager
import android.text.util.Linkify
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.BaseUserInfo
import com.pelleza.coduck.business.im.msg.TextMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.bumptech.glide.Glide

import unnamed.setOnThrottleClickListener

class TextOthersViewHolder(
    itemView: View,
    val userInfo: BaseUserInfo?,
): AbsChatViewHolder(itemView) {
    private val mContent = itemView.findViewById<TextView>(R.id.message_content)
    private val mAvatar = itemView.findViewById<ImageView>(R.id.avatar)
    override fun bind(message: BaseMessage) {
        if (message !is TextMessage) return
        mContent.text = message.content
        mContent.highlightColor = mContent.context.resources.getColor(com.pelleza.common.R.color.white_30)
        mContent.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                menu?.clear()
                // After the default items are cleared, only the copy menu's entries remain.
                mode?.menuInflater?.inflate(R.menu.coduck_copy_menu, menu)
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId == R.id.coduck_text_copy) {
                    val clipboardManager = ContextCompat.getSystemService(mContent.context, ClipboardManager::class.java) as ClipboardManager
                    // This copies the whole message text, not only the selection, and then ends
                    // the selection mode.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("co message text", mContent.text))
                    mode.finish()
                    return true
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
        Linkify.addLinks(mContent, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        // Fall back to the message's face URL when the user has no head picture
        val headPic = userInfo?.headPic
        // Glide shows the placeholder while loading and the same drawable if the load fails, and
        // circleCrop makes the image round.
        Glide.with(itemView.context).load(if (headPic.isNullOrEmpty()) message.faceUrl else headPic)
            .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.im_avatar_placeholder))
            .error(ContextCompat.getDrawable(itemView.context, R.drawable.im_avatar_placeholder))
            .circleCrop()
            .into(mAvatar)
    }

    override fun bindHeadListener(message: BaseMessage, onHeadClick: (Long) -> Unit){
        // The superclass's head binding runs first, and then the avatar gets its own click
        // listener.
        super.bindHeadListener(message, onHeadClick)
        mAvatar.setOnThrottleClickListener {
            // This expects a TextMessage, because the cast throws for any other message type; the
            // author's userId is turned into a Long before it is handed to onHeadClick.
            onHeadClick.invoke((message as TextMessage).userId.toLong())
        }
    }
}
