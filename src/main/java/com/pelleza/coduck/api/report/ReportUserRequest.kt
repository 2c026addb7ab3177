/*
 * Report payload: reporter and reported ids, reason text and ReportMedia attachments.
 */
package com.pelleza.coduck.api.report

data class ReportUserRequest(
    var reporterUserId: Long = 0,
    var reportedUserId: Long = 0,
    var reason: String = "",
    var mediaList: List<ReportMedia> = emptyList()
)
