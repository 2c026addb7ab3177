/*
 * Shows one location on an AMap map and looks up its street address. The caller passes a
 * "latitude,longitude" string and a name as intent extras. onCreate parses them into curLocation
 * and curAddress before the views are bound, so initViews can show the name. initMaps must run in
 * onCreate, because onResume uses aMap and geocodeSearch to centre the camera, drop a single
 * marker and start an asynchronous reverse geocode. That result arrives in onRegeocodeSearched and
 * fills the description field. The activity forwards its own lifecycle calls to the MapView.
 */
package com.pelleza.coduck.business.location

import android.annotation.SuppressLint
import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.ActivityAddressDetailBinding
import com.pelleza.common.base.CoduckBaseActivity
import unnamed.setOnThrottleClickListener

class AddressDetailActivity: CoduckBaseActivity(), GeocodeSearch.OnGeocodeSearchListener {

    companion object {
        const val KEY_INIT_ADDRESS_LATLNG = "KEY_INIT_ADDRESS_LATLNG"
        const val KEY_INIT_ADDRESS_NAME = "KEY_INIT_ADDRESS_NAME"
    }

    private lateinit var binding: ActivityAddressDetailBinding
    private lateinit var geocodeSearch: GeocodeSearch
    private lateinit var aMap:AMap
    /**
     * One options object is reused for every marker, and getMarkerOptions overwrites its fields on
     * each call.
     */
    private var markerOptions = MarkerOptions()

    private var curLocation: LatLng? = null
    private var curAddress = ""
    /**
     * Zoom level used when centring the camera on curLocation.
     */
    private var mapZoom = 15f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var initLatLngStr: String? = intent.getStringExtra(KEY_INIT_ADDRESS_LATLNG) ?: ""
        var initName: String? = intent.getStringExtra(KEY_INIT_ADDRESS_NAME) ?: ""

        // Both extras must be non-empty. Otherwise curLocation stays null, and onResume shows a
        // map with no marker and starts no lookup.
        if(!initLatLngStr.isNullOrEmpty() && !initName.isNullOrEmpty()) {
            var latLng = initLatLngStr.split(",")
            // For "31.23,121.47" the split gives two parts, and curLocation becomes LatLng(31.23,
            // 121.47). Parts after the second are ignored, and a string with no comma leaves
            // curLocation null.
            if(latLng.size >= 2) {
                curLocation = LatLng(latLng[0].toDouble(), latLng[1].toDouble())
                curAddress = initName
            }
        }

        binding = ActivityAddressDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // MapView needs onCreate with the saved state before initMaps reads its map.
            it.mapView.onCreate(savedInstanceState)
        }

        initViews()

        initMaps()
    }

    private fun initMaps() {
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)

        aMap = binding.mapView.map

        aMap.uiSettings.isMyLocationButtonEnabled = false
        aMap.uiSettings.isZoomControlsEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // Clearing first keeps each resume from stacking another marker on the map.
        aMap.clear()

        curLocation?.let {
            aMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(it,
                            mapZoom
                    )
            )
        }

        curLocation?.let { addMarker(it, "当前位置", curAddress) }
        // Runs only when a location was passed in, so without one no reverse geocode is requested.
        curLocation?.apply {
            val point = LatLonPoint(latitude, longitude)
            val query = RegeocodeQuery(point, 1000f, "autonavi")
            geocodeSearch.getFromLocationAsyn(query)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    private fun initViews() {
        binding.mapdetailName.setText(curAddress)
        binding.mapdetailBackBtn.setOnThrottleClickListener {
            finish()
        }

    }

    private fun getMarkerOptions(latlng: LatLng, title: String, snippet: String): MarkerOptions {
        //位置
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
            .position(latlng)
            .title(title)//标题
            .snippet(snippet)//子标题
            .draggable(true)//设置Marker可拖动
            .zIndex(1f)//设置marker所在层级
            .anchor(0.5f, 0.5f)
        return markerOptions
    }

    private fun addMarker(latLng: LatLng, title: String, snippet: String) {
        //添加Marker显示定位位置
        aMap.addMarker(
            getMarkerOptions(
                latLng, title, snippet
            )
        )
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Only result code 1000 writes the formatted address, and a null result writes an empty
        // string. Any other code leaves the description as it was.
        if (rCode == 1000) {
            val addressItem = result?.regeocodeAddress
            binding.mapdetailDesc.setText(addressItem?.formatAddress ?: "")
        }
    }

    override fun needDisableSwipe(): Boolean {
        return true
    }
}
