// Stand-in for AMap's search SDK (its server cannot be had here): one place found by PoiSearch
// in the stand-in's PlaceList - its title is the place's name, its snippet the street address.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    /** Used by PoiSearch to report a place. */
    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return "PoiItem{" + poiId + " " + title + ", " + snippet + " @ " + latLonPoint + "}";
    }
}
