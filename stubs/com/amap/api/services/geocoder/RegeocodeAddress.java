// Stand-in for AMap's search SDK (its server cannot be had here): the address GeocodeSearch
// found for a point, taken from the nearest place in the stand-in's PlaceList.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;
    private final String district;

    RegeocodeAddress(String formatAddress, String city, String district) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "RegeocodeAddress{" + formatAddress + ", city=" + city + ", district=" + district
                + "}";
    }
}
