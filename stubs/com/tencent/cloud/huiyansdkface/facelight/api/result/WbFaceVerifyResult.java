/*
 * Stand-in for the Tencent face verification SDK's result object
 * (com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult).
 *
 * The real face verification SDK cannot be had here (device camera + Tencent identity service).
 * The app reads isSuccess, liveRate, similarity and error; the stand-in also carries the order
 * number and user id it was given, so a test can check them.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {

    private final boolean success;
    private final String orderNo;
    private final String userId;
    private final String liveRate;
    private final String similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String orderNo, String userId,
                              String liveRate, String similarity, WbFaceError error) {
        this.success = success;
        this.orderNo = orderNo;
        this.userId = userId;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    /** Null on success. */
    public WbFaceError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "WbFaceVerifyResult{success=" + success + ", orderNo=" + orderNo + ", userId=" + userId
                + ", liveRate=" + liveRate + ", similarity=" + similarity + ", error=" + error + "}";
    }
}
