// Stand-in for AMap's map SDK: the renderer cannot be had here, so the map is its state kept in
// memory - the camera (target and zoom), the markers added since the last clear(), and the UI
// settings. Nothing is drawn.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(31.2304, 121.4737);
    private float cameraZoom = 10f;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Applies the update to the camera at once (zoom is kept within 3..20). */
    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
    }

    /** The camera's target and zoom (no tilt or bearing). */
    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, cameraZoom, 0f, 0f);
    }

    /** The markers placed since the last clear(), oldest first. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Places a marker with the options' current values and returns it. */
    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    @Override
    public String toString() {
        return "AMap{camera=" + cameraTarget + " zoom " + cameraZoom + ", markers=" + markers + "}";
    }
}
