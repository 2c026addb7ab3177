/*
 * Hosts a vertical RecyclerView of POI results and forwards the chosen item to its own listener.
 * Each setLocationData call swaps in a new LocationResultAdapter built from the given list and
 * current location, because the adapter keeps the list it was created with.
 */
package com.pelleza.coduck.business.location

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.pelleza.coduck.R

class LocationResultsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var resultsView: RecyclerView

    /**
     * May be set before or after data; the adapter's callback reads this field at click time, so
     * the latest listener wins.
     */
    private var listener: OnLocationSelectedListener? = null

    /**
     * Starts empty so the adapter made in init shows no rows until setLocationData runs.
     */
    private var poiAddressList: List<PoiItem> = ArrayList()
    private var curLocation: LatLng? = null
    
    init {
        LayoutInflater.from(context).inflate(R.layout.popup_location_results, this, true)
        
        resultsView = findViewById(R.id.location_result_listview)
        resultsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setupAdapter()
    }

    private fun setupAdapter(){
        resultsView.adapter = LocationResultAdapter(poiAddressList, object: LocationResultAdapter.OnLocationSelectedListener{
            override fun onLocationSelected(poiAddress: PoiItem) {
                listener?.onLocationSelected(poiAddress)
            }
        }).apply { setCurLocation(this@LocationResultsView.curLocation) }
    }

    fun setLocationData(poiAddressList: List<PoiItem>, curLocation: LatLng?) {
        this.poiAddressList = poiAddressList
        this.curLocation = curLocation
        setupAdapter()
    }

    interface OnLocationSelectedListener {
        fun onLocationSelected(poiAddress: PoiItem)
    }

    fun setOnLocationSelectedListener(listener: OnLocationSelectedListener) {
        this.listener = listener
    }
}
