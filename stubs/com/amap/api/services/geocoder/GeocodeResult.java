// Stand-in for AMap's search SDK (its server cannot be had here): the type of a forward
// geocoding answer. The app only implements the callback that receives it and never asks for
// forward geocoding, so the stand-in never produces one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
