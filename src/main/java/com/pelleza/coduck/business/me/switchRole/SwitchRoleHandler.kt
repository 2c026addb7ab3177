/*
 * Callbacks that the switch-role step fragments use to move through the flow and end it.
 */
package com.pelleza.coduck.business.me.switchRole

import androidx.fragment.app.Fragment

interface SwitchRoleHandler {
    fun onContinueSwitch()

    fun onBack(fragment: Fragment)

    fun onNext(fragment: Fragment)

    fun onFinish(verified: Boolean)
}
