/*
 * Fills one comment row with the author's avatar and name, a relative time, the activity name, the
 * comment text and a star score. It then shows or hides the divider below the row, based on the
 * row's position and the item count passed in.
 */
package com.pelleza.coduck.business.profile.comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.business.profile.CommentItemBean
import com.pelleza.coduck.common.StringUtils
import com.pelleza.coduck.common.ui.RatingView
import com.facebook.drawee.view.SimpleDraweeView

class CommentItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mAvatarView = itemView.findViewById<SimpleDraweeView>(R.id.avatar)

    private val mUserNameTexView = itemView.findViewById<TextView>(R.id.username)

    private val mDateTexView = itemView.findViewById<TextView>(R.id.time)

    private val mCourseTitleTextView = itemView.findViewById<TextView>(R.id.course_title)

    private val mReviewContextTextView = itemView.findViewById<TextView>(R.id.content)

    private val mRatingView = itemView.findViewById<RatingView>(R.id.rating)

    private val dividerView = itemView.findViewById<View>(R.id.comment_divider)


    fun bind(data: CommentItemBean, position: Int, count: Int) {

        mAvatarView.setImageURI(data.fromUserAvatar)
        mUserNameTexView.text = data.fromUserName
        // The timestamp is divided by 1000 before getRelativeTime, and a null createdAt passes 0.
        mDateTexView.text = StringUtils.getRelativeTime((data.createdAt?.time ?: 0) / 1000)
        mCourseTitleTextView.text = data.activityName
        mReviewContextTextView.text = data.text
        mRatingView.setRatingStarValue(data.score)


        //默认展示逻辑
        if (count > 3 && position < count - 2) {
            dividerView.visibility = View.VISIBLE
        } else if (count <= 3 && position < count - 1) {  //3 以内显示全部
            dividerView.visibility = View.VISIBLE
        } else {
            dividerView.visibility = View.GONE
        }

    }

    fun unbind() {

    }
}
