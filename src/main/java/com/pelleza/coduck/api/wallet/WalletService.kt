/*
 * Retrofit endpoints for the wallet: balance, paged transaction records and withdrawal, each
 * wrapped in CommonResponse.
 */
package com.pelleza.coduck.api.wallet

import com.pelleza.coduck.network.CommonResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WalletService {

    @GET("account/kq/balance")
    suspend fun getWalletBalance(): Response<CommonResponse<WalletBalance>>

    /**
     * Records are fetched page by page through pageNo and pageSize, bounded by endTime. The
     * parameter named count is sent as pageSize.
     */
    @GET("account/kq/wallet/details")
    suspend fun getRecords(
        @Query("pageNo") pageNo: Long,
        @Query("pageSize") count: Int,
        @Query("endTime") endTime: Long
    ): Response<CommonResponse<WalletRecordsResponse>>

    @POST("account/kq/wallet/withdraw")
    suspend fun withDraw(
        @Body request: WithdrawRequest
    ): Response<CommonResponse<WithdrawResponse>>
}
