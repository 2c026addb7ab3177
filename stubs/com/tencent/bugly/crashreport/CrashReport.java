/*
 * Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport).
 *
 * The real Bugly library carries native code, installs crash handlers and reports to Tencent's
 * crash-report servers, none of which may be reached here. This stand-in installs nothing and
 * sends nothing: initCrashReport only keeps the app id it was given, which tests can read back
 * with recordedAppId().
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static volatile String appId;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }

    /** For tests: app id passed to the last initCrashReport call, or null. */
    public static String recordedAppId() {
        return appId;
    }
}
