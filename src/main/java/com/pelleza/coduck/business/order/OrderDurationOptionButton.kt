/*
 * A toggle button from the toggle-button group library that shows a duration label and a price
 * label inside its own inflated layout. Both constructors call init, which inflates the layout
 * into the button and caches the three child views, so every other method depends on init having
 * run. setChecked passes the state to the base class and then restyles the background and both
 * text colours for the selected or unselected look. initBackground resets only the background.
 */
package com.pelleza.coduck.business.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelleza.coduck.R
import com.pelleza.common.utils.FormatUtils
import com.nex3z.togglebuttongroup.button.LabelToggle

// 订单时长选项按钮
class OrderDurationOptionButton : LabelToggle {
    /**
     * Assigned in init, so it must not be read before a constructor has finished.
     */
    private lateinit var priceView: TextView
    private lateinit var durationView: TextView
    private lateinit var container: LinearLayout

    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    fun init(context: Context?) {
        // With attachToRoot set to true, the layout's views become children of this button, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_duration_option_button, this, true)
        priceView = findViewById(R.id.duration_option_price_tv)
        durationView = findViewById(R.id.duration_option_duration_tv)
        container = findViewById(R.id.view_duration_option_container)
    }

    fun setPrice(price: Double) {
        // The formatted price is shown after a middle-dot separator, so it reads as a suffix to
        // the duration label.
        priceView.text = "·" + FormatUtils.formatPriceText(price)
    }

    fun setDuration(duration: String) {
        durationView.text = duration
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // The restyle runs after the base class has taken the new state, so every checked change
        // made through this method also updates the colours.
        updateBackground(checked)
    }

    private fun updateBackground(checked: Boolean) {
        if (checked) {
            container.setBackgroundResource(R.drawable.order_option_selected_bg)
            durationView.setTextColor(ContextCompat.getColor(context, R.color.white))
            priceView.setTextColor(ContextCompat.getColor(context, com.pelleza.common.R.color.white_70))
        } else {
            container.setBackgroundResource(R.drawable.order_option_unselected_bg)
            durationView.setTextColor(ContextCompat.getColor(context, com.pelleza.common.R.color.black))
            priceView.setTextColor(ContextCompat.getColor(context, R.color.gray2))
        }
    }

    /**
     * The text colours are left as they are, so they keep whatever the last updateBackground call
     * or the layout set.
     */
    fun initBackground() {
        container.setBackgroundResource(R.drawable.order_option_unselected_bg)
    }
}
