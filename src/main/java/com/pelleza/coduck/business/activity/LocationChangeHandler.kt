/*
 * Replaces the location at the given position in the adapter's item list with the edited value; no
 * view refresh or submit check happens here.
 */
package com.pelleza.coduck.business.activity

import com.pelleza.coduck.api.activity.LocationEntity

internal class LocationChangeHandler(
    private val activity: PublishActivityActivity
) : (LocationEntity, Int) -> Unit {
    override fun invoke(newValue: LocationEntity, position: Int) {
        activity.locationsAdapter.items[position] = newValue
    }
}
