/*
 * A selectable row in a location picker that shows a place name, holds its coordinates, and fits a
 * toggle group through the ToggleButton contract. Checked state lives in an inner CheckBox, and
 * every change of that box is relayed to the single listener the group sets. Callers fill it with
 * setName and setLatLng; the action button then opens AddressDetailActivity.
 */
package com.pelleza.coduck.business.location

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.pelleza.coduck.R
import com.pelleza.common.base.CoduckBaseActivity
import com.nex3z.togglebuttongroup.button.OnCheckedChangeListener
import com.nex3z.togglebuttongroup.button.ToggleButton
import unnamed.setOnThrottleClickListener

class LocationOptionButton : LinearLayout, ToggleButton {

    private val nameView: TextView
    private val isSelectView: CheckBox
    private val actionView: LinearLayout
    /**
     * Null until setLatLng is called; while null, the detail screen opens without extras.
     */
    private var curLocationLatLng: LatLng? = null
    /**
     * Set by setOnCheckedChangeListener; receives each checked change of isSelectView with this
     * button as the source.
     */
    private var innerCheckChangeListener: OnCheckedChangeListener? = null

    constructor (context: Context) : super(context) {
        inflate(context, R.layout.view_location_option, this)
        isSelectView = findViewById(R.id.location_option_checkbox)
        nameView = findViewById(R.id.location_option_name)
        actionView = findViewById(R.id.location_option_action_btn)

        // Clicking anywhere on the row only ever checks it, never unchecks it.
        setOnThrottleClickListener {
            isChecked = true
        }
        // detail entrance
        actionView.setOnThrottleClickListener {
            val intent = Intent(context, AddressDetailActivity::class.java)
            if (latLng != null) {
                intent.putExtra("KEY_INIT_ADDRESS_NAME", nameView.text.toString())
                // Coordinates travel as one "latitude,longitude" string, e.g. 31.2 and 121.5
                // become "31.2,121.5".
                intent.putExtra("KEY_INIT_ADDRESS_LATLNG", "${latLng?.latitude},${latLng?.longitude}")
            }

            (context as CoduckBaseActivity).startActivity(intent)
        }

        // Every change of the box, whether from a click, setChecked or toggle, reaches the outer
        // listener through this relay.
        isSelectView.setOnCheckedChangeListener { _, isChecked -> this@LocationOptionButton.innerCheckChangeListener?.onCheckedChanged(this@LocationOptionButton, isChecked) }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_location_option, this)
        isSelectView = findViewById(R.id.location_option_checkbox)
        nameView = findViewById(R.id.location_option_name)
        actionView = findViewById(R.id.location_option_action_btn)
        
        setOnThrottleClickListener {
            isChecked = true
        }
        // detail entrance
        actionView.setOnThrottleClickListener {
            val intent = Intent(context, AddressDetailActivity::class.java)
            if (latLng != null) {
                intent.putExtra("KEY_INIT_ADDRESS_NAME", nameView.text.toString())
                intent.putExtra("KEY_INIT_ADDRESS_LATLNG", "${latLng?.latitude},${latLng?.longitude}")
            }
            
            (context as CoduckBaseActivity).startActivity(intent)
        }
        
        isSelectView.setOnCheckedChangeListener { _, isChecked -> this@LocationOptionButton.innerCheckChangeListener?.onCheckedChanged(this@LocationOptionButton, isChecked) }
    }

    val latLng: LatLng? get() = curLocationLatLng

    val locationName get() = nameView.text.toString()

    fun setName(name: String) {
        nameView.text = name
    }
    
    fun setLatLng(latLng: LatLng) {
        curLocationLatLng = latLng
    }

    override fun setChecked(isChecked: Boolean) {
        // Only changes the box; the relay above then reports it, and only if the state actually
        // flipped.
        isSelectView.isChecked = isChecked
    }

    override fun isChecked(): Boolean = isSelectView.isChecked

    override fun toggle() {
        isSelectView.toggle()
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        innerCheckChangeListener = listener
    }
}
