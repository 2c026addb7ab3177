// Stand-in for AMap's search SDK (its server cannot be had here): one page of PoiSearch
// results from the stand-in's PlaceList.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    /** The places on this page, in PlaceList order; empty when nothing matched. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    @Override
    public String toString() {
        return "PoiResult{" + query + ": " + pois + "}";
    }
}
