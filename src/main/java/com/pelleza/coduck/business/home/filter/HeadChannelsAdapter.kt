/*
 * Shows channel names in a list where one entry at a time is selected and drawn bold. The selected
 * index lives in selectedPosition and starts at the first entry. A row click moves it, redraws
 * both affected rows, then hands the clicked Channel to onChannelSelected.
 */
package com.pelleza.coduck.business.home.filter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.api.feed.Channel

import unnamed.setOnThrottleClickListener

class HeadChannelsAdapter(private val channelsList: List<Channel>, private val onChannelSelected: (Channel) -> Unit) :
    RecyclerView.Adapter<HeadChannelsAdapter.ViewHolder>() {

    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.header_tag_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = channelsList[position].channelName
        holder.textView.isSelected = selectedPosition == position

        if (holder.textView.isSelected) {
            holder.textView.setTypeface(null, Typeface.BOLD)
        } else {
            holder.textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    override fun getItemCount() = channelsList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.textViewTag)

        init {
            view.setOnThrottleClickListener {
                // A holder being removed or not yet laid out has no position, and indexing with it
                // would fail.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnThrottleClickListener

                // The old row is refreshed before the index moves so its rebind sees it
                // unselected. For example, going from 0 to 3 redraws row 0 normal and row 3 bold.
                notifyItemChanged(selectedPosition)
                selectedPosition = adapterPosition
                notifyItemChanged(selectedPosition)
                onChannelSelected(channelsList[adapterPosition])
            }
        }
    }
}
