/*
 * Shows a row of five star images, each a square whose dp size comes from the imageSize attribute,
 * defaulting to 12. Tapping a star passes its index to the listener stored by setOnClickListener.
 * setRatingStarValue redraws the stars from a number, and the two paths share only the list of
 * image views built once in init.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelleza.coduck.R
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.common.utils.EditModeUtils
import unnamed.getApp
import unnamed.setOnThrottleClickListener

class RatingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var mOnClickListener: ((Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    private var mCellImageSize = 12

    private val mImageViewList = mutableListOf<ImageView>()

    init {
        attrs?.apply {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RatingView
            )
            // The attribute is read as a plain int of dp units and falls back to 12 when missing.
            mCellImageSize = a.getInt(
                R.styleable.RatingView_imageSize,
                12
            )
            a.recycle()
        }
        if (isInEditMode) {
            EditModeUtils.context = context
        }
        for (i in 0 until 5) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.mipmap.img_btn_inactive_star)
            imageView.isClickable = true
            imageView.setOnThrottleClickListener {
                PelleZaLogger.d(TAG, i.toString())
                // The index is zero-based, so the third star sends 2. Tapping does not change the
                // drawn stars by itself.
                mOnClickListener?.invoke(i)
            }
            // Converts dp to pixels with rounding: 12 at density 2.0 gives 24.5, truncated to 24.
            addView(
                imageView, LayoutParams(
                    (mCellImageSize * getApp().resources.displayMetrics.density + 0.5f).toInt(),
                    (mCellImageSize * getApp().resources.displayMetrics.density + 0.5f).toInt()
                ).apply {
                    marginStart = (1 * getApp().resources.displayMetrics.density + 0.5f).toInt()
                })
            mImageViewList.add(imageView)
        }
    }

    fun setOnClickListener(block: ((Int) -> Unit)?) {
        this.mOnClickListener = block
    }

    fun setRatingStarValue(value: Float) {
        for (i in 0 until 5) {
            // A star lights when its index is below value, so 2.5 lights indices 0 to 2 and 0
            // lights none.
            mImageViewList[i].setImageResource(if (i < value) R.mipmap.img_btn_active_star else R.mipmap.img_btn_inactive_star)
        }
    }

    companion object {
        const val TAG: String = "RatingView"
    }
}
