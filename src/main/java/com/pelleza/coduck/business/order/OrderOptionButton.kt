/*
 * A toggle button whose only addition, initBackground, gives the inherited image view a 25dp
 * rounded shape filled with mMarkerColor and gives mTvText a transparent shape with the same
 * corner radius.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.nex3z.togglebuttongroup.button.LabelToggle

// 订单选项按钮
class OrderOptionButton : LabelToggle {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun initBackground() {
        val gd = GradientDrawable()
        gd.setColor(mMarkerColor);
        gd.cornerRadius = dpToPx(25f)
        mIvBg.setImageDrawable(gd)

        val gd1 = GradientDrawable()
        gd1.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        gd1.cornerRadius = dpToPx(25f)
        mTvText.setBackgroundDrawable(gd1)
    }
}
