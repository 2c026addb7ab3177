/*
 * Steps of the card binding flow report going back, going forward and completion here.
 */
package com.pelleza.coduck.business.wallet.account

import androidx.fragment.app.Fragment

interface BindCardHandler {
    fun onBack(fragment: Fragment)
    fun onNext(fragment: Fragment)
    fun onFinish(bound: Boolean)
}
