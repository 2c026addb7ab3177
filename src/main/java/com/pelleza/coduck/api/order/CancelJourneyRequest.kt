/*
 * Mutable cancel body holding the journey id, the reason text and the uploaded media, each
 * starting from an empty default.
 */
package com.pelleza.coduck.api.order

import com.pelleza.coduck.api.UploadedMediaInfo

class CancelJourneyRequest {
    var journeyId : Long = 0L
    var reason : String = ""
    var mediaList : List<UploadedMediaInfo> = emptyList()
}
