package com.pelleza.coduck.common.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * 好处是不用自己做列表数据的更新，而且用LiveData监听列表数据的改变
 */
abstract class ListLiveDataAdapter<VH : RecyclerView.ViewHolder, D> :
    RecyclerView.Adapter<VH>() {

    /**
     * 保留一份内部数据
     */
    protected val mDataList: MutableList<D> = mutableListOf()

    /**
     * 观察LiveData，当有数据更新时，会回调
     */
    fun bindLiveData(
        lifecycleOwner: LifecycleOwner, liveData: ListLiveData<D>
    ) {

        // Only the latest value and its update fields arrive. Changes made while the owner is
        // inactive collapse into the last one, so the first delivery after binding or stopping
        // refreshes the whole list. A pending value arrives on start, so resuming ends that.
        var needFullRefresh = true
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) needFullRefresh = true
            if (event == Lifecycle.Event.ON_RESUME) needFullRefresh = false
        })
        // Adding the observer replays the owner's events so far, a resume included.
        needFullRefresh = true
        liveData.observe(lifecycleOwner) {
            // The internal copy is replaced before notifying, so getItemCount already matches the
            // new list when RecyclerView reacts.
            updateData(liveData.value ?: listOf())
            if (needFullRefresh) {
                needFullRefresh = false
                notifyDataSetChanged()
                return@observe
            }

            when (liveData.updateType) {
                ListLiveData.TYPE_DATASET_CHANGED -> notifyDataSetChanged()

                // The non-null payload 0 reaches onBindViewHolder(holder, position, payloads), so
                // a subclass can rebind partially.
                ListLiveData.TYPE_ITEM_CHANGED -> notifyItemChanged(liveData.position, 0)

                ListLiveData.TYPE_ITEM_RANGE_CHANGED -> notifyItemRangeChanged(
                    liveData.position, liveData.changeItemCount
                )

                ListLiveData.TYPE_ITEM_INSERTED -> notifyItemInserted(liveData.position)

                ListLiveData.TYPE_ITEM_MOVED -> notifyItemMoved(liveData.position, liveData.toPosition)

                ListLiveData.TYPE_ITEM_RANGE_INSERTED -> notifyItemRangeInserted(
                    liveData.position, liveData.changeItemCount
                )

                ListLiveData.TYPE_ITEM_REMOVED -> notifyItemRemoved(liveData.position)

                ListLiveData.TYPE_ITEM_RANGE_REMOVED -> notifyItemRangeRemoved(
                    liveData.position, liveData.changeItemCount
                )
            }
        }
    }

    /**
     * 更新内部的数据
     */
    protected open fun updateData(dataList: List<D>) {
        mDataList.clear()
        mDataList.addAll(dataList)
    }

    open fun isDataEmpty(): Boolean {
        return mDataList.isEmpty()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
