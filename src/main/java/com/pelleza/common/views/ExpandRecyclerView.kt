/*
 * Makes a RecyclerView report the height of all its items instead of a height capped by its
 * parent, then writes that height into its own layout params.
 */
package com.pelleza.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class ExpandRecyclerView : RecyclerView {

    /**
     * The context!! calls throw a NullPointerException when a null context is passed.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    )

    // Measures with an effectively unbounded height so every item is laid out
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(
            Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST
        )
        super.onMeasure(widthSpec, expandSpec)
        // layoutParams must already be set, as happens once the view is attached to a parent.
        val params = layoutParams
        params.height = measuredHeight
    }

}
