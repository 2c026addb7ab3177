package com.pelleza.coduck.api.user

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface VerificationService {
    /**
     * An absolute URL overrides the Retrofit base URL, so this call goes straight to the Tencent
     * Cloud host.
     */
    @POST("https://miniprogram-kyc.tencentcloudapi.com/api/server/getfaceid")
    suspend fun getFaceId(@Body request: VerificationFaceIdRequest): Response<VerificationFaceIdResponse>

    /**
     * Both sign endpoints take the same userId and clientNonce and return a sign string.
     */
    @GET("face/verification/face_id_sign")
    suspend fun getFaceIdSign(
        @Query("userId") userId: String,
        @Query("clientNonce") clientNonce: String
    ): Response<VerificationSignResponse>

    @GET("face/verification/signature")
    suspend fun getSignature(
        @Query("userId") userId: String,
        @Query("clientNonce") clientNonce: String
    ): Response<VerificationSignResponse>
}
