/*
 * Declares the Retrofit endpoints for editing, submitting, changing status, listing, counting and
 * fetching single activities. All are suspend calls that must run in a coroutine. Each returns
 * Retrofit's Response, so callers check the HTTP result before reading the CommonResponse-shaped
 * body. Editing yields an empty body, while submitting yields the new activity id.
 */
package com.pelleza.coduck.api.course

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
    @PUT("activity/edit")
    suspend fun update(@Body request: ActivityEntity): Response<EmptyResponse>
    @POST("activity/submit")
    suspend fun publish(@Body request: ActivityEntity): Response<SubmitActivityResponse>
    @PUT("activity/status")
    suspend fun updateStatus(@Query("id") id: Long, @Query("status") status: ActivityStatus): Response<CommonResponse<ActivityStatusResponse>>
    /**
     * Pages one user's activities of one status using offsetId and count.
     */
    @GET("activity/fetch/activities")
    suspend fun fetchActivities(@Query("userId") userId: Long, @Query("offsetId") offsetId: Long, @Query("count") count: Int, @Query("status") status: ActivityStatus): Response<CommonResponse<MyActivitiesResponse>>
    @GET("activity/fetch/activity/count")
    suspend fun fetchCount(@Query("userId") userId: Long): Response<CommonResponse<ActivitiesCountResponse>>
    @GET("activity/details")
    suspend fun getActivityDetails(@Query("id") id: Long): Response<CommonResponse<ActivityEntity>>
}
