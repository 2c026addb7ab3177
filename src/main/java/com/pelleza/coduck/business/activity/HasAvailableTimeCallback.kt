/*
 * Forwards both availability flags unchanged and in the same order to the supplied completion
 * function.
 */
package com.pelleza.coduck.business.activity

internal class HasAvailableTimeCallback(
    private val onComplete: (Boolean, Boolean) -> Unit
) : (Boolean, Boolean) -> Unit {
    override fun invoke(hasAvail: Boolean, vipPublished: Boolean) {
        onComplete(hasAvail, vipPublished)
    }
}
