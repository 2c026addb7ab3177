// Stand-in for AMap's map SDK (its renderer cannot be had here): makes marker icons from
// drawable resource ids.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
