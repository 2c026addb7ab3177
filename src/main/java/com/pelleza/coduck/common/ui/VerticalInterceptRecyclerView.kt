/*
 * Customises a RecyclerView's touch interception so that a vertical drag can be handed up to the
 * parent view. The touch-down point is saved in two fields, and each later move event is compared
 * against it. When vertical travel exceeds horizontal travel, the parent is allowed to intercept
 * again. The return value is always left to RecyclerView's own logic.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class VerticalInterceptRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var lastX = 0f
    private var lastY = 0f
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only ACTION_DOWN updates these fields, so each move is measured from where the
                // gesture started, not from the previous move.
                lastX = e.x
                lastY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                // 当前手指点击的位置与刚才的位置做比较，如果y方向的差大于x方向的差则允许父控件拦截事件
                val diffX = e.x - lastX
                val diffY = e.y - lastY
                if (abs(diffY) > abs(diffX)){
                    // Passing false re-enables parent interception, which a child may have
                    // disabled earlier. Equal or mostly horizontal travel leaves the parent's
                    // state untouched.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
