/*
 * Shows the user's own activities as cards in a RecyclerView, each with a cover, price, booking
 * availability and a status tag. The adapter owns the list and replaces it whole through
 * updateData. Each ViewHolder fills its card in bind and wires a click on the cover that opens
 * OrderActivity for that activity. The first such click also subscribes, once per adapter, to a
 * bus event so that an activity status change makes the view model reload the list.
 */
package com.pelleza.coduck.business.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.order.OrderActivity
import com.pelleza.coduck.databinding.ItemMyActivityCardViewBinding
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.FormatUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.Serializable
import unnamed.setOnThrottleClickListener

class MyActivityAdapter(
    private var activities: ArrayList<ActivityEntity>,
    var viewModel: MyActivitiesViewModel
) :
    RecyclerView.Adapter<MyActivityAdapter.ViewHolder>() {

    /**
     * Set on the first cover click so that later clicks add no further bus observer. It lives on
     * the adapter, not the holder, so all cards share it.
     */
    private var statusObserverRegistered = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemMyActivityCardViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val activity = activities[position]
        holder.bind(activity)
    }

    override fun getItemCount(): Int {
        return activities.size
    }

    /**
     * Replaces the whole list. A null argument gives an empty list, so getItemCount becomes 0 and
     * no card shows. notifyDataSetChanged redraws every visible card because no per-item diff is
     * computed.
     */
    fun updateData(newActivities: ArrayList<ActivityEntity>?) {
        this.activities = newActivities ?: arrayListOf()
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemMyActivityCardViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, before any bind. bind restores it because the
         * unknown-status branch turns the text gray, and a recycled holder would otherwise keep
         * that color for the next activity.
         */
        private val defaultStatusTextColors = binding.activityStatusView.textColors

        fun bind(activity: ActivityEntity) {
            val context = binding.root.context
            binding.activityNameView.text = activity.name
            Glide.with(context)
                .load(activity.defaultCover)
                .placeholder(
                    ColorDrawable(context.resources.getColor(R.color.gray4))
                )
                .transform(CenterCrop())
                .into(binding.activityCover)
            // The price and its duration suffix are shown or hidden together. With a null
            // minPriceDuration both are GONE, so no stray slash appears.
            val price = activity.minPriceDuration
            if (price != null) {
                binding.activityPriceView.visibility = View.VISIBLE
                binding.myActivityPriceDurationView.visibility = View.VISIBLE
                binding.activityPriceView.text = FormatUtils.formatPriceText(price.price)
                binding.myActivityPriceDurationView.text = "/${price.durationStr}"
            } else {
                binding.activityPriceView.visibility = View.GONE
                binding.myActivityPriceDurationView.visibility = View.GONE
            }
            // A null first available time means booking has not opened, so a fixed waiting text
            // replaces the time.
            if (activity.getFirstAvailableTime() == null) {
                binding.bookAvailableInfoView.text = "等待开放预约"
            } else {
                binding.bookAvailableInfoView.text = "可预约 ${activity.getFirstAvailableTime()}"
            }
            binding.activitySoldCountView.visibility = View.GONE
            binding.activityStatusView.text = activity.status.displayText
            binding.activityStatusView.setTextColor(defaultStatusTextColors)
            initStatusText(activity.status)
            initAction(context, activity)
        }

        private fun initAction(context: Context, activityInfo: ActivityEntity) {
            // Clicks do nothing when the activity has no id. Otherwise the intent carries the
            // activity id and the current user id and name held by UserStatusManager, and
            // EXTRA_IS_MY is set to true.
            binding.activityCover.setOnThrottleClickListener {
                activityInfo.id?.let {
                    val intent = Intent(context, OrderActivity::class.java)
                    intent.putExtra(
                        "EXTRA_IS_MY",
                        true
                    )
                    intent.putExtra(
                        "EXTRA_ACTIVITY_ID",
                        activityInfo.id as Serializable?
                    )
                    intent.putExtra(
                        "EXTRA_TARGET_USER_ID",
                        UserStatusManager.userId.value as Serializable?
                    )
                    intent.putExtra(
                        "EXTRA_TARGET_USER_NAME",
                        UserStatusManager.userName.value as String?
                    )
                    // Reload the list whenever an activity's status changes
                    if (!statusObserverRegistered) {
                        statusObserverRegistered = true
                        // The observer is bound to the hosting activity's lifecycle, so the
                        // context must be a CoduckBaseActivity or the cast throws. The refresh
                        // result is ignored here.
                        LiveDataBus.with(
                            "KEY_ACTIVITY_STATUS_CHANGED",
                            ActivityEntity::class.java
                        ).observe(
                            context as CoduckBaseActivity
                        ) {
                            viewModel.refreshActivities { isSuccess, message, data, ext ->

                            }
                        }
                    }
                    // Runs after the observer setup, so the subscription already exists when the
                    // order screen opens.
                    context.startActivity(intent)
                }
            }
        }

        /**
         * REVIEW_FAILED gets a different background from the other known statuses. Any other
         * status only gets gray text and keeps the background the view already had.
         */
        private fun initStatusText(status: ActivityStatus) {
            when (status) {
                ActivityStatus.ONGOING -> {
                    binding.activityStatusView.text = "开放中"
                    binding.activityStatusView.background =
                        binding.root.context.getDrawable(R.drawable.feed_item_tag_bg)
                }

                ActivityStatus.IN_REVIEW -> {
                    binding.activityStatusView.text = "审核中"
                    binding.activityStatusView.background =
                        binding.root.context.getDrawable(R.drawable.feed_item_tag_bg)
                }

                ActivityStatus.REVIEW_FAILED -> {
                    binding.activityStatusView.text = "审核失败"
                    binding.activityStatusView.background =
                        binding.root.context.getDrawable(R.drawable.book_btn_normal)
                }

                ActivityStatus.CLOSED -> {
                    binding.activityStatusView.text = "待开放"
                    binding.activityStatusView.background =
                        binding.root.context.getDrawable(R.drawable.feed_item_tag_bg)
                }

                else -> {
                    binding.activityStatusView.text = "未知"
                    binding.activityStatusView.setTextColor(
                        binding.root.context.resources.getColor(
                            R.color.gray3
                        )
                    )
                }
            }
        }

    }
}
