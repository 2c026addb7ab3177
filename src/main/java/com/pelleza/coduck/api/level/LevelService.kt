/*
 * Retrofit call that fetches a user's level: a suspending GET on level/system/user, with the user
 * id as a query parameter, returning a Response that wraps a CommonResponse of LevelResponse.
 */
package com.pelleza.coduck.api.level

import com.pelleza.coduck.network.CommonResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LevelService {
    /**
     * 获取用户等级
     */
    @GET("level/system/user")
    suspend fun getLevel(
        @Query("userId") userId: Long
    ) : Response<CommonResponse<LevelResponse>>
}
