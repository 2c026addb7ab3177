/*
 * Shows the current user's own text message in a chat row, with web links and phone numbers made
 * clickable and the text-selection toolbar cut down to a single copy item. Messages that are not a
 * TextMessage are skipped, and the row keeps whatever it showed before.
 */
package com.pelleza.coduck.business.im.chat.vh

import android.content.ClipData
import android.content.ClipboardManager
import android.text.util.Linkify
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.msg.TextMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage

class TextMeViewHolder(
    itemView: View
): AbsChatViewHolder(itemView) {
    private val mContent = itemView.findViewById<TextView>(R.id.message_content)
    override fun bind(message: BaseMessage) {
        if (message !is TextMessage) return
        mContent.text = message.content
        mContent.highlightColor = mContent.context.resources.getColor(com.pelleza.common.R.color.white_30)
        // A new callback replaces the old one on every bind, and returning true from
        // onCreateActionMode lets selection mode start.
        mContent.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Clearing first drops the system's default items, so only the entries from
                // coduck_copy_menu show.
                menu?.clear()
                mode?.menuInflater?.inflate(R.menu.coduck_copy_menu, menu)
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId == R.id.coduck_text_copy) {
                    val clipboardManager = ContextCompat.getSystemService(mContent.context, ClipboardManager::class.java) as ClipboardManager
                    // This copies the view's whole text at the moment of the tap, not just the
                    // selected range, and then closes the selection mode.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("co message text", mContent.text))
                    mode.finish()
                    return true
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
        // This runs after the text is set, so the links are found in this message's content.
        Linkify.addLinks(mContent, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
    }
}
