/*
 * Renders a flat list of TimeMgrItem rows as a grouped time-slot picker, mapping each item's type
 * to a layout: 0 to a date header, 1 to an all-select row, 2 to an hourly slot. Slot and
 * all-select rows flip their item's mutable state on click and then report the position through
 * OnItemClickListener, while booked rows (state 2) only show a toast. The holders change the item
 * but don't redraw, so a new look appears only after the row is bound again.
 */
package com.pelleza.coduck.business.timemgr

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.ToastUtil

import unnamed.setOnThrottleClickListener

class TimeMgrGroupedTimeSlotAdapter(
    private val dateList: List<TimeMgrItem>,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type is the type value each item subclass passes to TimeMgrItem, so both holder
     * creation and binding depend on it matching the item's class.
     */
    override fun getItemViewType(position: Int): Int {
        return dateList[position].type
    }

    /**
     * Inflates one layout per view type, and any type other than 0, 1 or 2 throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.timemgr_item_header, parent, false)
                HeaderViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.timemgr_item_all_select, parent, false)
                AllSelectViewHolder(view, itemClickListener)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.timemgr_item_time_slot, parent, false)
                TimeSlotViewHolder(view, itemClickListener)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Picks the bind by holder class and casts the item to the matching subclass, so an item whose
     * type doesn't match its class fails here with a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(dateList[position] as TimeMgrHeaderItem, position)
        } else if (holder is AllSelectViewHolder) {
            holder.bind(dateList[position] as TimeMgrAllSelectItem, position)
        } else if (holder is TimeSlotViewHolder) {
            holder.bind(dateList[position] as TimeMgrTimeItem, position)
        }
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textViewDate: TextView = itemView.findViewById(R.id.text_view_date)

        fun bind(item: TimeMgrHeaderItem, position: Int) {
            textViewDate.text = item.date
        }
    }

    class AllSelectViewHolder(
        itemView: View,
        private val itemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        private val timeSlotAllSelect: TextView = itemView.findViewById(R.id.time_slot_all_select)
        /**
         * Drawables and colours are loaded once per holder and reused on every bind, because
         * RecyclerView recycles holders for other rows.
         */
        private val backgroundPending =
            ContextCompat.getDrawable(itemView.context, R.drawable.timemgr_time_slot_background_pending)
        private val backgroundAvailable =
            ContextCompat.getDrawable(itemView.context, R.drawable.timemgr_time_slot_background_available)
        private val backgroundOrdered =
            ContextCompat.getDrawable(itemView.context, R.drawable.timemgr_time_slot_background_ordered)
        private val normalColor = Color.parseColor("#A9A9A9")
        private val selectedColor = Color.parseColor("#000000")

        /**
         * The click listener is set again on each bind, so it captures this row's item and
         * position rather than those of a row the holder showed before.
         */
        fun bind(item: TimeMgrAllSelectItem, position: Int) {
            itemView.setOnThrottleClickListener {
                // State 2 can't be toggled and only shows a toast saying the whole-day slot is
                // booked. State 1 becomes 0 and any other state becomes 1, and then the listener
                // gets the position.
                if (item.state == 2) {
                    ToastUtil.showToast(itemView.context, "全天时间段已被预约")
                } else {
                    if (item.state == 1) {
                        item.state = 0
                    } else {
                        item.state = 1
                    }
                    itemClickListener.onAllSelectItemClick(itemView, position)
                }
            }

            // State 1 uses the available background with black text and 2 the ordered background
            // with black text. Any other value uses the pending background with grey text.
            when (item.state) {
                1 -> {
                    itemView.background = backgroundAvailable
                    timeSlotAllSelect.setTextColor(selectedColor)
                }

                2 -> {
                    itemView.background = backgroundOrdered
                    timeSlotAllSelect.setTextColor(selectedColor)
                }

                else -> {
                    itemView.background = backgroundPending
                    timeSlotAllSelect.setTextColor(normalColor)
                }
            }
        }
    }

    class TimeSlotViewHolder(
        itemView: View,
        private val itemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        private val timeSlotFirst: TextView = itemView.findViewById(R.id.time_slot_first)
        private val timeSlotSecond: TextView = itemView.findViewById(R.id.time_slot_second)
        private val backgroundPending =
            ContextCompat.getDrawable(itemView.context, R.drawable.timemgr_time_slot_background_pending)
        private val backgroundAvailable =
            ContextCompat.getDrawable(itemView.context, R.drawable.timemgr_time_slot_background_available)
        private val backgroundOrdered =
            ContextCompat.getDrawable(itemView.context, R.drawable.timemgr_time_slot_background_ordered)
        private val normalColor = Color.parseColor("#A9A9A9")
        private val selectedColor = Color.parseColor("#000000")

        fun bind(item: TimeMgrTimeItem, position: Int) {
            // Shows a one-hour range: time 9 gives "09:00" and "至10:00", and time 23 gives "23:00"
            // and "至24:00".
            timeSlotFirst.text = String.format("%02d:00", item.time)
            timeSlotSecond.text = String.format("至%02d:00", item.time + 1)

            itemView.setOnThrottleClickListener {
                // Only states 0 and 1 toggle and notify the listener. State 2 shows a booked
                // toast, and any other value does nothing on click.
                when (item.state) {
                    0 -> {
                        item.state = 1
                        itemClickListener.onTimeSlotItemClick(itemView, position)
                    }

                    1 -> {
                        item.state = 0
                        itemClickListener.onTimeSlotItemClick(itemView, position)
                    }

                    2 -> {
                        ToastUtil.showToast(itemView.context, "该时间段已被预约")
                    }
                }
            }

            // Uses the same state-to-look mapping as the all-select row, but only the first text
            // line changes colour; the second is never recoloured here.
            when (item.state) {
                1 -> {
                    itemView.background = backgroundAvailable
                    timeSlotFirst.setTextColor(selectedColor)
                }

                2 -> {
                    itemView.background = backgroundOrdered
                    timeSlotFirst.setTextColor(selectedColor)
                }

                else -> {
                    itemView.background = backgroundPending
                    timeSlotFirst.setTextColor(normalColor)
                }
            }
        }
    }

    /**
     * The host implements this to react after a row's state has changed, and the view passed is
     * the clicked row.
     */
    interface OnItemClickListener {
        fun onTimeSlotItemClick(v: View, position: Int)
        fun onAllSelectItemClick(v: View, position: Int)
    }
}
