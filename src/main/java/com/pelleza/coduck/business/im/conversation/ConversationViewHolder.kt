package com.pelleza.coduck.business.im.conversation

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.business.im.chat.ChatActivity
import com.pelleza.coduck.business.im.utils.AdminUsersManager
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.common.StringUtils
import com.pelleza.coduck.common.ui.BadgeView
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.common.base.AppBase
import com.bumptech.glide.Glide
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage

class ConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mUsername: TextView = itemView.findViewById(R.id.username)
    private val mMessage: TextView = itemView.findViewById(R.id.message)
    private val mAvatar: ImageView = itemView.findViewById(R.id.avatar)
    private val mBadgeView: BadgeView = itemView.findViewById(R.id.badge_view)
    private val mTimestamp: TextView = itemView.findViewById(R.id.timestamp)
    private val mDeleteBtn: RelativeLayout = itemView.findViewById(R.id.im_delete_button)
    private val officialIcon: ImageView = itemView.findViewById(R.id.conversion_official_icon)

    val swipeClickLayout: LinearLayout = itemView.findViewById(R.id.swipe_click_container)

    private var mUserId: Long? = null

    fun unbind() {
    }

    /**
     * Only image and text messages are rendered; text with no textElem shows as empty.
     */
    private fun buildLastMsgContext(msg: V2TIMMessage): String {
        return when (msg.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> "[image]"
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> msg.textElem?.text ?: ""
            else -> "[不支持的消息格式]"
        }
    }

    private fun isDeleteEnable(conversation: V2TIMConversation?) : Boolean {
        // A null conversation, or the one whose userID is "2", cannot be deleted.
        return if (conversation == null) false else conversation.userID != "2"
    }

    fun bind(conversation: V2TIMConversation) {
        // userID must parse as a Long, or toLong() throws.
        mUserId = conversation.userID.toLong()
        mUsername.text = conversation.showName
        // 加载头像
        Glide.with(itemView.context)
            .load(conversation.faceUrl)
            .placeholder(ContextCompat.getDrawable(itemView.context, R.drawable.im_avatar_placeholder))
            .error(ContextCompat.getDrawable(itemView.context, R.drawable.im_avatar_placeholder))
            .circleCrop()
            .into(mAvatar)

        if (mUserId == 2L) {
            // Runs on every bind of that conversation, not only once.
            IMManager.pinConversation(conversation.conversationID, true)
        }

        swipeClickLayout.setOnClickListener { view ->
            mUserId?.let {
                ChatActivity.start(
                    view.context, it
                )
            }
        }

        // The colour reflects the same rule the click handler checks below.
        mDeleteBtn.setBackgroundColor(AppBase.instance.resources.getColor(if (isDeleteEnable(conversation)) R.color.red else R.color.gray2))

        mBadgeView.setBadgeCount(conversation.unreadCount)

        mDeleteBtn.setOnClickListener {
            if (isDeleteEnable(conversation)) {
                (bindingAdapter as? ConversationAdapter)?.deleteItem(this@ConversationViewHolder.adapterPosition)
            } else {
                ToastUtil.showToast(itemView.context, "官方会话不支持删除")
            }
        }

        mUserId?.let { id ->
            AdminUsersManager.isAdminId(id) {
                officialIcon.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        // With no last message, the text and timestamp are not updated and keep what the recycled
        // view last showed.
        conversation.lastMessage?.let {
            mMessage.text = buildLastMsgContext(it)
            mTimestamp.text = StringUtils.getRelativeTime(it.timestamp)
        }
    }
}
