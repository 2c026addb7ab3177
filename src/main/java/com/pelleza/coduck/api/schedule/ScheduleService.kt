package com.pelleza.coduck.api.schedule

import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each call returns a Retrofit Response, so non-2xx statuses do not throw. Callers must check
 * isSuccessful and a possibly null body.
 */
interface ScheduleService {
    /**
     * Check if schedule management is available
     */
    @GET("timetable/hasSchedule")
    suspend fun checkScheduleOpen(): Response<TimetableAvailableResponse>

    /**
     * Submit schedule data
     */
    @POST("timetable/submit")
    suspend fun submitScheduleData(@Body request: ArrayList<TimetableDaySlotEntity>): Response<EmptyResponse>

    /**
     * Query schedule data for a specific user
     */
    @GET("timetable/query")
    suspend fun queryScheduleData(@Query("userId") userId: Long): Response<TimetableQueryResponse>
}
