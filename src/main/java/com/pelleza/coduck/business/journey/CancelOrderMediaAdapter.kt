/*
 * Shows the view model's uploaded media as rounded thumbnails, each with a delete button. Item
 * count and bound items are read straight from mediaListVar, so the list belongs to
 * CancelJourneyViewModel and the adapter keeps no copy. A delete goes through the view model
 * first, then the whole list is redrawn.
 */
package com.pelleza.coduck.business.journey

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.UploadedMediaInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.setOnThrottleClickListener

class CancelOrderMediaAdapter(val viewModel: CancelJourneyViewModel) : RecyclerView.Adapter<ReportImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportImageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_proof_media, parent, false)
        return ReportImageViewHolder(itemView)
    }

    /**
     * Returns 0 while mediaListVar holds null, so no rows appear until the view model sets a list.
     */
    override fun getItemCount() = viewModel.mediaListVar.value?.size ?: 0

    override fun onBindViewHolder(holder: ReportImageViewHolder, position: Int) {
        val item: UploadedMediaInfo? = viewModel.mediaListVar.value?.get(position)
        // A null item leaves the holder as it was instead of failing.
        item?.let {
            val url = it.mediaUrl
            // Glide shows a gray4 placeholder until the image loads, then center-crops it and
            // rounds its corners with a 20 pixel radius.
            Glide.with(holder.imageView.context)
                .load(url)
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
        // Rebinding every row gives each remaining delete listener its item's new position after
        // the removal.
        notifyDataSetChanged()
    }

}
