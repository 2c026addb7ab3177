/*
 * Stand-in for the Kuaiqian fused pay SDK's log switch (com.kuaiqian.fusedpay.utils.LogUtil).
 *
 * The real billing SDK cannot be had here (a closed vendor library that talks to the Kuaiqian
 * payment service). The app only flips the debug flag from Kotlin (`LogUtil.isDebug = ...`), so
 * this is a public static field; the stand-in's own log lines are written only while it is true.
 */
package com.kuaiqian.fusedpay.utils;

import android.util.Log;

public final class LogUtil {

    /** Set by CoduckApplication; public static so Kotlin can assign it directly. */
    public static boolean isDebug = false;

    private LogUtil() {
    }

    /** Used by the stand-in itself; the app does not call it. */
    public static void d(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }
}
