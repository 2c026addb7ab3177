/*
 * Removes a price from the adapter and reassigns that same adapter to the prices view, then syncs
 * and re-checks submit readiness.
 */
package com.pelleza.coduck.business.activity

import com.pelleza.coduck.api.activity.PriceDurationInfo

internal class PriceRemoveHandler(
    private val activity: PublishActivityActivity
) : (PriceDurationInfo) -> Unit {
    override fun invoke(item: PriceDurationInfo) {
        activity.pricesAdapter.removeItem(item)
        activity.binding.publishPricesView.adapter = activity.pricesAdapter
        activity.syncAndCheckSubmit()
    }
}
