/*
 * Removes a location from the adapter, swaps the location list for the big add button once none
 * remain, then syncs and re-checks submit readiness.
 */
package com.pelleza.coduck.business.activity

import android.view.View
import com.pelleza.coduck.api.activity.LocationEntity

internal class LocationRemoveHandler(
    private val activity: PublishActivityActivity
) : (LocationEntity) -> Unit {
    override fun invoke(item: LocationEntity) {
        activity.locationsAdapter.removeItem(item)
        // A null list and an empty list both count as no locations left.
        if (activity.locationsAdapter.items.isNullOrEmpty()) {
            activity.binding.publishLocationsView.visibility = View.GONE
            activity.binding.publishAddLocationBigBtn.visibility = View.VISIBLE
        }
        activity.syncAndCheckSubmit()
    }
}
