/*
 * Shows count bundled drawables named prefix_1 to prefix_count in a RecyclerView, each in a square
 * cell. The cell size is computed per view holder from the screen width minus a dp padding on both
 * sides. Binding looks each drawable up by name and loads it with Glide, using a placeholder
 * colour, center crop, rounded corners and a cross-fade.
 */
package com.pelleza.coduck.business.me.switchRole

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import unnamed.getApp

class SampleImagesAdapter(
    private val context: Context,
    private val prefix: String,
    private val count: Int,
    private val paddingValue: Int
) : RecyclerView.Adapter<SampleImagesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_upload_sample, parent, false)

        // 可用宽度为 (总宽 - 2*paddingPx)
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating.
        val paddingPx = (paddingValue * getApp().resources.displayMetrics.density + 0.5f).toInt() // dp -> px
        val availableWidth = screenWidth - (paddingPx * 2)
        // 按 3.5 等分，给图片之间留出间隙
        val itemWidth = (availableWidth / 3.5).toInt()

        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth // 正方形
        view.layoutParams = layoutParams
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= count) return // 防越界

        // Positions start at 0 but the names start at 1, so position 0 loads prefix_1.
        val resName = prefix + "_" + (position + 1)
        // getIdentifier returns 0 when no drawable has that name.
        val resId = context.resources.getIdentifier(resName, "drawable", context.packageName)
        Glide.with(context)
            .load(resId)
            .placeholder(ColorDrawable(context.resources.getColor(R.color.gray4))) // 占位色
            .transform(CenterCrop(), RoundedCorners(30)) // 圆角
            .transition(DrawableTransitionOptions.withCrossFade(300)) // 淡入动画
            .into(holder.imageView)
    }

    override fun getItemCount(): Int = count

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.switch_sample_image)
    }
}
