/*
 * Stores an edited price at the given position in the adapter's items, then re-checks whether the
 * publish form can be submitted.
 */
package com.pelleza.coduck.business.activity

import com.pelleza.coduck.api.activity.PriceDurationInfo

internal class PriceChangeHandler(
    private val activity: PublishActivityActivity
) : (PriceDurationInfo, Int) -> Unit {
    override fun invoke(newValue: PriceDurationInfo, position: Int) {
        activity.pricesAdapter.items[position] = newValue
        activity.viewModel.checkSubmitReady()
    }
}
