/*
 * Callback for a chosen location: name, custom flag, optional latitude and longitude.
 */
package com.pelleza.coduck.business.location

interface OnLocationChangeListener {
    fun onLocationChange(location: String, isCustom: Boolean, lat: Double?, lng: Double?)
}
