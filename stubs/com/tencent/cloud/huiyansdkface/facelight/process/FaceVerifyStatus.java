/*
 * Stand-in for the Tencent face verification SDK's FaceVerifyStatus
 * (com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus).
 *
 * The real face verification SDK cannot be had here (device camera + Tencent identity service).
 * The app only uses the nested Mode enum, value GRADE, when building WbCloudFaceVerifySdk.InputData.
 */
package com.tencent.cloud.huiyansdkface.facelight.process;

public final class FaceVerifyStatus {

    private FaceVerifyStatus() {
    }

    /** Liveness mode passed in InputData. */
    public enum Mode {
        GRADE
    }
}
