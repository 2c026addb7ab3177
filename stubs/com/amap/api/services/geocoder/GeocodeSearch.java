// Stand-in for AMap's search SDK: the geocoding server cannot be had here, so reverse geocoding
// looks up the stand-in's fixed PlaceList (com.amap.api.services.core.PlaceList). For a point,
// the nearest place within 50 km gives the city and district; the formatted address is that
// place's full address when it lies within the query's radius, otherwise just city + district.
// With no place within 50 km the address is empty (city and formatted address ""). The result
// is posted to the listener on the main Looper with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
    /** Coordinate system of AMap's own maps. */
    public static final String AMAP = "autonavi";

    /** Farthest a place may be from the point to give its city. */
    private static final double CITY_RANGE_M = 50_000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        final RegeocodeResult result = new RegeocodeResult(query, lookUp(query));
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress lookUp(RegeocodeQuery query) {
        LatLonPoint point = query != null ? query.point : null;
        if (point == null) {
            return new RegeocodeAddress("", "", "");
        }
        PlaceList.Place place = PlaceList.nearest(point.getLatitude(), point.getLongitude());
        double distance = place == null ? Double.MAX_VALUE
                : PlaceList.distanceMetres(place, point.getLatitude(), point.getLongitude());
        if (distance > CITY_RANGE_M) {
            return new RegeocodeAddress("", "", "");
        }
        String formatted = distance <= query.radius
                ? place.formattedAddress()
                : place.city + place.district;
        return new RegeocodeAddress(formatted, place.city, place.district);
    }
}
