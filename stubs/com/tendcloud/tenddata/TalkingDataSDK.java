/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TalkingDataSDK).
 *
 * The real analytics SDK cannot be had here: it is a closed vendor library that reads device
 * identifiers and uploads events to TalkingData's servers. This stand-in sends nothing anywhere
 * and keeps only what the app hands it: the config, the global key/values and the events.
 * getOAID answers an empty string (no OAID on this device). Written from how the app calls it
 * (CoduckApplication, tracks/TrackManager); only those members, plus recordedStartACount and
 * recordedChannelId for tests.
 */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TalkingDataSDK {

    private static final List<Map<String, Object>> events = new ArrayList<>();
    private static final Map<String, Object> globalKV = new LinkedHashMap<>();
    private static TalkingDataSDKConfig config;
    private static int startACount;
    private static String initChannelId;

    private TalkingDataSDK() {
    }

    public static synchronized void setConfig(TalkingDataSDKConfig newConfig) {
        config = newConfig;
    }

    public static synchronized void initSDK(Context context, String appId, String channelId, String custom) {
        initChannelId = channelId;
    }

    public static synchronized void startA(Context context) {
        startACount++;
    }

    public static synchronized void setGlobalKV(String key, Object value) {
        globalKV.put(key, value);
    }

    public static synchronized void onEvent(Context context, String eventName, Map<String, Object> params) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventName);
        if (params != null) event.putAll(params);
        events.add(event);
    }

    public static String getOAID(Context context) {
        return "";
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    /** How many times the app started a session (startA), for tests. */
    public static synchronized int recordedStartACount() {
        return startACount;
    }

    /** The channel the app gave initSDK, for tests. */
    public static synchronized String recordedChannelId() {
        return initChannelId;
    }
}
