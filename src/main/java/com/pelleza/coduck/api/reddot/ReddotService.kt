/*
 * Retrofit suspend endpoints: reddotInfo reads the current ReddotEntity inside a CommonResponse,
 * and resetInfo posts a ReddotEntity body to reset it.
 */
package com.pelleza.coduck.api.reddot

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ReddotService {
    @POST("reddot/reset")
    suspend fun resetInfo(@Body request: ReddotEntity): Response<EmptyResponse>

    @GET("reddot/info")
    suspend fun reddotInfo(): Response<CommonResponse<ReddotEntity>>
}
