/*
 * Stand-in for the Kuaiqian fused pay SDK's result handler (com.kuaiqian.fusedpay.sdk.IFusedPayEventHandler).
 *
 * The real billing SDK cannot be had here. PayResultActivity implements this and overrides
 * onResponse(FusedPayResult); IFusedPayApi.handleIntent calls it with the result it reads.
 */
package com.kuaiqian.fusedpay.sdk;

import com.kuaiqian.fusedpay.entity.FusedPayResult;

public interface IFusedPayEventHandler {

    void onResponse(FusedPayResult result);
}
