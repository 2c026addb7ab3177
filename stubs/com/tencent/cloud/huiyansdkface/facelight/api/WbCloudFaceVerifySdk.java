/*
 * Stand-in for the Tencent face verification SDK
 * (com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk).
 *
 * The real SDK cannot be had here: it needs the device camera, a vendor licence and Tencent's
 * identity-verification service. This plain stand-in checks nothing and films nothing:
 *  - initSdk(context, bundle, listener) reads WbCloudFaceVerifySdk.InputData from the bundle key
 *    "inputData" (the key the app uses) and calls listener.onLoginSuccess() at once, on the
 *    calling thread. Only if the bundle has no InputData does it call onLoginFailed with domain
 *    "WBFaceErrorDomainParams".
 *  - startWbFaceVerifySdk(context, listener) calls listener.onFinish(result) at once with a
 *    successful result carrying the orderNo and userId from that InputData.
 *
 * TEST-ONLY HOOK (Java system properties, read on each startWbFaceVerifySdk call):
 *  - face.verify.fail         if set, the result is a failure whose WbFaceError has this value as
 *                             reason and desc;
 *  - face.verify.fail.code    optional error code for that failure (default "STANDIN_FAIL");
 *  - face.verify.fail.domain  optional error domain (default "WBFaceErrorDomainStandIn").
 * App code must not set these.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public final class WbCloudFaceVerifySdk {

    /** Bundle key under which the app puts its InputData. */
    private static final String KEY_INPUT_DATA = "inputData";

    public static final String FAIL_PROPERTY = "face.verify.fail";
    public static final String FAIL_CODE_PROPERTY = "face.verify.fail.code";
    public static final String FAIL_DOMAIN_PROPERTY = "face.verify.fail.domain";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    /** The values the app hands the SDK for one verification; put in the config Bundle. */
    public static class InputData implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String faceId;
        private final String orderNo;
        private final String appId;
        private final String version;
        private final String nonce;
        private final String userId;
        private final String sign;
        private final FaceVerifyStatus.Mode mode;
        private final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }

        @Override
        public String toString() {
            return "InputData{faceId=" + faceId + ", orderNo=" + orderNo + ", appId=" + appId
                    + ", version=" + version + ", userId=" + userId + ", mode=" + mode + "}";
        }
    }

    private InputData inputData;

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void initSdk(Context context, Bundle config, WbCloudFaceVerifyLoginListener listener) {
        Object data = config == null ? null : config.getSerializable(KEY_INPUT_DATA);
        if (!(data instanceof InputData)) {
            synchronized (this) {
                inputData = null;
            }
            if (listener != null) {
                listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "STANDIN_NO_INPUT",
                        "缺少 inputData", "config bundle has no InputData under \"" + KEY_INPUT_DATA + "\""));
            }
            return;
        }
        synchronized (this) {
            inputData = (InputData) data;
        }
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        InputData data;
        synchronized (this) {
            data = inputData;
        }
        String orderNo = data == null ? null : data.orderNo;
        String userId = data == null ? null : data.userId;

        String failReason = System.getProperty(FAIL_PROPERTY);
        WbFaceVerifyResult result;
        if (data == null) {
            result = new WbFaceVerifyResult(false, null, null, null, null,
                    new WbFaceError("WBFaceErrorDomainParams", "STANDIN_NOT_INITIALIZED",
                            "未初始化", "startWbFaceVerifySdk called without a successful initSdk"));
        } else if (failReason != null) {
            String code = System.getProperty(FAIL_CODE_PROPERTY, "STANDIN_FAIL");
            String domain = System.getProperty(FAIL_DOMAIN_PROPERTY, "WBFaceErrorDomainStandIn");
            result = new WbFaceVerifyResult(false, orderNo, userId, "0", "0",
                    new WbFaceError(domain, code, failReason, failReason));
        } else {
            result = new WbFaceVerifyResult(true, orderNo, userId, "99", "99", null);
        }
        listener.onFinish(result);
    }

    public void release() {
        synchronized (this) {
            inputData = null;
        }
    }
}
