// Stand-in for AMap's search SDK (its server cannot be had here): a reverse-geocoding request -
// the point, the search radius in metres and the point's coordinate system (GeocodeSearch.AMAP,
// "autonavi"; the stand-in treats every point as being in that system).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    @Override
    public String toString() {
        return "RegeocodeQuery{" + point + ", radius " + radius + " m, " + latLonType + "}";
    }
}
