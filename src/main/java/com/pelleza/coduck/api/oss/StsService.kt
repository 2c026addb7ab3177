/*
 * Retrofit suspend endpoints that fetch temporary OSS credentials, one for writing and one for
 * reading, each taking arbitrary query parameters.
 */
package com.pelleza.coduck.api.oss

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface StsService {
    @GET("oss/write_sts")
    suspend fun getWriteStsToken(@QueryMap parameters:Map<String,String>): Response<StsTokenResponse>

    @GET("oss/read_sts")
    suspend fun getReadStsToken(@QueryMap parameters:Map<String,String>): Response<StsTokenResponse>
}
