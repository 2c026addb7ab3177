/*
 * Retrofit endpoint that asks the server whether Wx pay is enabled, returning a CommonResponse
 * Boolean.
 */
package com.pelleza.coduck.api.switch_

import com.pelleza.coduck.network.CommonResponse
import retrofit2.Response
import retrofit2.http.GET

interface SwitchService {
    @GET("switch/pay/isWxEnable")
    suspend fun isWXPayEnable(): Response<CommonResponse<Boolean>>
}
