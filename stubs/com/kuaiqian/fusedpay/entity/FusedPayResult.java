/*
 * Stand-in for the Kuaiqian fused pay SDK's pay result (com.kuaiqian.fusedpay.entity.FusedPayResult).
 *
 * The real billing SDK cannot be had here. The app reads resultStatus and resultMessage from
 * Kotlin (PayResultActivity.onResponse) and logs the object, so this holds those two values.
 * PayResultActivity counts "100", "0" and "00" as paid; anything else (including null) as not paid.
 */
package com.kuaiqian.fusedpay.entity;

public class FusedPayResult {

    private final String resultStatus;
    private final String resultMessage;

    public FusedPayResult(String resultStatus, String resultMessage) {
        this.resultStatus = resultStatus;
        this.resultMessage = resultMessage;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        return "FusedPayResult{resultStatus=" + resultStatus + ", resultMessage=" + resultMessage + "}";
    }
}
