/*
 * Retrofit calls, all suspending. Two send a CreateProfileVo body and return EmptyResponse, and
 * two fetch a ProfileInfoResponse by the uid query parameter. Non-2xx replies come back wrapped in
 * Response instead of being thrown.
 */
package com.pelleza.coduck.api.profile

import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface ProfileService {
    @POST("profile/create")
    suspend fun createCover(@Body request: CreateProfileVo): Response<EmptyResponse>

    @PUT("profile/update")
    suspend fun updateProfile(@Body request: CreateProfileVo): Response<EmptyResponse>

    @GET("profile/fetch")
    suspend fun fetchCoachProfile(@Query("uid") uid: Long): Response<ProfileInfoResponse>

    /**
     * Takes the same uid parameter and response type as fetchCoachProfile; only the path differs.
     */
    @GET("profile/user/fetch")
    suspend fun fetchUserProfile(@Query("uid") uid: Long): Response<ProfileInfoResponse>

}
