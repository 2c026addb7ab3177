/*
 * Retrofit interface for face verification. The two signing calls go to the configured base URL,
 * while getFaceId posts to whatever absolute URL the caller passes, such as FACE_ID_URL.
 */
package com.pelleza.coduck.api.user

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface VerificationService {
    /**
     * FACE_ID_URL is read once, when the companion is initialized, so changing the property later
     * has no effect.
     */
    companion object {
        /** The system property "coduck.faceid.url" points the face-id call at another server, e.g. a local one. */
        val FACE_ID_URL: String = System.getProperty("coduck.faceid.url")
            ?: "https://miniprogram-kyc.tencentcloudapi.com/api/server/getfaceid"
    }

    @POST
    suspend fun getFaceId(@Url url: String, @Body request: VerificationFaceIdRequest): Response<VerificationFaceIdResponse>

    /**
     * Both signing calls take the same userId and clientNonce query parameters and return a
     * VerificationSignResponse.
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
