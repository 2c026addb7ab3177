/*
 * Stand-in for the Kuaiqian fused pay SDK's pay API (what FusedPayApiFactory.createPayApi returns).
 *
 * The real billing SDK cannot be had here. The app calls pay(request) (PaymentManager) and
 * handleIntent(intent, handler) (PayResultActivity); see FusedPayApiFactory for what the
 * stand-in does on each.
 */
package com.kuaiqian.fusedpay.sdk;

import android.content.Intent;

import com.kuaiqian.fusedpay.entity.FusedPayRequest;

public interface IFusedPayApi {

    /** Starts a payment; the result comes back as an Intent to request.callbackSchemeId. */
    void pay(FusedPayRequest request);

    /**
     * Reads a result Intent delivered by pay() and passes it to handler.onResponse.
     * Returns false (and calls nothing) if the Intent carries no pay result.
     */
    boolean handleIntent(Intent intent, IFusedPayEventHandler handler);
}
