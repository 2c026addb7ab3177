// Stand-in for AMap's location SDK (the device's positioning cannot be had here): the callback
// that AMapLocationClient calls on the main thread with each fix it delivers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
