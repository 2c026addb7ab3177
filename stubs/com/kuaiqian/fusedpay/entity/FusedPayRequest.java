/*
 * Stand-in for the Kuaiqian fused pay SDK's pay request (com.kuaiqian.fusedpay.entity.FusedPayRequest).
 *
 * The real billing SDK cannot be had here. This is a plain holder for the three values the app
 * sets from Kotlin (request.platform / request.mpayInfo / request.callbackSchemeId), so each has a
 * getter and setter to make the Kotlin property syntax work.
 */
package com.kuaiqian.fusedpay.entity;

public class FusedPayRequest {

    private String platform;
    private String mpayInfo;
    private String callbackSchemeId;

    public FusedPayRequest() {
    }

    /** Pay platform as a decimal string ("4" WeChat mini program, "7" Alipay mini program in this app). */
    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** Opaque payment info issued by the app's server for this order. */
    public String getMpayInfo() {
        return mpayInfo;
    }

    public void setMpayInfo(String mpayInfo) {
        this.mpayInfo = mpayInfo;
    }

    /** Fully qualified class name of the activity that receives the result Intent. */
    public String getCallbackSchemeId() {
        return callbackSchemeId;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        this.callbackSchemeId = callbackSchemeId;
    }

    @Override
    public String toString() {
        return "FusedPayRequest{platform=" + platform + ", mpayInfo=" + mpayInfo
                + ", callbackSchemeId=" + callbackSchemeId + "}";
    }
}
