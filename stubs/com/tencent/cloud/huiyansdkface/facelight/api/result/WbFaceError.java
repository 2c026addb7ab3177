/*
 * Stand-in for the Tencent face verification SDK's error object
 * (com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError).
 *
 * The real face verification SDK cannot be had here (device camera + Tencent identity service).
 * The app reads domain, code, desc and reason from Kotlin; it treats domain
 * "WBFaceErrorDomainCompareServer" as a pass and "WBFaceErrorDomainParams" as bad input.
 */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
