package com.pelleza.common.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * PictureSelector's image loading done with Glide. Every call is dropped when the context's
 * activity is already finishing or destroyed, since Glide.with throws for a destroyed activity.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * Used by the preview; the image is decoded at most maxWidth x maxHeight px.
     */
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String?,
        maxWidth: Int,
        maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView)
    }

    /**
     * The small cover of an album in the album list: cropped to fill and with rounded corners.
     */
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(ALBUM_COVER_SIZE, ALBUM_COVER_SIZE)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(ALBUM_COVER_RADIUS))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    /**
     * A thumbnail in the picker grid, cropped to fill its square.
     */
    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(GRID_IMAGE_SIZE, GRID_IMAGE_SIZE)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    // Called while the grid is flung fast, so thumbnails are not loaded for rows flying by.
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

    companion object {
        private const val ALBUM_COVER_SIZE = 180
        private const val ALBUM_COVER_RADIUS = 8
        private const val GRID_IMAGE_SIZE = 200

        private val instance: GlideEngine by lazy { GlideEngine() }

        /**
         * All pickers share one engine; it keeps no state.
         */
        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}
