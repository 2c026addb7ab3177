package com.pelleza.coduck.business.timemgr

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Columns are counted from each group's header, so every group starts again at column 0.
 */
class TimeMgrTimeGridItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val adapter: TimeMgrGroupedTimeSlotAdapter
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // For a view with NO_POSITION (-1), the loop below does not run and no offset is set.
        val position = parent.getChildAdapterPosition(view)

        // Find the position of the header of the current group
        var headerPosition = -1
        for (i in position downTo 0) {
            if (adapter.getItemViewType(i) == 0) {
                headerPosition = i
                break
            }
        }

        // Items without a header before them get no decoration
        if (headerPosition < 0) return

        // Calculate the position within the grid (excluding headers)
        val gridPosition = position - headerPosition - 1

        // Don't apply any decoration to headers
        if (gridPosition == -1) return

        val type = adapter.getItemViewType(position)
        if (type == 1 || type == 2) {
            // This spreads the spacing evenly. With spanCount 4 and spacing 12, column 0 gets left
            // 0 and right 9, column 1 gets 3 and 6, and column 3 gets 9 and 0. Adjacent cells
            // therefore always sum to 12.
            val column = gridPosition % spanCount

            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // Add top spacing for items below the first row
            if (gridPosition >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
