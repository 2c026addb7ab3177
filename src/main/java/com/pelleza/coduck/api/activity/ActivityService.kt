/*
 * Declares the Retrofit suspend endpoints for activities: submitting, editing, paging a user's
 * activities, counting them, changing status and loading one activity's details. Each call returns
 * the raw Retrofit Response.
 */
package com.pelleza.coduck.api.activity

import com.pelleza.coduck.business.activity.ActivityStatus
import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface ActivityService {

    @POST("activity/submit")
    suspend fun publish(@Body request: ActivityEntity): Response<SubmitActivityResponse>


    @PUT("activity/edit")
    suspend fun update(@Body request: ActivityEntity): Response<EmptyResponse>

    /**
     * Pages by offsetId and count; when status is null, Retrofit leaves that query parameter out.
     */
    @GET("activity/fetch/activities")
    suspend fun fetchActivities(
        @Query("userId") userId: Long,
        @Query("offsetId") offsetId: Long,
        @Query("count") count: Int,
        @Query("status") status: ActivityStatus?
    ): Response<CommonResponse<MyActivitiesResponse>>

    @GET("activity/fetch/activity/count")
    suspend fun fetchCount(@Query("userId") userId: Long): Response<CommonResponse<ActivitiesCountResponse>>


    @PUT("activity/status")
    suspend fun updateStatus(
        @Query("id") id: Long,
        @Query("status") status: ActivityStatus
    ): Response<CommonResponse<ActivityStatusResponse>>

    @GET("activity/details")
    suspend fun getActivityDetails(@Query("id") id: Long): Response<CommonResponse<ActivityEntity>>
}
