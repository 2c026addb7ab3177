package com.pelleza.coduck.business.activity

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.databinding.ActivityStatusItemBinding
import unnamed.setOnThrottleClickListener

/**
 * The status tabs of MyActivitiesActivity, one per ActivityStatus in declaration order. The first
 * tab (DEFAULT) starts selected, matching the screen's initial filter. Tapping another tab moves the
 * selection and reports its status; tapping the selected tab does nothing.
 */
class ActivityStatusAdapter(
    private val onStatusSelected: (ActivityStatus) -> Unit
) : RecyclerView.Adapter<ActivityStatusAdapter.ViewHolder>() {

    private val statusList: List<ActivityStatus> = ActivityStatus.entries

    var selectedPosition = 0
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActivityStatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = statusList[position]
        val isSelected = position == selectedPosition
        holder.binding.statusTag.text = status.displayText
        holder.binding.statusTag.isSelected = isSelected
        holder.binding.statusTag.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun getItemCount(): Int = statusList.size

    inner class ViewHolder(val binding: ActivityStatusItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnThrottleClickListener {
                val position = adapterPosition
                // NO_POSITION while the item is being laid out or removed.
                if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
                    return@setOnThrottleClickListener
                }
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(position)
                onStatusSelected(statusList[position])
            }
        }
    }
}
