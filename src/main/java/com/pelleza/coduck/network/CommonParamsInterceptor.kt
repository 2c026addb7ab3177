/*
 * Appends the platform, app version name and code, channel, local-test flag and cid as query
 * parameters to every request URL. The values are read again for each request, so later changes to
 * them show up in later calls. Because these parameters are appended, a name already in the URL
 * ends up carrying two values.
 */
package com.pelleza.coduck.network

import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class CommonParamsInterceptor:Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val urlBuilder = originalRequest.url.newBuilder()
            .addQueryParameter("os", "android")
            .addQueryParameter("version_name", AppUtils.versionName)
            .addQueryParameter("version_code", AppUtils.versionCode.toString())
            .addQueryParameter("channel", AppUtils.channelID)
            .addQueryParameter("isLocalTest", AppUtils.isLocalTest.toString())
            .addQueryParameter("cid", UserStatusManager.cid.value)
        val updatedUrl = urlBuilder.build()
        val updatedRequest = originalRequest.newBuilder()
            .url(updatedUrl) // 设置更新后的URL
            .build()

        return chain.proceed(updatedRequest)
    }
}
