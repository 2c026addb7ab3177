/*
 * Stand-in for the Tencent face verification SDK's login listener
 * (com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener).
 *
 * The real face verification SDK cannot be had here (device camera + Tencent identity service).
 * IdentityViewModel implements both methods as an object expression.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

public interface WbCloudFaceVerifyLoginListener {

    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
