/*
 * Acts as one checkable option in a toggle button group, standing for a user-chosen location. Its
 * checked state lives in the inner CheckBox, and each change there is relayed to the group's
 * listener. Clicking the add icon or the action area, or the whole view while no name is set,
 * opens AddressSelectActivity with this view's id as a token. The picked address comes back on the
 * "KEY_SELECT_ADDRESS" LiveDataBus channel, where it is matched by that token, stored, shown via
 * setName and checked. The view must be created with a CoduckBaseActivity as its context.
 */
package com.pelleza.coduck.business.location

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.pelleza.coduck.R
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.CoduckBaseActivity
import com.nex3z.togglebuttongroup.button.OnCheckedChangeListener
import com.nex3z.togglebuttongroup.button.ToggleButton
import unnamed.setOnThrottleClickListener

class LocationCustomOptionButton: LinearLayout, ToggleButton {

    /**
     * An empty string means no address is chosen, and setName keeps this value and the visible
     * state in step.
     */
    private var curLocationName = ""
    private var curLocationLatLng: LatLng? = null

    private var innerCheckChangeListener : OnCheckedChangeListener? = null

    lateinit private var nameView:TextView
    lateinit private var isSelectView:CheckBox
    lateinit private var addBtnView:ImageView
    lateinit private var actionView:LinearLayout

    var onLocationChangeListener: OnLocationChangeListener? = null

    val locationName: String
        get() = curLocationName

    val latLng: LatLng?
        get() = curLocationLatLng

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        View.inflate(getContext(), R.layout.view_location_custom_option, this)

        isSelectView = findViewById(R.id.location_option_checkbox)
        nameView = findViewById(R.id.location_option_name)
        addBtnView = findViewById(R.id.location_option_add_icon)
        actionView = findViewById(R.id.location_option_custom_action_btn)

        actionView.setOnThrottleClickListener {
            onAddOrChangeAddressClick()
        }

        // With an address already chosen a click selects it, otherwise it opens the picker
        this.setOnThrottleClickListener {
            if(curLocationName.isNotEmpty()) {
                setChecked(true)
            } else {
                onAddOrChangeAddressClick()
            }
        }

        // Passes this button rather than the CheckBox as the source, so setChecked calls made in
        // code also reach the group.
        isSelectView.setOnCheckedChangeListener { _, isChecked ->
            innerCheckChangeListener?.onCheckedChanged(this, isChecked)
        }

        // Results are matched to this button by its view id passed as the token; the pick the bus
        // held before this button was made is not for it
        val addressBus = LiveDataBus.with("KEY_SELECT_ADDRESS", AddressSelectResult::class.java)
        // Compared by identity below, so a later result equal in content to the held one is still
        // accepted.
        val heldAddress = addressBus.value
        // The cast fails unless the context is a CoduckBaseActivity, and observation follows that
        // activity's lifecycle.
        addressBus.observe(context as CoduckBaseActivity) {
            if(it !== heldAddress && it.token == this.id.toString()) {
                // Coordinates are set before setName, so its listener call reports the new
                // latitude and longitude.
                curLocationLatLng = LatLng(it.lat, it.lng)
                setName(it.address)
                setChecked(true)
            }
        }

        addBtnView.setOnThrottleClickListener {
            onAddOrChangeAddressClick()
        }
    }

    private fun onAddOrChangeAddressClick() {
        var intent = Intent(context, AddressSelectActivity::class.java)
        // This id string is the token the bus observer compares against.
        intent.putExtra("KEY_SELECT_ADDRESS_TOKEN", this.id.toString())

        if(curLocationLatLng != null && curLocationName != null) {
            // Sent as "lat,lng", for example "31.23,121.47", which is the format
            // AddressDetailActivity parses.
            intent.putExtra(AddressDetailActivity.KEY_INIT_ADDRESS_LATLNG, "${curLocationLatLng?.latitude},${curLocationLatLng?.longitude}")
            intent.putExtra(AddressDetailActivity.KEY_INIT_ADDRESS_NAME, curLocationName)
        }
        (context as CoduckBaseActivity).startActivity(intent)
    }


    fun setName(name: String) {
        // An empty name returns the view to its add state: the hint text and add icon show, and
        // the checkbox and action are hidden.
        if(name.isEmpty()) {
            nameView.text = "点击自选"
            addBtnView.visibility = View.VISIBLE
            isSelectView.visibility = View.GONE
            actionView.visibility = View.GONE
        } else {
            nameView.text = context.getString(R.string.any_location_display) + ": $name"
            addBtnView.visibility = View.GONE
            isSelectView.visibility = View.VISIBLE
            actionView.visibility = View.VISIBLE
        }

        curLocationName = name
        // The listener always gets true as the second argument, and the coordinates are null if
        // none were ever set.
        onLocationChangeListener?.onLocationChange(name, true, curLocationLatLng?.latitude, curLocationLatLng?.longitude)

    }

    override fun setChecked(value: Boolean) {
        isSelectView.isChecked = value
    }

    override fun isChecked(): Boolean {
        return isSelectView.isChecked
    }

    override fun toggle() {
        isSelectView.toggle()
    }

    /**
     * The group's listener is kept here rather than on the CheckBox, and the CheckBox listener
     * forwards to it.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        innerCheckChangeListener = listener
    }

}
