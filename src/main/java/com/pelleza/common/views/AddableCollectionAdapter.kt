/*
 * Backs a RecyclerView with the mutable items list, building each row through bindingInflater and
 * wrapping the binding with viewHolderCreator, which then binds item and position.
 */
package com.pelleza.common.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Edits made directly to items send no change notice to the RecyclerView; addItem and removeItem
 * do.
 */
class AddableCollectionAdapter<T, VB: ViewBinding> constructor(
    private val layoutId: Int, // Layout ID
    private val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private val viewHolderCreator: (VB) -> GenericViewHolder<T, VB>,
    val items: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<GenericViewHolder<T, VB>>() {

    fun addItem(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Removes only the first item equal to item, and does nothing if none matches.
     */
    fun removeItem(item: T) {
        val index = items.indexOf(item)
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T, VB> {
        val binding = bindingInflater.invoke(LayoutInflater.from(parent.context), parent, false)
        return viewHolderCreator.invoke(binding)
    }

    override fun onBindViewHolder(holder: GenericViewHolder<T, VB>, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size
}
