package com.pelleza.coduck.api.user

/**
 * A user position, sent to updateLocation and returned with the user info. Coordinates are degrees.
 */
class LocationInfo {
    var latitude: Double? = null
    var longitude: Double? = null
    var city: String? = null

    /**
     * True when both points have coordinates and lie less than MIN_DISTANCE_METERS apart, so the
     * new one is not worth uploading. A point with a missing coordinate is never too close.
     */
    fun isTooClose(other: LocationInfo): Boolean {
        val lat1 = latitude ?: return false
        val lng1 = longitude ?: return false
        val lat2 = other.latitude ?: return false
        val lng2 = other.longitude ?: return false
        return distanceInMeters(lat1, lng1, lat2, lng2) < MIN_DISTANCE_METERS
    }

    companion object {
        /**
         * Moves shorter than this are not uploaded again.
         */
        const val MIN_DISTANCE_METERS = 100.0

        private const val EARTH_RADIUS_METERS = 6371008.8

        /**
         * Great-circle distance by the haversine formula.
         */
        fun distanceInMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val phi1 = Math.toRadians(lat1)
            val phi2 = Math.toRadians(lat2)
            val dPhi = Math.toRadians(lat2 - lat1)
            val dLambda = Math.toRadians(lng2 - lng1)
            val a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2) +
                    Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2)
            val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
            return EARTH_RADIUS_METERS * c
        }
    }
}
