/*
 * Adds an initBackground step to the LabelToggle button. It swaps the marker image for a shape
 * filled with the marker colour and gives the label text a transparent background, both with 25dp
 * rounded corners.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.nex3z.togglebuttongroup.button.LabelToggle

class BookFilterButton: LabelToggle {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Neither constructor calls this, so the owner must call it to apply the rounded backgrounds.
     */
    fun initBackground() {
        val markerDrawable = GradientDrawable().apply {
            setColor(mMarkerColor)
            cornerRadius = dpToPx(25f)
        }
        // 设置圆角背景色，圆角半径25dp
        mIvBg.setImageDrawable(markerDrawable)

        val textBgDrawable = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, android.R.color.transparent))
            cornerRadius = dpToPx(25f)
        }
        // 设置圆角背景色，圆角半径25dp
        mTvText.setBackgroundDrawable(textBgDrawable)
    }
}
