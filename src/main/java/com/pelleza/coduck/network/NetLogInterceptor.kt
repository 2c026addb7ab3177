/*
 * An OkHttp interceptor that logs one line before passing each request down the chain and one
 * after the response returns, including the elapsed time in whole milliseconds.
 */
package com.pelleza.coduck.network

import com.pelleza.common.utils.PelleZaLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL, and the response code and time taken.
 */
class NetLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        PelleZaLogger.d(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Integer division truncates, so 1,999,999 ns logs as 1ms; if proceed throws, no response
        // line is logged.
        val ms = (System.nanoTime() - start) / 1_000_000
        PelleZaLogger.d(TAG, "<-- ${response.code} ${request.url} (${ms}ms)")
        return response
    }

    private companion object {
        const val TAG = "NetLog"
    }
}
