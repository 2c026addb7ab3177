// Stand-in for AMap's map SDK: the map renderer cannot be had here, so the view is a plain empty
// FrameLayout that takes the lifecycle calls a host must forward and hands out the in-memory
// AMap that holds the camera, markers and UI settings.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap();
    private boolean created;
    private boolean resumed;
    private boolean destroyed;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        destroyed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing to save: the camera and markers are rebuilt by the host on recreation.
    }

    public void onDestroy() {
        resumed = false;
        created = false;
        destroyed = true;
        map.clear();
    }
}
