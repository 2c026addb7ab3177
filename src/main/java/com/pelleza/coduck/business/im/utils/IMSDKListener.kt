/*
 * Receives Tencent IM SDK connection and login-state callbacks and passes a short message for each
 * one it overrides to LogUtils.d under the "IMManager" tag, with no other handling.
 */
package com.pelleza.coduck.business.im.utils

import com.pelleza.coduck.common.LogUtils
import com.tencent.imsdk.v2.V2TIMSDKListener

class IMSDKListener : V2TIMSDKListener() {

    override fun onConnecting() {
        LogUtils.d("IMManager", "onConnecting")
    }

    override fun onConnectSuccess() {
        LogUtils.d("IMManager", "onConnectSuccess")
    }

    /**
     * The failure code and error text go into one message, and nothing here retries the
     * connection.
     */
    override fun onConnectFailed(code: Int, error: String) {
        LogUtils.d("IMManager", "onConnectFailed: $code, $error")
    }

    override fun onKickedOffline() {
        // 被踢下线
        LogUtils.d("IMManager", "onKickedOffline")
    }

    override fun onUserSigExpired() {
        LogUtils.d("IMManager", "onUserSigExpired")
    }

}
