package com.pelleza.coduck.api.activity

/**
 * One venue of an activity, sent and received in ActivityEntity.availableLocationsV2.
 * availableLocation is the display name; the "不限场地" placeholder is this same class with the
 * R.string.publish_any_location_display text and 0.0 coordinates. Coordinates may be missing in
 * server data, so readers fall back to 0.0. A data class, so the publish adapter's
 * indexOf/remove matches entries by value.
 */
data class LocationEntity(
    var availableLocation: String = "",
    var latitude: Double? = null,
    var longitude: Double? = null
)
