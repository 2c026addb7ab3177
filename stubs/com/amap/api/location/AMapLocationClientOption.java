// Stand-in for AMap's location SDK (the device's positioning cannot be had here): the settings
// AMapLocationClient reads when it delivers fixes - the interval between fixes, whether only one
// fix is wanted, the positioning mode (recorded only: there is one source of fixes) and whether
// the fix should carry its city/address/AOI name (on by default).
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Interval used until setInterval is called. */
    static final long DEFAULT_INTERVAL_MS = 2000L;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = DEFAULT_INTERVAL_MS;
    private boolean onceLocation;
    private boolean needAddress = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption() {
    }

    /** Milliseconds between fixes while the client is started (ignored for a single fix). */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    long getIntervalMs() {
        return interval > 0 ? interval : DEFAULT_INTERVAL_MS;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
