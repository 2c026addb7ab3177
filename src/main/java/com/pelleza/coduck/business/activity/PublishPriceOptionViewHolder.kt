/*
 * Edits one price option in a list: a delete button, a price text field and a duration spinner,
 * each writing back into the bound PriceDurationInfo and reporting it through onItemChanged with
 * the adapter position. Because views are recycled, the price field's TextWatcher is kept in the
 * view's tag and removed before the field is reset and a new watcher is attached. bind runs the
 * delete setup, the watcher removal and text clearing, then initSpinner and then initAmount, so
 * the new watcher only sees user edits.
 */
package com.pelleza.coduck.business.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.pelleza.coduck.R
import com.pelleza.coduck.api.activity.PriceDurationInfo
import com.pelleza.coduck.databinding.LayoutItemAddPriceBinding
import com.pelleza.common.views.GenericViewHolder
import com.luck.picture.lib.utils.DensityUtil
import unnamed.setOnThrottleClickListener

class PublishPriceOptionViewHolder(private val onItemDelete: (PriceDurationInfo) -> Unit,
    private val binding: LayoutItemAddPriceBinding, private val onItemChanged: (PriceDurationInfo, Int) -> Unit) : GenericViewHolder<PriceDurationInfo, LayoutItemAddPriceBinding>(binding) {

    /**
     * Loaded once per holder from the same array resource as the spinner adapter, so spinner
     * positions index straight into it.
     */
    private var optionsList: Array<String>

    init {
        optionsList = binding.root.context.resources.getStringArray(R.array.duration_options)
    }

    override fun getBinding(): LayoutItemAddPriceBinding {
        return binding
    }

    override fun bind(item: PriceDurationInfo, position: Int) {
        binding.optionPriceDelBtn.setOnThrottleClickListener {
            onItemDelete(item)
        }

        // Removed before the text is cleared so the old watcher, which still holds the previous
        // item, is not triggered by the reset.
        binding.publishAddPriceEdit.removeTextChangedListener(binding.publishAddPriceEdit.tag as? TextWatcher)
        // A zero price shows as an empty field rather than "0".
        if(item.price == 0.0) {
            binding.publishAddPriceEdit.setText("")
        }
        initSpinner(item, position)
        initAmount(item, position)
    }

    private fun initAmount(item: PriceDurationInfo, position: Int) {

        binding.publishAddPriceEdit.run {
            // Decimals are dropped for display, so 12.5 shows as "12".
            if (item.price != 0.0) {
                setText(item.price.toInt().toString())
            }
            // The previous watcher is kept in the tag so a recycled view drops it before a new one is added
            val oldTextWatcher = tag as? TextWatcher
            removeTextChangedListener(oldTextWatcher)

            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Leading zeros are stripped by writing the text back, which re-enters this
                    // method; for "0250" the price becomes 250.0, the field becomes "250", the
                    // nested call stores 250.0 and reports it, and then this call reports again.
                    if(s.toString().isNotEmpty()) {
                        item.price = s.toString().toDouble()
                        if(s.toString().startsWith("0")) {
                            var priceStr = s.toString().trimStart('0')
                            setText(priceStr)
                        }
                        onItemChanged(item, position)
                    } else {
                        // An emptied field falls back to a price of 300.0 rather than zero.
                        item.price = 300.0
                        onItemChanged(item, position)
                    }
                }
            }
            addTextChangedListener(textWatcher)
            tag = textWatcher
        }

    }

    private fun initSpinner(item: PriceDurationInfo, position: Int) {

        val adapter = ArrayAdapter.createFromResource(
            binding.root.context,
            R.array.duration_options,
            R.layout.item_duration_spinner_item
        )

        adapter.setDropDownViewResource(R.layout.item_duration_spinner_dropdown)
        // The dropdown offset is given in dp and converted to pixels; the negative value moves the
        // list upward.
        binding.publishAddDurationEdit.dropDownVerticalOffset = DensityUtil.dip2px(binding.root.context, -200F)
        binding.publishAddDurationEdit.setAdapter(adapter)


        binding.publishAddDurationEdit.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                spinPosition: Int,
                id: Long
            ) {
                // The spinner position is turned back into the option text, which is what the item
                // stores.
                val selectedDuration = optionsList[spinPosition]
                item.durationStr = selectedDuration

                onItemChanged(item, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })

        // An item with no duration starts on the third option; otherwise the spinner is moved to
        // the item's stored duration text.
        if(item.getDurationNum() == 0.0) {
            binding.publishAddDurationEdit.setSelection(2)
        } else {
            binding.publishAddDurationEdit.setSelection(optionsList.indexOf(item.durationStr))
        }
    }
}
