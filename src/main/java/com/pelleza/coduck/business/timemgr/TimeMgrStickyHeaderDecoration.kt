/*
 * Paints a pinned copy of the current group's header over the top of the RecyclerView on every
 * draw pass. It walks back from the first visible position to the nearest position the callback
 * calls a header. It then inflates a new view from the callback's layout, binds it, measures it to
 * the list width and draws it inset by the left padding.
 */
package com.pelleza.coduck.business.timemgr

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimeMgrStickyHeaderDecoration(private val callback: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // The cast needs a GridLayoutManager, and any other layout manager throws
        // ClassCastException.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

        var headerPosition = firstVisiblePosition
        // For example, with the first visible position at 5 and a header at 3, it checks 5 and 4
        // and then stops at 3.
        while (headerPosition >= 0) {
            if (callback.isHeader(headerPosition)) {
                break
            }
            headerPosition--
        }

        val headerView = createHeaderView(parent, headerPosition)
        drawHeader(c, headerView, parent.paddingLeft, 0, parent.width - parent.paddingRight)
    }

    private fun createHeaderView(parent: RecyclerView, position: Int): View {
        val headerView = LayoutInflater.from(parent.context)
            .inflate(callback.getHeaderLayout(position), parent as ViewGroup, false)

        // Binding comes before measuring, so the measured height fits the bound content.
        callback.bindHeaderData(headerView, position)
        measureHeader(parent, headerView)

        return headerView
    }

    private fun measureHeader(parent: RecyclerView, header: View) {
        // Width is forced to the list width. A freshly inflated view has height 0, so under
        // UNSPECIFIED it takes its natural height.
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(header.height, View.MeasureSpec.UNSPECIFIED)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    private fun drawHeader(c: Canvas, header: View, left: Int, top: Int, right: Int) {
        // save and restore stop the translation from shifting anything drawn after the header.
        c.save()
        c.translate(left.toFloat(), top.toFloat())
        header.draw(c)
        c.restore()
    }

    interface StickyHeaderInterface {
        fun isHeader(position: Int): Boolean
        fun getHeaderLayout(position: Int): Int
        fun bindHeaderData(header: View, position: Int)
    }
}
