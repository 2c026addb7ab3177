/*
 * Looks up the cover image and delete button of an item_proof_media row once, for
 * CancelOrderMediaAdapter to bind.
 */
package com.pelleza.coduck.business.journey

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R

class ReportImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.proof_media_cover)

    val deleteBtn: ImageView = itemView.findViewById(R.id.proof_media_delete_btn)

}
