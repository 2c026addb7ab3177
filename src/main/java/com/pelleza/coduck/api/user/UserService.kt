/*
 * Retrofit interface for the account lifecycle, from phone checks and verification codes through
 * login or registration to profile, location and settings updates. Each method is a suspend
 * function that returns a Retrofit Response, so the caller checks the HTTP status and the body
 * before it reads the typed payload.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.EmptyResponse

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserService {
    @POST("auth/verify/code/login")
    suspend fun loginByCode(@Body request: UserLoginRequest): Response<UserLoginResponse>

    /**
     * The phone goes in the query string, and the answer comes back in AvailableInfo.isAvailable.
     */
    @GET("user/register/check/phone")
    suspend fun checkPhoneRegistered(@Query("phone") phone: String): Response<CheckPhoneResponse>

    /**
     * Response<Void> carries no body, so only the HTTP status shows whether the code was sent.
     */
    @GET("auth/verification/send")
    suspend fun sendVerifyCode(@Query("phone") phone: String): Response<Void>

    @POST("auth/verification/check")
    suspend fun checkVerifyCode(
        @Body request: CodeCheckRequest
    ): Response<CodeCheckResponse>

    @POST("user/register")
    suspend fun register(@Body request: UserRegisterRequest): Response<UserRegisterResponse>

    @PUT("user/update")
    suspend fun updateUserInfo(@Body request: UpdateUserRequest): Response<EmptyResponse>

    @GET("user/registerComplete")
    suspend fun registerComplete(): Response<EmptyResponse>

    /**
     * uid is a Long, the same type as BaseUserInfo.userId.
     */
    @GET("user/show")
    suspend fun getUserInfo(@Query("uid") uid: Long): Response<UserInfoResponse>

    /**
     * Sends the LocationInfo as the JSON body; the Void response carries no body back.
     */
    @PUT("user/location")
    suspend fun updateLocation(@Body request: LocationInfo): Response<Void>

    /**
     * Takes no arguments, so the server picks the new type and returns it in UserTypeData.
     */
    @PUT("user/switch/user/type")
    suspend fun switchUserType(): Response<SwithUserTypeResponse>

    //管理员id列表
    @GET("user/admin")
    suspend fun getAdminUserIds(): Response<CommonResponse<ArrayList<Long>>>

    @GET("user/autoschedule/isEnable")
    suspend fun isAutoScheduleEnable(): Response<CommonResponse<Boolean>>

    /**
     * The enable flag goes in the query string of this PUT, not in a request body.
     */
    @PUT("user/autoschedule/enable")
    suspend fun enableAutoSchedule(@Query("enable") enable: Boolean): Response<EmptyResponse>

    @POST("user/delete")
    suspend fun deleteAccount(): Response<EmptyResponse>
}
