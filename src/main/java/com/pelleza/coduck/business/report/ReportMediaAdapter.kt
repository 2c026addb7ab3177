/*
 * Shows the report images as a list backed directly by mediaListVar of the shared ReportViewModel.
 * Each cell loads its mediaUrl with Glide, center-cropped with rounded corners over a gray
 * placeholder. Its delete button removes that position through the view model.
 */
package com.pelleza.coduck.business.report

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.setOnThrottleClickListener

class ReportMediaAdapter(
    val viewModel: ReportViewModel,
) : RecyclerView.Adapter<ReportImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_media, parent, false)
        return ReportImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is drawn.
        return viewModel.mediaListVar.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: ReportImageViewHolder, position: Int) {
        viewModel.mediaListVar.value?.get(position)?.let {
            Glide.with(holder.imageView.context)
                .load(it.mediaUrl)
                .placeholder(ColorDrawable(holder.imageView.context.resources.getColor(R.color.gray4)))
                .transform(CenterCrop(), RoundedCorners(20))
                .into(holder.imageView)
            
            holder.deleteBtn.setOnThrottleClickListener {
                removeMedia(position)
            }
        }
    }

    private fun removeMedia(position: Int) {
        viewModel.removeMedia(position)
        // Rebinds every cell, so each delete button captures its position again after the list
        // shrinks.
        notifyDataSetChanged()
    }
}
