package com.pelleza.common.views

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A holder built from a ViewBinding; its itemView is the binding's root.
 *
 * The base keeps no binding field of its own: a subclass keeps the binding it was given and hands
 * it back from getBinding, so it can use it from bind.
 */
abstract class GenericViewHolder<T, VB : ViewBinding>(binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun getBinding(): VB

    /**
     * Called on every bind, so a recycled holder must overwrite everything left from the item it
     * showed before.
     */
    abstract fun bind(item: T, position: Int)
}
