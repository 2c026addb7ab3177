/*
 * Binds a list of AMap POI results into rows showing title, snippet and straight-line distance
 * from an optional current point, and reports the tapped item through OnLocationSelectedListener.
 * The list is fixed at construction; setCurLocation only affects rows bound afterwards.
 */
package com.pelleza.coduck.business.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.pelleza.coduck.R
import com.pelleza.common.utils.FormatUtils
import unnamed.setOnThrottleClickListener

class LocationResultAdapter(private val addressList: List<PoiItem>,
                            private val listener: OnLocationSelectedListener) : RecyclerView.Adapter<LocationResultAdapter.LocationResultViewHolder>() {


    interface OnLocationSelectedListener {
        fun onLocationSelected(poiAddress: PoiItem)
    }

    /**
     * Null means distance is unknown, so every row bound while it is null shows the placeholder
     * text.
     */
    private var curLocation: LatLng? = null

    fun setCurLocation(curLocation: LatLng?) {
        this.curLocation = curLocation
    }

    class LocationResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation fail at once if the item layout lacks any of these three
         * views.
         */
        val locationName = itemView.findViewById<TextView>(R.id.location_name_view)!!
        val locationDetail = itemView.findViewById<TextView>(R.id.location_detail_view)!!
        val locationDistance = itemView.findViewById<TextView>(R.id.location_distance_view)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location_result, parent, false)
        return LocationResultViewHolder(view)
    }

    override fun getItemCount(): Int = addressList.size

    override fun onBindViewHolder(holder: LocationResultViewHolder, position: Int) {
        // Set again on each bind because holders are recycled; the handler uses the position
        // captured at this bind.
        holder.itemView.setOnThrottleClickListener { listener.onLocationSelected(addressList[position]) }
        val model = addressList[position]

        holder.locationName.text = model.title
        holder.locationDetail.text = model.snippet

        val point = model.latLonPoint
        val locationLatLng = LatLng(point.latitude, point.longitude)
        val displayDistance = if (curLocation != null) {
            // calculateLineDistance gives metres as a float, which FormatUtils turns into display
            // text.
            FormatUtils.formatDistance(AMapUtils.calculateLineDistance(locationLatLng, curLocation))
        } else {
            "未知距离"
        }
        holder.locationDistance.text = displayDistance
    }
}
