/*
 * Holds view helpers: a dp-to-pixel conversion and two touch-feedback effects, a fade to 65% alpha
 * while pressed and a press/release animation pair. Both effects install a touch listener that
 * returns false, so the view still gets its own touch handling. Each replaces any touch listener
 * already set, so only the last one applied to a view stays active.
 */
package com.pelleza.common.utils

import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.pelleza.common.R

/**
 * View相关的工具类
 */
object ViewUtils {

    /**
     * Description: dp转px
     */
    fun dpToPx(context: Context, dp: Int): Float {
        // Returns an unrounded float; at density 2.0, 16 dp gives 32.0 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics)
    }

    @JvmStatic
    fun setOnTouchFade(view: View) {
        view.setOnTouchListener { v, event ->
            handleFadeTouchEvent(v, event)
            false
        }
    }

    /**
     * Also called from a view's own onTouchEvent. A null event or any other action, such as a
     * move, leaves alpha unchanged.
     */
    fun handleFadeTouchEvent(view: View, event: MotionEvent?) {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (view.alpha != 0.65f) {
                    view.alpha = 0.65f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (view.alpha != 1f) {
                    view.alpha = 1f
                }
            }
        }
    }

    fun setOnIconPressAnim(view: View) {
        view.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Clears any running animation so each press restarts the press animation.
                    v.clearAnimation()
                    v.startAnimation(
                        AnimationUtils.loadAnimation(
                            v.context,
                            R.anim.common_anim_icon_press
                        )
                    )
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The check runs in a posted task, after this touch event returns.
                    v.post {
                        v.apply {
                            // animation is the view's current one. While the press animation is
                            // still playing, the release animation is queued for its end by
                            // replacing that animation's listener, so it starts only after the
                            // press finishes.
                            when {
                                // 动画正在执行时，等它结束后再执行cancel动画
                                animation != null && animation.hasStarted() && !animation.hasEnded() -> {
                                    animation.setAnimationListener(object :
                                        LiteAnimationListener() {
                                        override fun onAnimationEnd(animation: Animation) {
                                            v.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                    v.context,
                                                    R.anim.common_anim_icon_press_cancel
                                                )
                                            )
                                        }
                                    })
                                }
                                else -> {
                                    v.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            v.context,
                                            R.anim.common_anim_icon_press_cancel
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            false
        }
    }
}
