// Stand-in for AMap's location SDK: the device's positioning cannot be had here, so the fix
// comes from this machine's settings, Java system properties read afresh for every fix:
//   amap.location.lat / amap.location.lng   coordinates (default 31.2304 / 121.4737)
//   amap.location.city / amap.location.district  (default 上海市 / 黄浦区)
//   amap.location.address   (default 上海市黄浦区人民大道120号; city + district when either of
//                            those two is set)
//   amap.location.aoiName   (default 人民广场)
//   amap.location.error     when set to a nonzero integer, every fix is a failed one with that
//                           errorCode (a value that is not an integer counts as 1) and
//   amap.location.errorInfo as its error text (default "location error <code>").
// startLocation() posts the first fix to the main Looper at once, then one every interval ms
// unless the option asks for a single fix; stopLocation() stops, onDestroy() also drops the
// listener. The privacy calls only record
// their values.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final double DEFAULT_LAT = 31.2304;
    static final double DEFAULT_LNG = 121.4737;
    static final String DEFAULT_CITY = "上海市";
    static final String DEFAULT_DISTRICT = "黄浦区";
    static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道120号";
    static final String DEFAULT_AOI_NAME = "人民广场";

    private static volatile boolean privacyShown;
    private static volatile boolean privacyContainsInfo;
    private static volatile boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationClientOption current = option;
            if (current.isOnceLocation()) {
                started = false;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(readFix(current));
            }
            if (started) {
                handler.postDelayed(this, current.getIntervalMs());
            }
        }
    };

    /** Records whether the privacy notice was shown and whether it covered location use. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContainsInfo = isContains;
        privacyShown = isShow;
    }

    /** Records whether the user agreed to the privacy notice. */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** (Re)starts delivery: the first fix is posted at once, later ones every interval ms. */
    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    /** Stops delivery and lets the listener go; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readFix(AMapLocationClientOption option) {
        String error = prop("amap.location.error");
        if (error != null) {
            int code;
            try {
                code = Integer.parseInt(error.trim());
            } catch (NumberFormatException e) {
                code = 1;
            }
            if (code != 0) {
                String info = prop("amap.location.errorInfo");
                return new AMapLocation(0.0, 0.0, "", "", "", code,
                        info != null ? info : "location error " + code);
            }
        }
        double lat = doubleProp("amap.location.lat", DEFAULT_LAT);
        double lng = doubleProp("amap.location.lng", DEFAULT_LNG);
        String cityProp = prop("amap.location.city");
        String districtProp = prop("amap.location.district");
        String city = cityProp != null ? cityProp : DEFAULT_CITY;
        String district = districtProp != null ? districtProp : DEFAULT_DISTRICT;
        String address = prop("amap.location.address");
        if (address == null) {
            address = (cityProp == null && districtProp == null) ? DEFAULT_ADDRESS : city + district;
        }
        String aoiName = prop("amap.location.aoiName");
        if (aoiName == null) {
            aoiName = DEFAULT_AOI_NAME;
        }
        if (!option.isNeedAddress()) {
            return new AMapLocation(lat, lng, "", "", "", 0, "success");
        }
        return new AMapLocation(lat, lng, city, address, aoiName, 0, "success");
    }

    private static String prop(String key) {
        String value = System.getProperty(key);
        return value == null || value.isEmpty() ? null : value;
    }

    private static double doubleProp(String key, double fallback) {
        String value = prop(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
