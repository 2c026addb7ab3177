/*
 * Shows a list of text tags in a RecyclerView, one inflated tag view per string in the given list,
 * all with the same background resource.
 */
package com.pelleza.coduck.business.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R

class FeedTagsAdapter(
    private val data: ArrayList<String>,
    private val tagBgResId: Int,
) : RecyclerView.Adapter<FeedTagsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_feed_tag_item, parent, false)
        // The background is set once when a view is created, not on each bind, since every tag
        // uses the same one.
        view.setBackgroundResource(tagBgResId)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tagTextView.text = data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The text view is looked up once per holder and reused on every bind.
         */
        val tagTextView : TextView = view.findViewById(R.id.tagView)
    }
}
