/*
 * Stand-in for the Kuaiqian fused pay SDK (com.kuaiqian.fusedpay.sdk.FusedPayApiFactory).
 *
 * The real billing SDK cannot be had here: it hands the order to WeChat / Alipay mini programs
 * through the Kuaiqian payment service, none of which is reachable. This stand-in never takes
 * money and ALWAYS answers "not paid": pay(request) starts the activity named by
 * request.callbackSchemeId (PayResultActivity in this app) with an Intent carrying result status
 * NOT_PAID_STATUS ("-2", user cancelled / not paid; PayResultActivity only counts "100", "0" and
 * "00" as paid), and handleIntent(intent, handler) reads that Intent back and calls
 * handler.onResponse(result), which is the path the app uses.
 *
 * TEST-ONLY HOOK: testOnlyAnswerPaid. Only tests may set it to true, to make the stand-in answer
 * paid ("00" for platform "4" WeChat mini program, "100" otherwise). No app code may set it. A paid
 * answer also sends the payment provider's notice for the order (the tradeNo in mpayInfo) to the
 * backend stand-in the app is pointed at (Backend.payNotice), as the real service's server would.
 * Tests can also read the requests the stand-in was given through recordedRequests().
 */
package com.kuaiqian.fusedpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kuaiqian.fusedpay.entity.FusedPayRequest;
import com.kuaiqian.fusedpay.entity.FusedPayResult;
import com.kuaiqian.fusedpay.utils.LogUtil;

import backend.Backend;
import backend.PayRoutesKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FusedPayApiFactory {

    /**
     * TEST ONLY. When true, the stand-in answers paid instead of not paid. App code must never
     * set this; tests that set it should put it back to false afterwards.
     */
    public static volatile boolean testOnlyAnswerPaid = false;

    /** Status the stand-in answers by default: not paid / cancelled (not one of the app's paid codes). */
    public static final String NOT_PAID_STATUS = "-2";
    public static final String NOT_PAID_MESSAGE = "用户取消支付（测试替身：未支付）";

    /** Intent extras the stand-in uses to carry its result from pay() to handleIntent(). */
    static final String EXTRA_RESULT_STATUS = "com.kuaiqian.fusedpay.standin.RESULT_STATUS";
    static final String EXTRA_RESULT_MESSAGE = "com.kuaiqian.fusedpay.standin.RESULT_MESSAGE";

    private static final String TAG = "FusedPayStandIn";

    private static final List<FusedPayRequest> requests = new ArrayList<>();

    private FusedPayApiFactory() {
    }

    public static IFusedPayApi createPayApi(Context context) {
        return new StandInPayApi(context);
    }

    /** For tests: snapshot of every request passed to pay(), oldest first. */
    public static List<FusedPayRequest> recordedRequests() {
        synchronized (requests) {
            return Collections.unmodifiableList(new ArrayList<>(requests));
        }
    }

    /** For tests: forget recorded requests and put the answer back to "not paid". */
    public static void resetForTests() {
        synchronized (requests) {
            requests.clear();
        }
        testOnlyAnswerPaid = false;
    }

    private static FusedPayResult answerFor(FusedPayRequest request) {
        if (testOnlyAnswerPaid) {
            String status = "4".equals(request.getPlatform()) ? "00" : "100";
            return new FusedPayResult(status, "支付成功（测试替身）");
        }
        return new FusedPayResult(NOT_PAID_STATUS, NOT_PAID_MESSAGE);
    }

    /** The provider's paid notice for the order that {@code mpayInfo} (the app's server's JSON) names. */
    private static void noticePaid(String mpayInfo) {
        Backend server = Backend.getPointed();
        if (server == null || mpayInfo == null) {
            return;
        }
        try {
            JsonElement tradeNo = JsonParser.parseString(mpayInfo).getAsJsonObject().get("tradeNo");
            if (tradeNo != null && !tradeNo.isJsonNull()) {
                PayRoutesKt.payNotice(server, tradeNo.getAsString(), true);
            }
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "no order in mpayInfo " + mpayInfo);
        }
    }

    private static final class StandInPayApi implements IFusedPayApi {
        private final Context context;

        StandInPayApi(Context context) {
            this.context = context;
        }

        @Override
        public void pay(FusedPayRequest request) {
            if (request == null) {
                return;
            }
            synchronized (requests) {
                requests.add(request);
            }
            FusedPayResult result = answerFor(request);
            LogUtil.d(TAG, "pay " + request + " -> " + result);
            if (testOnlyAnswerPaid) {
                noticePaid(request.getMpayInfo());
            }

            String target = request.getCallbackSchemeId();
            if (context == null || target == null || target.isEmpty()) {
                LogUtil.d(TAG, "no callback activity to deliver the result to");
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(context, target);
            intent.putExtra(EXTRA_RESULT_STATUS, result.getResultStatus());
            intent.putExtra(EXTRA_RESULT_MESSAGE, result.getResultMessage());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public boolean handleIntent(Intent intent, IFusedPayEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESULT_STATUS)) {
                return false;
            }
            handler.onResponse(new FusedPayResult(
                    intent.getStringExtra(EXTRA_RESULT_STATUS),
                    intent.getStringExtra(EXTRA_RESULT_MESSAGE)));
            return true;
        }
    }
}
