package com.pelleza.coduck.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Retries a request that failed with an I/O error, up to [maxRetries] more times; the last
 * error is thrown when every try failed.
 */
class RequestRetryInterceptor(private val maxRetries: Int = 2) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var tries = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (++tries > maxRetries || chain.call().isCanceled()) throw e
            }
        }
    }
}
