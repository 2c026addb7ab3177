/*
 * Holds one location row of the publish form; each bind points the delete button at the row's
 * current item and fills the name field from that item's location.
 */
package com.pelleza.coduck.business.activity

import com.pelleza.coduck.api.activity.LocationEntity
import com.pelleza.coduck.databinding.LayoutItemAddLocationBinding
import com.pelleza.common.views.GenericViewHolder
import unnamed.setOnThrottleClickListener

class PublishLocationOptionViewHolder(
    private val onItemDelete: (LocationEntity) -> Unit,
    private val binding: LayoutItemAddLocationBinding,
    private val onItemChanged: (LocationEntity, Int) -> Unit
) : GenericViewHolder<LocationEntity, LayoutItemAddLocationBinding>(binding)  {

    override fun getBinding(): LayoutItemAddLocationBinding {
        return binding
    }

    override fun bind(item: LocationEntity, position: Int) {
        // The listener is set again on every bind, so a reused row reports the item it now shows
        // rather than an earlier one.
        binding.optionLocationDelBtn.setOnThrottleClickListener {
            onItemDelete(item)
        }
        binding.locationEditOptionName.setText(item.availableLocation)
    }
}
