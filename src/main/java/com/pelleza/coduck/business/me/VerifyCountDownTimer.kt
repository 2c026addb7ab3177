/*
 * Counts down one minute in one-second ticks, reporting whole seconds left with false, then zero
 * with true when done.
 */
package com.pelleza.coduck.business.me

import android.os.CountDownTimer

internal class VerifyCountDownTimer(private val onCallback: (Int, Boolean) -> Unit) :
    CountDownTimer(
        60_000,
        1000L
    ) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down, so 59_400 ms left reports 59.
        onCallback((millisUntilFinished / 1000).toInt(), false)
    }

    override fun onFinish() {
        onCallback(0, true)
    }

}
