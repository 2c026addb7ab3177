package com.pelleza.common.utils

import android.view.animation.Animation

/** An [Animation.AnimationListener] whose callbacks do nothing until overridden. */
open class LiteAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}
