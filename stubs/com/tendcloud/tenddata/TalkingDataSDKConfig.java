/*
 * Stand-in for the TalkingData analytics SDK configuration class.
 *
 * The real analytics SDK cannot be had here (it is a closed vendor library that collects device
 * data and sends it to TalkingData's servers). This plain class only holds the three switches the
 * app sets, which TalkingDataSDK's stand-in keeps. Written from how the app calls it.
 */
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {

    private boolean imeiAndMeidEnabled = true;
    private boolean macEnabled = true;
    private boolean locationEnabled = true;

    public TalkingDataSDKConfig() {
    }

    /** Chained, as the app calls it: config.setIMEIAndMEIDEnabled(false).setMACEnabled(false)... */
    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
        this.imeiAndMeidEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
        this.macEnabled = enabled;
        return this;
    }

    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
        return this;
    }
}
