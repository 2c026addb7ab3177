/*
 * Publishes a list through LiveData together with a record of its last change. Each mutation
 * copies the current list, applies one edit, stores the change kind in updateType and its indices
 * in position, changeItemCount or toPosition, then calls setValue. Observers can read these fields
 * for a partial refresh. The fields are not reset, so ones a change kind does not use keep earlier
 * values.
 */
package com.pelleza.coduck.common.ui

import androidx.lifecycle.LiveData

/**
 * 监听列表的数据的改变，并通知ListLiveData添加观察者
 */
class ListLiveData<T> : LiveData<List<T>> {
    companion object {

        /**
         * 数据集合改变，刷新全部数据
         */
        const val TYPE_DATASET_CHANGED = 0

        /**
         * 指定位置的item数据改变
         */
        const val TYPE_ITEM_CHANGED = 1

        /**
         * 指定范围的item数据改变
         */
        const val TYPE_ITEM_RANGE_CHANGED = 2

        /**
         * 指定位置的item插入数据
         */
        const val TYPE_ITEM_INSERTED = 3

        /**
         * 指定位置的item移动
         */
        const val TYPE_ITEM_MOVED = 4

        /**
         * 指定范围的item插入数据
         */
        const val TYPE_ITEM_RANGE_INSERTED = 5

        /**
         * 指定位置的item删除数据
         */
        const val TYPE_ITEM_REMOVED = 6

        /**
         * 指定范围的item删除数据
         */
        const val TYPE_ITEM_RANGE_REMOVED = 7
    }

    /**
     * 更新类型
     */
    var updateType = 0

    /**
     * 和[TYPE_ITEM_CHANGED], [TYPE_ITEM_RANGE_CHANGED], [TYPE_ITEM_INSERTED], [TYPE_ITEM_MOVED],
     * [TYPE_ITEM_RANGE_INSERTED], [TYPE_ITEM_REMOVED], [TYPE_ITEM_RANGE_REMOVED]联用，表示指定数据的位置
     */
    var position = 0

    /**
     * 和[TYPE_ITEM_RANGE_CHANGED],[TYPE_ITEM_RANGE_INSERTED],[TYPE_ITEM_RANGE_REMOVED]联用，
     * 表示指定数据范围的个数
     */
    var changeItemCount = 0

    /**
     * 和[TYPE_ITEM_MOVED]联用，
     * 表示移动的目标位置
     */
    var toPosition = 0

    /**
     * Starts from an empty list, so the mutations have a non-null list to copy.
     */
    constructor() : super(listOf())

    constructor(value: List<T>) : super(value)

    /**
     * 重新设置整份数据
     */
    fun dataSetChanged(value: List<T>) {
        updateType = TYPE_DATASET_CHANGED
        // LiveData.setValue must run on the main thread, so every mutation here must too.
        super.setValue(value)
    }

    /**
     * 修改某一位置的数据
     */
    fun itemChanged(position: Int, value: T) {
        updateType = TYPE_ITEM_CHANGED

        this.position = position

        // Edits a copy, so the list observers already hold is not changed under them. If value is
        // null, the edit is skipped and null is published.
        val value1 = this.value?.toMutableList()
        // An index outside the list throws IndexOutOfBoundsException before anything is published.
        value1?.set(position, value)

        super.setValue(value1)
    }

    /**
     * 修改区间位置的数据
     */
    fun itemRangeChanged(positionStart: Int, itemCount: Int, value: List<T>) {
        updateType = TYPE_ITEM_RANGE_CHANGED

        position = positionStart
        changeItemCount = itemCount

        val value1 = this.value?.toMutableList()

        // Overwrites itemCount entries from positionStart with the first entries of value: [a,b,c]
        // with start 1, count 2 and [x,y] gives [a,x,y].
        for (i in 0 until itemCount) {
            value1?.set(i + positionStart, value[i])
        }

        super.setValue(value1)
    }

    /**
     * 指定位置插入一个数据
     */
    fun itemInserted(position: Int, value: T) {
        updateType = TYPE_ITEM_INSERTED

        this.position = position

        val value1 = this.value?.toMutableList()
        value1?.add(position, value)

        super.setValue(value1)
    }

    /**
     * 移动指定位置的数据
     */
    fun itemMoved(fromPosition: Int, toPosition: Int, value: T) {
        updateType = TYPE_ITEM_MOVED

        this.position = fromPosition
        this.toPosition = toPosition

        val value1 = this.value?.toMutableList()
        // The passed value, not the removed element, is inserted at toPosition, counted after
        // removal: [a,b,c] with itemMoved(0, 2, a) gives [b,c,a].
        value1?.removeAt(fromPosition)
        value1?.add(toPosition, value)

        super.setValue(value1)
    }

    /**
     * 添加一个数据范围
     */
    fun itemRangeInserted(positionStart: Int, itemCount: Int, value: List<T>) {
        updateType = TYPE_ITEM_RANGE_INSERTED

        position = positionStart
        changeItemCount = itemCount

        val value1 = this.value?.toMutableList()

        // Inserting at rising indices keeps the order of value: [a,b] with start 1, count 2 and
        // [x,y] gives [a,x,y,b].
        for (i in 0 until itemCount) {
            value1?.add(i + positionStart, value[i])
        }

        super.setValue(value1)
    }


    /**
     * 指定位置删除一个数据
     */
    fun itemRemoved(position: Int) {
        updateType = TYPE_ITEM_REMOVED

        this.position = position

        val value1 = this.value?.toMutableList()
        value1?.removeAt(position)

        super.setValue(value1)
    }

    /**
     * 删除一个数据范围
     */
    fun itemRangeRemoved(positionStart: Int, itemCount: Int) {
        updateType = TYPE_ITEM_RANGE_REMOVED

        position = positionStart
        changeItemCount = itemCount

        val value1 = this.value?.toMutableList()

        // Removing at the same index pulls each following item into place: [a,b,c,d] with start 1
        // and count 2 gives [a,d].
        for (i in 0 until itemCount) {
            value1?.removeAt(positionStart)
        }

        super.setValue(value1)
    }
}
