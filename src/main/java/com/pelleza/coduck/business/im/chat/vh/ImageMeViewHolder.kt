/*
 * Displays an image chat message as a rounded picture loaded with Glide, and opens
 * PhotoViewActivity with the image URL on tap. bind ignores messages that are not ImageMessage.
 * When the drawable arrives, the listener sets the ImageView's width from the drawable's intrinsic
 * size via UIUtils.calcAdaptImageSize, before Glide places it.
 */
package com.pelleza.coduck.business.im.chat.vh

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.pelleza.coduck.R
import com.pelleza.coduck.business.common.PhotoViewActivity
import com.pelleza.coduck.business.im.msg.ImageMessage
import com.pelleza.coduck.business.im.msg.base.BaseMessage
import com.pelleza.coduck.common.ui.UIUtils
import com.pelleza.common.base.CoduckBaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.common.base.Strings

import unnamed.setOnThrottleClickListener

class ImageMeViewHolder(itemView: View) : AbsChatViewHolder(itemView) {
    private val mImage = itemView.findViewById<ImageView>(R.id.image)
    override fun bind(message: BaseMessage) {
        // Returning early here leaves the row's earlier image and click listener in place, because
        // nothing is reset first.
        val imageMessage = message as? ImageMessage ?: return

        // One drawable serves both while loading and on failure. RoundedCorners takes its radius
        // in pixels, so 15 is not scaled by screen density.
        val options = RequestOptions()
            .placeholder(R.drawable.im_image_placeholder)
            .error(R.drawable.im_image_placeholder)
            .transform(RoundedCorners(15))

        Glide.with(itemView.context)
            .load(imageMessage.url)
            .apply(options)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on to show the error drawable in the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        val size = UIUtils.calcAdaptImageSize(
                            resource.intrinsicWidth,
                            resource.intrinsicHeight,
                            mImage
                        )
                        // Only the first value of the computed pair is used. The height keeps
                        // whatever the layout gives it.
                        var params = mImage.layoutParams
                        params.width = size.first
                        mImage.setLayoutParams(params)
                    }
                    // Returning false lets Glide still put the drawable into mImage once the width
                    // is set.
                    return false
                }
            })
            .into(mImage)
        mImage.setOnThrottleClickListener {
            // A null or empty URL makes the tap do nothing.
            if (!Strings.isNullOrEmpty(imageMessage.url)) {
                val intent = Intent(mImage.context, PhotoViewActivity::class.java)
                // The viewer reads the address from the IMAGE_URL extra. The context is cast to
                // CoduckBaseActivity on the next line, so this row must live in such an activity
                // or the cast throws.
                intent.putExtra("IMAGE_URL", imageMessage.url)
                (mImage.context as CoduckBaseActivity).startActivity(intent)
            }
        }
    }
}
