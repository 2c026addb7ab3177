/*
 * Lazily builds one shared Retrofit instance whose OkHttp client adds retry, authentication,
 * logging and common query parameters, and converts JSON with Gson. Application interceptors run
 * in the order they are added. This means the retry interceptor wraps all the others, and every
 * interceptor before paramsInterceptor sees the request before the query parameters are appended.
 * The same interceptor objects live for the whole process, which lets updateToken change later
 * requests without rebuilding the client.
 */
package com.pelleza.coduck.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络管理器
 */
object NetworkManager {
    /** The system property "coduck.api.url" points the app at another server, e.g. a local one. */
    private val BASE_URL = System.getProperty("coduck.api.url") ?: "https://app.example/api/"
    private var retrofitInstance: Retrofit? = null
    private val authInterceptor = AuthenticationInterceptor()
    private val netLogInterceptor = NetLogInterceptor()
    private val paramsInterceptor = CommonParamsInterceptor()
    private val loggingInterceptor = HttpLoggingInterceptor()
    private val retryInterceptor = RequestRetryInterceptor()
    /**
     * 获取Retrofit实例,使用单例模式
     */
    val retrofit: Retrofit get() {
        if (retrofitInstance == null) {

            // At level NONE the OkHttp logging interceptor writes nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(retryInterceptor)
                .addInterceptor(authInterceptor)
                .addInterceptor(netLogInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(paramsInterceptor)
                .build()

            retrofitInstance = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()
        }
        return retrofitInstance!!
    }

    /**
     * The client already holds this interceptor, so the new token takes effect on the next request
     * without rebuilding Retrofit.
     */
    fun updateToken(token: String){
        authInterceptor.updateToken(token)
    }
}
