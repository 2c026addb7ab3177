/*
 * Stretches an image inside an AppBarLayout as the bar scrolls and when the user pulls down, and
 * reports whether the bar is fully collapsed. The first layout pass records the image's starting
 * height and registers a single offset listener that rescales the image from the current offset.
 * onNestedPreScroll enlarges the image on a downward drag, and onNestedFling snaps it back to the
 * recorded height. The image is found by the id given to setImageViewId, so that id should be set
 * before layout.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max

class ZoomBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {
    private var imageViewId = 0
    private var originalHeight = 0
    /**
     * Called with true when the bar reaches full collapse and with false when it leaves it, only
     * on a change of that state.
     */
    private var onChangetoSmall: ((Boolean) -> Unit)? = null
    private var isSmallView = false
    private var isListenerAdded = false

    override fun onLayoutChild(parent: CoordinatorLayout, child: AppBarLayout, layoutDirection: Int): Boolean {
        val result = super.onLayoutChild(parent, child, layoutDirection)

        // 获取图片视图和其原始高度
        val imageView = parent.findViewById<ImageView?>(imageViewId)
        // The height is read once, on the first layout where the image exists; a zero height
        // leaves it open to be read again on a later layout.
        if (imageView != null && originalHeight == 0) {
            originalHeight = imageView.height
        }

        // 添加偏移量变化监听器
        if (!isListenerAdded) {
            // The listener keeps the image found in this layout pass, and isListenerAdded keeps a
            // second listener from being added on later layouts.
            child.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.getTotalScrollRange()

                // The offset runs from 0 (expanded) to -totalScrollRange (collapsed), so the
                // factor goes from 1 to 2; with range 300 and offset -150 a 400 px image becomes
                // 600 px.
                val factor = 1f + (-verticalOffset).toFloat() / totalScrollRange
                val newHeight = (originalHeight * factor).toInt()

                // Set only on a change: new params ask for a layout, which dispatches the offset
                // again, so setting them every time re-lays the screen out on every frame.
                val layoutParams = imageView?.getLayoutParams()
                if (layoutParams != null && layoutParams.height != newHeight) {
                    layoutParams.height = newHeight
                    imageView?.setLayoutParams(layoutParams)
                }

                val isCollapsed = verticalOffset == -totalScrollRange
                if (isCollapsed != isSmallView) {
                    onChangetoSmall?.invoke(isCollapsed)
                    isSmallView = isCollapsed
                }
            }
            isListenerAdded = true
        }

        return result
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        val imageView = coordinatorLayout.findViewById<ImageView?>(imageViewId)
        // A negative dy is a downward pull; the new height is the bar height plus the pull, e.g.
        // 500 - (-20) = 520, and never less than the recorded height.
        if (dy < 0 && child.bottom >= originalHeight) { // 向下拉动且 AppBar 底部不低于原始高度时放大图片
            val newHeight = max(originalHeight, child.height - dy)
            val layoutParams = imageView?.getLayoutParams()
            if (layoutParams != null) {
              layoutParams.height = newHeight
            }
            imageView?.setLayoutParams(layoutParams)
        }
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // 抛出时，如果 Header 是放大的状态，恢复到原始大小
        val imageView = coordinatorLayout.findViewById<ImageView?>(imageViewId)
        // Only an enlarged image is reset, and this happens before the default fling handling
        // runs.
        if (imageView != null && imageView.height > originalHeight) {
            val layoutParams = imageView.getLayoutParams()
            layoutParams.height = originalHeight
            imageView.setLayoutParams(layoutParams)
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    fun setScaleCallback(callback: ((Boolean) -> Unit)?) {
        this.onChangetoSmall = callback
    }

    fun setImageViewId(imageViewId: Int) {
        this.imageViewId = imageViewId
    }
}
