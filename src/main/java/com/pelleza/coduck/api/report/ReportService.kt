/*
 * Posts a ReportUserRequest to user/report; the Void response carries only status.
 */
package com.pelleza.coduck.api.report

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportService {
    @POST("user/report")
    suspend fun reportUser(@Body request: ReportUserRequest): Response<Void>
}
