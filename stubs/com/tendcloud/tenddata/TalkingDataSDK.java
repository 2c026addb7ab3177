/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TalkingDataSDK).
 *
 * The real analytics SDK cannot be had here: it is a closed vendor library that reads device
 * identifiers and uploads events to TalkingData's servers. This stand-in sends nothing anywhere.
 * It only records, in memory, what the app hands it (initSDK arguments, the config flags, global
 * key/values, events with their parameters) so a test can read them back, e.g. through
 * TalkingDataSDK.recordedEvents(). getOAID answers a fixed empty string (no OAID on this device).
 * Written from how the app calls it (CoduckApplication, tracks/TrackManager); only those members
 * plus read-back/reset helpers for tests are here.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TalkingDataSDK {

    /** One onEvent call as the stand-in saw it: the event name and a copy of its parameters. */
    public static final class RecordedEvent {
        private final String name;
        private final Map<String, Object> params;

        RecordedEvent(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        /** Unmodifiable copy of the parameters passed (empty map if the app passed null). */
        public Map<String, Object> getParams() {
            return params;
        }

        @Override
        public String toString() {
            return "RecordedEvent{" + name + ", " + params + "}";
        }
    }

    private static final Object LOCK = new Object();

    private static final List<RecordedEvent> events = new ArrayList<>();
    private static final Map<String, Object> globalKV = new LinkedHashMap<>();
    private static TalkingDataSDKConfig config;
    private static boolean initialized;
    private static String initAppId;
    private static String initChannelId;
    private static String initCustom;
    private static int startACount;
    private static boolean reportUncaughtExceptions = true;

    private TalkingDataSDK() {
    }

    // ---------------------------------------------------------------- members the app calls

    public static void setConfig(TalkingDataSDKConfig newConfig) {
        synchronized (LOCK) {
            config = newConfig;
        }
    }

    public static void initSDK(Context context, String appId, String channelId, String custom) {
        synchronized (LOCK) {
            initialized = true;
            initAppId = appId;
            initChannelId = channelId;
            initCustom = custom;
        }
    }

    public static void startA(Context context) {
        synchronized (LOCK) {
            startACount++;
        }
    }

    public static void setGlobalKV(String key, Object value) {
        synchronized (LOCK) {
            globalKV.put(key, value);
        }
    }

    public static void onEvent(Context context, String eventName, Map<String, Object> params) {
        Map<String, Object> copy = params == null
                ? new LinkedHashMap<String, Object>()
                : new LinkedHashMap<String, Object>(params);
        synchronized (LOCK) {
            events.add(new RecordedEvent(eventName, Collections.unmodifiableMap(copy)));
        }
    }

    /** No OAID can be had here; always the same empty value. */
    public static String getOAID(Context context) {
        return "";
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        synchronized (LOCK) {
            reportUncaughtExceptions = enabled;
        }
    }

    // ---------------------------------------------------------------- read-back for tests

    /** Snapshot of every onEvent call so far, oldest first. */
    public static List<RecordedEvent> recordedEvents() {
        synchronized (LOCK) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** Snapshot of the key/values set through setGlobalKV (values may be null). */
    public static Map<String, Object> recordedGlobalKV() {
        synchronized (LOCK) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(globalKV));
        }
    }

    /** The config last passed to setConfig, or null. */
    public static TalkingDataSDKConfig recordedConfig() {
        synchronized (LOCK) {
            return config;
        }
    }

    public static boolean recordedInitialized() {
        synchronized (LOCK) {
            return initialized;
        }
    }

    public static String recordedAppId() {
        synchronized (LOCK) {
            return initAppId;
        }
    }

    public static String recordedChannelId() {
        synchronized (LOCK) {
            return initChannelId;
        }
    }

    public static String recordedCustom() {
        synchronized (LOCK) {
            return initCustom;
        }
    }

    public static int recordedStartACount() {
        synchronized (LOCK) {
            return startACount;
        }
    }

    public static boolean recordedReportUncaughtExceptions() {
        synchronized (LOCK) {
            return reportUncaughtExceptions;
        }
    }

    /** Forget everything recorded, for test isolation. */
    public static void resetRecorded() {
        synchronized (LOCK) {
            events.clear();
            globalKV.clear();
            config = null;
            initialized = false;
            initAppId = null;
            initChannelId = null;
            initCustom = null;
            startACount = 0;
            reportUncaughtExceptions = true;
        }
    }
}
