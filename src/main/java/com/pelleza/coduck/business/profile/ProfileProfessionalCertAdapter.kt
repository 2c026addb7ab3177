/*
 * Shows a list of certification images in a RecyclerView and opens MediaPreviewActivity when one
 * is tapped. Each row inflates the album item layout into an ImageViewHolder, and Glide loads the
 * item's image URL, center-cropped with rounded corners. A tap packs every item in the list, not
 * just the tapped one, into a list of bundles passed to the preview.
 */
package com.pelleza.coduck.business.profile

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.business.profile.preview.MediaPreviewActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import unnamed.setOnThrottleClickListener

class ProfileProfessionalCertAdapter(
    private val context: Context,
    private val data: List<CertificationBean>
) : RecyclerView.Adapter<ImageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_profile_album, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = data[position]
        // Glide shows a gray placeholder until the image loads, and the 20 given to RoundedCorners
        // is the corner radius in pixels.
        Glide.with(holder.imageView.context).load(item.imgUrl)
            .placeholder(ColorDrawable(context.resources.getColor(R.color.gray4)))
            .transform(CenterCrop(), RoundedCorners(20)).into(holder.imageView)
        holder.imageView.setOnThrottleClickListener { view ->
            val intent = Intent(context, MediaPreviewActivity::class.java)
            val bundleList = ArrayList<Bundle>()
            // Each entry gets its own bundle with the URL and an isVideo flag of false, because
            // every item here is an image.
            data.forEach {
                val bundle = Bundle()
                bundle.putString("url", it.imgUrl)
                bundle.putBoolean("isVideo", false)
                bundleList.add(bundle)
            }
            intent.putParcelableArrayListExtra("mediaItems",bundleList)
            (context).startActivity(intent)
        }
    }
}
