/*
 * A single-choice group of location options, built from LocationEntity entries, that reports the
 * picked place through OnLocationChangeListener. Named entries become LocationOptionButton
 * children; entries equal to the any-location text instead add one LocationCustomOptionButton at
 * the end. The group's check change is turned into a listener call with the name, a custom flag
 * and coordinates.
 */
package com.pelleza.coduck.business.location

import android.content.Context
import android.util.AttributeSet
import com.amap.api.maps.model.LatLng
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.LocationEntity
import com.pelleza.common.base.AppBase
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup

class LocationsSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SingleSelectToggleGroup(context, attrs) {

    private var locationChangeListener: OnLocationChangeListener? = null
    private var anyLocationText = AppBase.instance.getString(R.string.publish_any_location_display)

    private var customLocationView: LocationCustomOptionButton? = null

    init {
        inflate(context, R.layout.view_locations_select, this)

        // dispatch change event
        setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                // Scans children for the one whose id matches; its type decides the isCustom flag.
                for (i in 0 until group.childCount) {
                    val view = group.getChildAt(i)
                    if (view is LocationOptionButton && view.id == checkedId) {
                        locationChangeListener?.onLocationChange(view.locationName, false, view.latLng?.latitude, view.latLng?.longitude)
                    }
                    if (view is LocationCustomOptionButton && view.id == checkedId) {
                        locationChangeListener?.onLocationChange(view.locationName, true, view.latLng?.latitude, view.latLng?.longitude)
                    }
                }
            }
        }
    }

    fun setLocations(locations: ArrayList<LocationEntity>) {
        // Clears every child, including those inflated in init, so repeated calls do not stack
        // options.
        this.removeAllViews()

        for (entity in locations) {
            if (entity.availableLocation == anyLocationText) continue
            
            LocationOptionButton(context).apply {
                setName(entity.availableLocation)
                // Missing coordinates default to 0.0, e.g. a null latitude becomes 0.0.
                setLatLng(LatLng(entity.latitude ?: 0.0, entity.longitude ?: 0.0))
                this@LocationsSelectView.addView(this)
            }
        }

        val locationNames = locations.map { it.availableLocation }

        // At most one custom option is added, however many entries carry the any-location text.
        if (locationNames.contains(anyLocationText)) {
            customLocationView = LocationCustomOptionButton(context).apply {
                setName("")
                // Copies a listener set earlier; one set later reaches it through
                // setOnLocationSelectListener.
                locationChangeListener?.let { onLocationChangeListener = it }
                this@LocationsSelectView.addView(this)
            }
        }
    }

    fun setOnLocationSelectListener(listener: OnLocationChangeListener) {
        this.locationChangeListener = listener
        // A changed place of one's own keeps the option checked, so no check change tells of it: the option does.
        customLocationView?.onLocationChangeListener = listener
    }
}
