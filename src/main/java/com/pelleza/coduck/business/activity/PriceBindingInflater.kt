/*
 * A single function object that inflates the add-price item binding, handing the inflater,
 * optional parent and attach flag directly to the generated inflate method.
 */
package com.pelleza.coduck.business.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelleza.coduck.databinding.LayoutItemAddPriceBinding

internal object PriceBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutItemAddPriceBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemAddPriceBinding {
        return LayoutItemAddPriceBinding.inflate(inflater, parent, attachToParent)
    }
}
