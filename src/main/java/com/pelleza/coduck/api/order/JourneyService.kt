/*
 * Retrofit endpoints for journey orders: counting orders, listing them page by page, and moving a
 * journey through its coach and user steps, plus cancelling, location updates and a
 * call-permission check. The step calls (coach confirm, go and start, then user confirm) send the
 * journey id as query parameter "id". Each returns a JourneyStatusResponse carrying a status;
 * their names follow the JourneyStatusEnum steps from COACH_CONFIRM_ORDERS to
 * USER_CONFIRM_COMPLETED.
 */
package com.pelleza.coduck.api.order

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.EmptyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The count endpoints take no parameters. The order lists page by offsetId and count, and answer
 * with a JourneysResponse holding a hasMore flag. updateLocation returns a bare EmptyResponse, not
 * one wrapped in CommonResponse.
 */
interface JourneyService {
    /**
     * 计算当前用户的订单数
     */
    @GET("journey/user/orderCount")
    suspend fun getUserOrderCount() : Response<CommonResponse<Int>>

    /**
     * 计算当前教练的订单数
     */
    @GET("journey/coach/orderCount")
    suspend fun getCoachOrderCount() : Response<CommonResponse<Int>>

    /**
     * 教练接单之后确认
     */
    @PUT("journey/coach/confirm")
    suspend fun coachConfirm(@Query("id") journeyId : Long) : Response<CommonResponse<JourneyStatusResponse>>

    /**
     * 教练出发
     */
    @PUT("journey/coach/go")
    suspend fun coachGo(@Query("id") journeyId: Long) : Response<CommonResponse<JourneyStatusResponse>>

    /**
     * 教练开始行程
     */
    @PUT("journey/coach/start")
    suspend fun coachStart(@Query("id") journeyId: Long) : Response<CommonResponse<JourneyStatusResponse>>

    /**
     * 用户确认履约
     */
    @PUT("journey/user/confirm")
    suspend fun userConfirm(@Query("id") journeyId: Long) : Response<CommonResponse<JourneyStatusResponse>>

    /**
     * Unlike the other state changes, this POSTs a CancelJourneyRequest body carrying the journey
     * id, reason and media, instead of an id query parameter.
     */
    @POST("journey/user/cancel/v2")
    suspend fun cancel(@Body request : CancelJourneyRequest) : Response<CommonResponse<JourneyStatusResponse>>

    /**
     * 更新位置
     */
    @PUT("journey/location/update")
    suspend fun updateLocation(@Query("id") journeyId: Long,
                               @Query("location") location: String) : Response<EmptyResponse>

    /**
     * 获取用户订单
     */
    @GET("journey/user")
    suspend fun getUserOrder(@Query("offsetId") offsetId : Long,
                             @Query("count") count: Int
    ) : Response<CommonResponse<JourneysResponse>>


    /**
     * 获取教练订单
     */
    @GET("journey/coach")
    suspend fun getCoachOrder(@Query("offsetId") offsetId : Long,
                              @Query("count") count: Int
    ) : Response<CommonResponse<JourneysResponse>>

    /**
     * 是否允许用户给教练呼叫
     */
    @GET("journey/check/callenable")
    suspend fun checkPhoneCallAllowed(@Query("targetUserId") userId: Long) : Response<CommonResponse<Boolean>>
}
