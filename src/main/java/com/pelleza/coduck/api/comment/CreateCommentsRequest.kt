/*
 * Mutable request body shared by both create endpoints. Anonymity defaults to false.
 */
package com.pelleza.coduck.api.comment

class CreateCommentsRequest(
    var journeyId: Long,
    var activityId: Long,
    var parentId: Long,
    var score: Float,
    var text: String,
    var isAnonymous: Boolean = false
)
