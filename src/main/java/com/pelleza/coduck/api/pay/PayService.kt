/*
 * Retrofit suspend endpoints for payments: creation and repayment return CoduckOrderResponse,
 * isOrderEnable returns a Boolean, and two price calculators return CalcPriceResponse. Each result
 * sits in CommonResponse inside Retrofit's Response, so HTTP status and the envelope's success
 * flag are separate checks.
 */
package com.pelleza.coduck.api.pay

import com.pelleza.coduck.api.activity.ActivityEntity
import com.pelleza.coduck.network.CommonResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PayService {
    @POST("pay/order/create/v2")
    suspend fun createActivityOrder(
        @Body request: ActivityOrderRequest
    ): Response<CommonResponse<CoduckOrderResponse>>

    /**
     * Shares ActivityOrderRequest with createActivityOrder and differs only in path.
     */
    @POST("pay/repayment")
    suspend fun repay(
        @Body request: ActivityOrderRequest
    ): Response<CommonResponse<CoduckOrderResponse>>

    @GET("pay/order/isEnable")
    suspend fun isOrderEnable(): Response<CommonResponse<Boolean>>

    /**
     * Quotes by location string; duration and targetUserId go as query parameters while the
     * activity goes in the body.
     */
    @POST("pay/activity/calcPrice")
    suspend fun calcPrice(
        @Query("duration") duration: String,
        @Query("location") location: String,
        @Query("targetUserId") targetUserId: Long,
        @Body activityVo: ActivityEntity): Response<CommonResponse<CalcPriceResponse>>


    /**
     * Same quote keyed by latitude and longitude instead of a location string.
     */
    @POST("pay/activity/calcLocationPrice")
    suspend fun calcPriceByLocation(
        @Query("duration") duration: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("targetUserId") targetUserId: Long,
        @Body activityVo: ActivityEntity
    ): Response<CommonResponse<CalcPriceResponse>>

    @POST("pay/praise/create/v2")
    suspend fun createPraiseOrder(
        @Body request: PraiseOrderRequest
    ): Response<CommonResponse<CoduckOrderResponse>>
}
