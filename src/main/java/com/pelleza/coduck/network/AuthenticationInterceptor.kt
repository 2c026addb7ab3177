/*
 * Adds an Authorization header of the form "Token <token>" to every request that passes through
 * it. The token is taken from UserStatusManager when the interceptor is built and stays empty if
 * none is stored there. updateToken swaps the token used for later requests and also stores it in
 * UserStatusManager.
 */
package com.pelleza.coduck.network

import com.pelleza.coduck.business.UserStatusManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截器
 */
class AuthenticationInterceptor : Interceptor {

    private var accessToken: String = ""
    init {
        UserStatusManager.token.value?.let {
            accessToken = it
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取原始请求
        val originalRequest = chain.request()

        // 添加认证请求头
        val authenticatedRequest = originalRequest.newBuilder()
            .header("Authorization", "Token $accessToken")
            .build()

        // 执行请求
        return chain.proceed(authenticatedRequest)
    }

    fun updateToken(token: String) {
        this.accessToken = token
        UserStatusManager.updateToken(this.accessToken)
    }
}
