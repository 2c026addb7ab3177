/*
 * Holds the album item's image view and its cover tag view, looked up once per inflated item
 * layout.
 */
package com.pelleza.coduck.business.profile

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R

class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.coverInfo)
    val tagView: RelativeLayout = view.findViewById(R.id.cover_tag_view);
}
