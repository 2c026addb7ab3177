package com.pelleza.common.base

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: registers each activity with [AppBase] so that
 * [AppBase.finishAllActivities] reaches it, and closes the screen on a swipe from the left edge
 * unless [needDisableSwipe] says otherwise.
 */
open class CoduckBaseActivity : AppCompatActivity() {

    private var swipeEnabled = true
    private var swipeStartX = -1f

    /** Screens whose content scrolls sideways or must not be left by a swipe return true. */
    open fun needDisableSwipe(): Boolean = false

    /** Re-reads [needDisableSwipe], for screens whose answer changes while they show. */
    fun refreshSwipeGesture() {
        swipeEnabled = !needDisableSwipe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppBase.instance.addActivity(this)
        refreshSwipeGesture()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (swipeEnabled) {
            val density = resources.displayMetrics.density
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> swipeStartX = if (ev.x < EDGE_DP * density) ev.x else -1f
                MotionEvent.ACTION_UP -> if (swipeStartX >= 0 && ev.x - swipeStartX > SWIPE_DP * density) {
                    swipeStartX = -1f
                    @Suppress("DEPRECATION") onBackPressed()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        AppBase.instance.removeActivity(this)
        super.onDestroy()
    }

    private companion object {
        const val EDGE_DP = 24
        const val SWIPE_DP = 100
    }
}
