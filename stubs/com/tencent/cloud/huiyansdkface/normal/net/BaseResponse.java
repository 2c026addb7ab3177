/*
 * Stand-in for the Tencent face verification SDK's response envelope
 * (com.tencent.cloud.huiyansdkface.normal.net.BaseResponse).
 *
 * The real face verification SDK cannot be had here (a closed vendor library tied to the device
 * camera and Tencent's identity service). The app only subclasses this as the Gson/Retrofit body
 * of its get-face-id call (VerificationFaceIdResponse) and reads code, msg and result, so those
 * are plain public fields that Gson fills from the JSON keys "code", "msg" and "result".
 */
package com.tencent.cloud.huiyansdkface.normal.net;

public class BaseResponse<T> {

    /** "0" means success for the app. */
    public String code;

    public String msg;

    public T result;

    public BaseResponse() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", msg=" + msg + ", result=" + result + "}";
    }
}
