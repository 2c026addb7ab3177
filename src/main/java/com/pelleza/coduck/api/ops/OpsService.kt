/*
 * Retrofit endpoints that read and switch a user's recommendation status, which both calls carry
 * as a plain Int. The change call sends the user id and the new status as query parameters on a
 * POST with no body, and answers with an empty CommonResponse.
 */
package com.pelleza.coduck.api.ops

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OpsService {

    /**
     * 获取用户推荐状态
     */
    @GET("ops/recommend/status/get")
    suspend fun getRecommendStatus(
        @Query("userId")
        userId : Long
    ) : Response<CommonResponse<Int>>

    /**
     * 切换推荐状态
     */
    @POST("ops/recommend/status/change")
    suspend fun changeRecommendStatus(
        @Query("userId")
        userId: Long,
        @Query("status")
        status: Int
    ) : Response<CommonResponse<EmptyResponse>>
}
