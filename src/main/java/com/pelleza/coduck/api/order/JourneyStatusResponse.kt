/*
 * Carries the journey status returned by the step and cancel calls; it is null when absent.
 */
package com.pelleza.coduck.api.order

class JourneyStatusResponse {
    val status : JourneyStatusEnum? = null
}
