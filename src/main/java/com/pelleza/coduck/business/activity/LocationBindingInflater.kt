/*
 * A single function object that inflates the add-location item binding, passing the inflater,
 * optional parent and attach flag straight to the generated inflate method.
 */
package com.pelleza.coduck.business.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelleza.coduck.databinding.LayoutItemAddLocationBinding

internal object LocationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutItemAddLocationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutItemAddLocationBinding {
        return LayoutItemAddLocationBinding.inflate(inflater, parent, attachToParent)
    }
}
