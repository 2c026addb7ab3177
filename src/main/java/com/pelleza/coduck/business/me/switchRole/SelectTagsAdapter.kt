/*
 * Lists tag strings as buttons in a RecyclerView and marks a button selected when its text is in
 * selectedList. A click toggles the button's own selected state, except on the last item, and
 * always reports the position to onSelect. The adapter never changes either list, so the caller
 * must update them and refresh.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R

import unnamed.setOnThrottleClickListener

class SelectTagsAdapter(private val context:Context, private val arrayList: ArrayList<String>, private val selectedList: ArrayList<String>, private val onSelect: (position: Int) -> Unit): RecyclerView.Adapter<SelectTagsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val item:Button = itemView.findViewById(R.id.switch_item_select_tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_tag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = arrayList[position]
        // Selection is matched by text, so duplicate tags share the same selected state.
        val isSelected = selectedList.contains(model)
        holder.item.text = model
        holder.item.isSelected =  isSelected
        if (position<arrayList.size) {
            holder.item.setOnThrottleClickListener {
                // The position is read at click time because the bound position can be stale after
                // inserts, and NO_POSITION means the holder has no current adapter position.
                val currentPosition = holder.adapterPosition
                if (currentPosition == RecyclerView.NO_POSITION) return@setOnThrottleClickListener
                // The last position never toggles visually, but it still reaches onSelect.
                if (currentPosition<arrayList.size-1) {
                    holder.item.isSelected = !holder.item.isSelected
                }
                onSelect(currentPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
