/*
 * Stand-in for the Tencent face verification SDK's result listener
 * (com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener).
 *
 * The real face verification SDK cannot be had here (device camera + Tencent identity service).
 * A single-method interface, so IdentityViewModel passes a Kotlin lambda `{ result -> ... }`.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
