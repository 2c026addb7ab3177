/*
 * Holds one report image cell, its cover image and delete button, looked up once when the holder
 * is created.
 */
package com.pelleza.coduck.business.report

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R

class ReportImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    val imageView: ImageView = itemView.findViewById(R.id.report_media_cover)
    val deleteBtn: ImageView = itemView.findViewById(R.id.report_media_delete_btn)
}
