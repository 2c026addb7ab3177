// Stand-in for AMap's map SDK (its renderer cannot be had here): a marker placed on an AMap,
// holding a snapshot of the MarkerOptions it was added with.
package com.amap.api.maps.model;

public final class Marker {
    private final BitmapDescriptor icon;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final boolean draggable;
    private final float zIndex;
    private final float anchorU;
    private final float anchorV;

    /** Used by AMap.addMarker; copies the options' current values. */
    public Marker(MarkerOptions options) {
        this.icon = options.icon;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.draggable = options.draggable;
        this.zIndex = options.zIndex;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return "Marker{" + title + " @ " + position + ", snippet=" + snippet + ", icon=" + icon
                + ", draggable=" + draggable + ", zIndex=" + zIndex
                + ", anchor=(" + anchorU + "," + anchorV + ")}";
    }
}
