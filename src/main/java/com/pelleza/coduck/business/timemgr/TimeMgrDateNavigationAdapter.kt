/*
 * Binds a list of day slots into date cells and keeps a single selection. A tap clears every
 * slot's isSelected flag, sets it on the tapped slot, rebinds the whole list, then tells the
 * listener which position was tapped. Selection lives in the slot objects themselves, so the
 * caller's list reflects it.
 */
package com.pelleza.coduck.business.timemgr

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import unnamed.setOnThrottleClickListener

class TimeMgrDateNavigationAdapter(private val dateList: List<TimeMgrDaySlot>,private val itemClickListener: OnItemClickListener
    ) : RecyclerView.Adapter<TimeMgrDateNavigationAdapter.DateViewHolder>() {

    interface OnItemClickListener {
        fun onDaySlotItemClick(v: View?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.timemgr_item_date, parent, false)
        return DateViewHolder(view)
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = dateList[position]
        holder.dateText.text = item.date
        holder.dayText.text = item.dayOfWeek
        holder.container.setSelected(item.isSelected)
        // Selected cells use white text for both labels; others get a black date and a grey
        // weekday. For example, tapping slot 2 of three turns it white and returns slot 0 to black
        // and grey.
        if (item.isSelected) {
            holder.dateText.setTextColor(Color.parseColor("#FFFFFF"))
            holder.dayText.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.dateText.setTextColor(Color.parseColor("#000000"))
            holder.dayText.setTextColor(Color.parseColor("#A9A9A9"))
        }

        holder.itemView.setOnThrottleClickListener {
            for (slot in dateList) {
                slot.isSelected = false
            }
            item.isSelected = true
            // A full rebind is needed because the previously selected cell, at an unknown
            // position, must be redrawn too.
            notifyDataSetChanged() // 通知适配器更新
            itemClickListener.onDaySlotItemClick(
                holder.itemView, position
            )
        }
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.dateText)
        val dayText: TextView = itemView.findViewById(R.id.dayText)
        val container: LinearLayout = itemView.findViewById(R.id.container)
    }
}
