package com.pelleza.common.utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

/** Show and dismiss animations of the app's popups: sheets slide from the bottom, dialogs zoom. */
object AnimUtils {
    private const val DURATION = 250L

    /** Slides a bottom sheet up into place. */
    @JvmStatic
    fun createShowAnim(): Animation = slide(1f, 0f)

    @JvmStatic
    fun createDismissAnim(): Animation = slide(0f, 1f)

    /** Fades and scales a centred popup in. */
    @JvmStatic
    fun createPopupShowAnim(): Animation = zoom(0.8f, 1f, 0f, 1f)

    @JvmStatic
    fun createPopupDismissAnim(): Animation = zoom(1f, 0.8f, 1f, 0f)

    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = DURATION }

    private fun zoom(fromScale: Float, toScale: Float, fromAlpha: Float, toAlpha: Float) = AnimationSet(true).apply {
        addAnimation(ScaleAnimation(fromScale, toScale, fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
        addAnimation(AlphaAnimation(fromAlpha, toAlpha))
        duration = DURATION
    }
}
