/*
 * View helpers: click throttling, resizing through layout params, and dp to px conversion with the
 * app's display density.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import com.pelleza.common.base.AppBase

private const val THROTTLE_MS = 500L

/** Like setOnClickListener, but clicks closer than [THROTTLE_MS] to the last one are dropped. */
fun View.setOnThrottleClickListener(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    // Each call makes its own time, so every view set up here throttles on its own; null means no
    // click has passed yet.
    var last: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // Example: clicks at 1000, 1300 and 1500 ms run the listener at 1000 and 1500 only, since
        // 300 is under 500 and 500 is not.
        if (last == null || now - last!! >= THROTTLE_MS) {
            last = now
            listener.onClick(view)
        }
    }
}

@JvmName("setOnThrottleClickListenerOf")
fun setOnThrottleClickListener(view: View, listener: View.OnClickListener?) =
    view.setOnThrottleClickListener(listener)

/** Changes the given layout-param sizes and requests a layout. */
fun View.updateLayout(width: Int? = null, height: Int? = null) {
    val params = layoutParams ?: return
    width?.let { params.width = it }
    height?.let { params.height = it }
    // Setting layoutParams again is what requests the layout; a view with no params is left as it
    // is.
    layoutParams = params
}

object DimensionUtils {
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * AppBase.instance.resources.displayMetrics.density
}
