// Stand-in for AMap's search SDK (its server cannot be had here): the answer to a
// RegeocodeQuery.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress regeocodeAddress;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress regeocodeAddress) {
        this.query = query;
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    @Override
    public String toString() {
        return "RegeocodeResult{" + query + " -> " + regeocodeAddress + "}";
    }
}
