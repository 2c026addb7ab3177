/*
 * Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport).
 *
 * The real Bugly library carries native code, installs crash handlers and reports to Tencent's
 * crash-report servers, none of which may be reached here. This stand-in installs nothing and
 * sends nothing: initCrashReport only records the app id and debug flag it was given, which tests
 * can read back with recordedAppId() / recordedDebug() / recordedInitCount().
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private static volatile String appId;
    private static volatile boolean debug;
    private static volatile int initCount;

    private CrashReport() {
    }

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        initCount++;
    }

    /** For tests: app id passed to the last initCrashReport call, or null. */
    public static String recordedAppId() {
        return appId;
    }

    /** For tests: debug flag passed to the last initCrashReport call. */
    public static boolean recordedDebug() {
        return debug;
    }

    /** For tests: how many times initCrashReport was called. */
    public static int recordedInitCount() {
        return initCount;
    }

    /** For tests: forget what was recorded. */
    public static synchronized void resetRecorded() {
        appId = null;
        debug = false;
        initCount = 0;
    }
}
