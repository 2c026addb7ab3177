// Stand-in for AMap's map SDK: offline map packages come from AMap's servers, which cannot be
// had here, so there is never anything to download. downloadByCityName only records the
// requested city (destroy() forgets them); the listener is kept but never called (the caller
// does not wait for it).
package com.amap.api.maps.offlinemap;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String cityName);

        void onCheckUpdate(boolean hasNew, String cityName);

        void onRemove(boolean success, String cityName, String description);
    }

    private final Context context;
    private final OfflineMapDownloadListener listener;
    private final List<String> requestedCities = new ArrayList<>();

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void downloadByCityName(String cityName) {
        requestedCities.add(cityName);
    }

    public void destroy() {
        requestedCities.clear();
    }
}
