// Stand-in for AMap's search SDK: the POI search server cannot be had here, so a keyword search
// runs over the stand-in's fixed PlaceList (com.amap.api.services.core.PlaceList). A place
// matches when it is in the query's city (blank city: any city; 上海 = 上海市) and the keyword
// occurs in its name or address, or the keyword contains its name. Matches are paged by the
// query's page size (20) and page number (1, the first page). searchPOIAsyn() takes the
// snapshot at call time and posts the result to the listener on the main Looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private final int pageSize = 20;
        private final int pageNum = 1;

        /** keyword to look for, category (not used by the stand-in), city to search in. */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        @Override
        public String toString() {
            return "Query{" + queryString + " in " + city + ", page " + pageNum + "/" + pageSize
                    + "}";
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final PoiResult result = search(query);
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query query) {
        ArrayList<PoiItem> page = new ArrayList<>();
        if (query != null) {
            int first = Math.max(0, (query.pageNum - 1) * query.pageSize);
            int index = 0;
            for (PlaceList.Place place : PlaceList.PLACES) {
                if (!PlaceList.inCity(place, query.city)
                        || !PlaceList.matchesKeyword(place, query.queryString)) {
                    continue;
                }
                if (index >= first && page.size() < query.pageSize) {
                    page.add(new PoiItem(place.id, new LatLonPoint(place.lat, place.lng),
                            place.name, place.address));
                }
                index++;
            }
        }
        return new PoiResult(query, page);
    }
}
