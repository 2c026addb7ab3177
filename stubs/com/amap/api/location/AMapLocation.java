// Stand-in for AMap's location SDK (the device's positioning cannot be had here): one fix as
// delivered by AMapLocationClient, built from this machine's amap.location.* system properties.
// errorCode 0 means a good fix; any other code marks a failed one (its errorInfo shows in
// toString()).
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;
    private final String aoiName;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String city, String address, String aoiName,
            int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
        this.aoiName = aoiName;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        if (errorCode != 0) {
            return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + "}";
        }
        return "AMapLocation{" + latitude + "," + longitude + ", city=" + city
                + ", address=" + address + ", aoiName=" + aoiName + "}";
    }
}
