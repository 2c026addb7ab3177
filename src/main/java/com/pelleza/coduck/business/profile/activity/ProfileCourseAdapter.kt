/*
 * Binds a list of activities into profile cards showing cover, price per duration, first bookable
 * time and name, and opens OrderActivity when a card is tapped. The owner id and name given to the
 * constructor are passed on as the target-user extras of that screen. Both the cover image and the
 * book button go through throttled click listeners to the same showBookDetail call.
 */
package com.pelleza.coduck.business.profile.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.business.order.OrderActivity
import com.pelleza.common.utils.FormatUtils
import com.bumptech.glide.Glide
import unnamed.setOnThrottleClickListener

/**
 * data is read by position on every bind, so any change to the list needs a matching RecyclerView
 * notify call to stay in sync.
 */
class ProfileCourseAdapter(
    private val context: Context,
    private val ownerUserId: Long,
    private val ownerUserName: String,
    private val data: List<ActivityEntity>
) : RecyclerView.Adapter<CourseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_profile_activity_card_view, parent, false)
        return CourseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val courseInfo = data[position]
        // A gray placeholder stays in the image view until Glide has loaded the cover.
        Glide.with(holder.imageView.context).load(courseInfo.defaultCover)
            .placeholder(
                ColorDrawable(
                    context.resources.getColor(R.color.gray4)
                )
            )
            .into(holder.imageView)

        val minPriceDuration = courseInfo.minPriceDuration
        // Both views are set visible or gone on every bind because rows are recycled; with a price
        // the row reads the formatted price followed by "/" and durationStr.
        if (minPriceDuration != null) {
            holder.coursePriceView.visibility=View.VISIBLE
            holder.courseDurationView.visibility=View.VISIBLE
            holder.coursePriceView.text = FormatUtils.formatPriceText(minPriceDuration.price)
            holder.courseDurationView.text = "/" + minPriceDuration.durationStr
        }else{
            holder.coursePriceView.visibility=View.GONE
            holder.courseDurationView.visibility=View.GONE
        }


        val nextAvTime = courseInfo.getFirstAvailableTime()
        // A null first available time means booking is not open yet, so the row shows a waiting
        // label instead of a time.
        if (nextAvTime == null) {
            holder.bookTimeInfoView.text="等待开放预约"
        }else{
            holder.bookTimeInfoView.text = "可预约 ${courseInfo.getFirstAvailableTime()}"

        }
        // The enabled state and the label are both reset on each bind, so a recycled row never
        // keeps the previous item's button state.
        holder.bookBtn.isEnabled = nextAvTime!=null
        holder.bookBtn.text = if(nextAvTime!=null) "预约" else "未开放"

        holder.soldCountView.text = courseInfo.soldCountText.toString()
        // The sold count text is filled in, but the view is hidden on every bind.
        holder.soldCountView.visibility=View.GONE
        holder.courseNameView.text = courseInfo.name.toString()
        // Each bind replaces the listeners, so a click always opens the item now bound to this
        // row.
        holder.imageView.setOnThrottleClickListener {
            showBookDetail(courseInfo)
        }
        holder.bookBtn.setOnThrottleClickListener {
            showBookDetail(courseInfo)
        }
    }

    private fun showBookDetail(courseInfo: ActivityEntity) {
        val intent = Intent(context, OrderActivity::class.java)
        // EXTRA_IS_MY is always false from this adapter, while the activity id and the owner's id
        // and name identify what to show.
        intent.putExtra("EXTRA_IS_MY",false)
        intent.putExtra("EXTRA_ACTIVITY_ID", courseInfo.id)
        intent.putExtra("EXTRA_TARGET_USER_ID",ownerUserId)
        intent.putExtra("EXTRA_TARGET_USER_NAME",ownerUserName)
        context.startActivity(intent)
    }
}
