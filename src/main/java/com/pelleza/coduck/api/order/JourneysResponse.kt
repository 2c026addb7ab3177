/*
 * One page of journeys, with a flag telling whether more follow.
 */
package com.pelleza.coduck.api.order

class JourneysResponse {
    val hasMore: Boolean = false
    val journeys: List<JourneyEntity>? = null
}
