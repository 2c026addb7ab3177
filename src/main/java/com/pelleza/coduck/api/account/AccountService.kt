/*
 * Declares Retrofit suspend endpoints to check whether an account exists, create one, check, bind
 * and list bank cards, and upload image data. Each call returns a Retrofit Response that wraps a
 * CommonResponse, so both the HTTP status and the inner payload are left to the caller.
 */
package com.pelleza.coduck.api.account

import com.pelleza.coduck.api.wallet.CardInfo
import com.pelleza.coduck.network.CommonResponse

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AccountService {

    /**
     * Retrofit puts cardNo into the URL path and encodes it by default.
     */
    @GET("account/kq/bankcard/check/{cardNo}")
    suspend fun checkCardByNo(@Path("cardNo") cardNo: String): Response<CommonResponse<CardInfo>>

    @POST("account/kq/bankcard/bind")
    suspend fun bindNewCard(@Body request: BindNewCardRequest): Response<CommonResponse<Boolean>>

    @GET("account/kq/exist")
    suspend fun checkAccountExist(): Response<CommonResponse<Boolean>>

    @POST("account/kq/create")
    suspend fun createAccount(@Body request: CreateAccountRequest): Response<CommonResponse<Boolean>>

    @GET("account/kq/bankcard/list")
    suspend fun fetchCardList(): Response<CommonResponse<ArrayList<CardInfo>>>

    /**
     * Sends the image as a name and string data in the body, and the reply carries a single
     * string.
     */
    @POST("account/kq/upload_image")
    suspend fun uploadImageData(@Body request: UploadImageDataRequest): Response<CommonResponse<String>>

}
