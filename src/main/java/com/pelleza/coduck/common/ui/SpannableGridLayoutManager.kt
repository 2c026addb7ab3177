package com.pelleza.coduck.common.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A grid whose items may cover several cells, e.g. a 2x2 cover photo followed by 1x1 photos.
 *
 * The grid has spanCount columns (rows when horizontal). A cell is width / spanCount wide and
 * cell width / aspectRatio tall, so aspectRatio 1 gives square cells. Items are placed in adapter
 * order, each in the first free place where its colSpan x rowSpan fits, scanning left to right and
 * top to bottom; a later small item may so fill a hole left before a big one. Each child is
 * measured exactly to the cells it covers.
 *
 * Every item is laid out on each layout pass, so this is meant for short lists such as the album
 * (a dozen photos at most).
 */
class SpannableGridLayoutManager(
    spanLookup: GridSpanLookup,
    spanCount: Int,
    aspectRatio: Float
) : RecyclerView.LayoutManager() {

    /**
     * Gives the cells each adapter position covers.
     */
    interface GridSpanLookup {
        fun getSpanInfo(position: Int): SpanInfo
    }

    /**
     * colSpan columns wide and rowSpan rows tall. A colSpan above spanCount is cut to spanCount.
     */
    class SpanInfo(val colSpan: Int, val rowSpan: Int)

    /**
     * Used from XML, with android:orientation, spanCount and aspectRatio. Such a layout manager
     * gives every item a single cell until spanLookup is set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            this(SINGLE_CELL_LOOKUP, 1, 1f) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.SpannableGridLayoutManager, defStyleAttr, defStyleRes
        )
        orientation = a.getInt(
            R.styleable.SpannableGridLayoutManager_android_orientation, RecyclerView.VERTICAL
        )
        this.spanCount = a.getInt(R.styleable.SpannableGridLayoutManager_spanCount, 1)
        this.aspectRatio = a.getFloat(R.styleable.SpannableGridLayoutManager_aspectRatio, 1f)
        a.recycle()
        checkArguments()
    }

    var spanLookup: GridSpanLookup = spanLookup
        set(value) {
            field = value
            requestLayout()
        }

    private var spanCount = spanCount

    /**
     * Cell width divided by cell height.
     */
    private var aspectRatio = aspectRatio

    /**
     * RecyclerView.VERTICAL (the default) or RecyclerView.HORIZONTAL. Horizontal grids have
     * spanCount rows and scroll sideways.
     */
    private var orientation = RecyclerView.VERTICAL

    /**
     * Grid coordinates of each adapter position: left and right are column lines, top and bottom
     * are row lines (end exclusive).
     */
    private val itemCells = ArrayList<Rect>()

    /**
     * The number of lines along the scrolling axis (rows when vertical) the items fill.
     */
    private var lineCount = 0

    /**
     * How far the content is scrolled, in px along the scrolling axis.
     */
    private var scrollOffset = 0

    init {
        checkArguments()
    }

    private fun checkArguments() {
        require(spanCount >= 1) { "spanCount must be at least 1, was $spanCount" }
        require(aspectRatio > 0f) { "aspectRatio must be above 0, was $aspectRatio" }
        require(orientation == RecyclerView.VERTICAL || orientation == RecyclerView.HORIZONTAL) {
            "orientation must be VERTICAL or HORIZONTAL, was $orientation"
        }
    }

    private val isVertical: Boolean
        get() = orientation == RecyclerView.VERTICAL

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        // The size in the params is never used: children are measured to their cells.
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // Lets a wrap_content RecyclerView take the height (width when horizontal) of the whole grid.
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun canScrollVertically(): Boolean = isVertical

    override fun canScrollHorizontally(): Boolean = !isVertical

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val itemCount = state.itemCount
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            itemCells.clear()
            lineCount = 0
            scrollOffset = 0
            return
        }
        computeCells(itemCount)
        // A shrunken grid or a larger view may leave the old offset past the end.
        scrollOffset = scrollOffset.coerceIn(0, maxScrollOffset())

        detachAndScrapAttachedViews(recycler)
        for (position in 0 until itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            layoutItem(view, itemCells[position])
        }
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int = scrollBy(dy)

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int = scrollBy(dx)

    // The scroll position, for RecyclerView.canScrollVertically, nested scrolling and scrollbars.
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int =
        if (isVertical) scrollOffset else 0

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int =
        if (isVertical) mainSpace() else 0

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int =
        if (isVertical) lineEdge(lineCount) else 0

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int =
        if (isVertical) 0 else scrollOffset

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int =
        if (isVertical) 0 else mainSpace()

    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int =
        if (isVertical) 0 else lineEdge(lineCount)

    /**
     * Every item is already laid out, so scrolling only moves the children. Returns the distance
     * actually scrolled, which stops at either end of the grid.
     */
    private fun scrollBy(delta: Int): Int {
        if (childCount == 0 || delta == 0) {
            return 0
        }
        val target = (scrollOffset + delta).coerceIn(0, maxScrollOffset())
        val consumed = target - scrollOffset
        scrollOffset = target
        if (isVertical) {
            offsetChildrenVertical(-consumed)
        } else {
            offsetChildrenHorizontal(-consumed)
        }
        return consumed
    }

    /**
     * Packs the items into the grid in adapter order. Each goes to the first place, line by line
     * and within a line from the start, whose cells are all free.
     */
    private fun computeCells(itemCount: Int) {
        itemCells.clear()
        // occupied[line][lane]; lines are added as items need them.
        val occupied = ArrayList<BooleanArray>()
        lineCount = 0
        for (position in 0 until itemCount) {
            val spanInfo = spanLookup.getSpanInfo(position)
            val colSpan = spanInfo.colSpan.coerceAtLeast(1)
            val rowSpan = spanInfo.rowSpan.coerceAtLeast(1)
            // Lanes run across the scrolling axis (columns when vertical), lines along it.
            val laneSpan = min(if (isVertical) colSpan else rowSpan, spanCount)
            val lineSpan = if (isVertical) rowSpan else colSpan

            var line = 0
            var lane = 0
            search@ while (true) {
                for (candidate in 0..spanCount - laneSpan) {
                    if (isFree(occupied, line, candidate, lineSpan, laneSpan)) {
                        lane = candidate
                        break@search
                    }
                }
                line++
            }

            while (occupied.size < line + lineSpan) {
                occupied.add(BooleanArray(spanCount))
            }
            for (l in line until line + lineSpan) {
                for (c in lane until lane + laneSpan) {
                    occupied[l][c] = true
                }
            }
            lineCount = max(lineCount, line + lineSpan)
            itemCells.add(
                if (isVertical) {
                    Rect(lane, line, lane + laneSpan, line + lineSpan)
                } else {
                    Rect(line, lane, line + lineSpan, lane + laneSpan)
                }
            )
        }
    }

    private fun isFree(
        occupied: List<BooleanArray>,
        line: Int,
        lane: Int,
        lineSpan: Int,
        laneSpan: Int
    ): Boolean {
        for (l in line until line + lineSpan) {
            // Lines not added yet are empty.
            if (l >= occupied.size) {
                return true
            }
            for (c in lane until lane + laneSpan) {
                if (occupied[l][c]) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * The space across the scrolling axis that the spanCount cells share.
     */
    private fun crossSpace(): Int = if (isVertical) {
        width - paddingLeft - paddingRight
    } else {
        height - paddingTop - paddingBottom
    }

    /**
     * The visible space along the scrolling axis.
     */
    private fun mainSpace(): Int = if (isVertical) {
        height - paddingTop - paddingBottom
    } else {
        width - paddingLeft - paddingRight
    }

    private fun cellCrossSize(): Float = max(crossSpace(), 0).toFloat() / spanCount

    private fun cellMainSize(): Float = if (isVertical) {
        cellCrossSize() / aspectRatio
    } else {
        cellCrossSize() * aspectRatio
    }

    // Cell edges are rounded from the line index, so neighbouring cells share an edge with no gap.
    private fun laneEdge(lane: Int): Int = (lane * cellCrossSize()).roundToInt()

    private fun lineEdge(line: Int): Int = (line * cellMainSize()).roundToInt()

    private fun maxScrollOffset(): Int = max(0, lineEdge(lineCount) - mainSpace())

    /**
     * Measures the child to exactly the cells it covers, less its margins and decorations, and
     * places it there.
     */
    private fun layoutItem(view: View, cells: Rect) {
        val left: Int
        val top: Int
        val right: Int
        val bottom: Int
        if (isVertical) {
            left = paddingLeft + laneEdge(cells.left)
            right = paddingLeft + laneEdge(cells.right)
            top = paddingTop + lineEdge(cells.top) - scrollOffset
            bottom = paddingTop + lineEdge(cells.bottom) - scrollOffset
        } else {
            left = paddingLeft + lineEdge(cells.left) - scrollOffset
            right = paddingLeft + lineEdge(cells.right) - scrollOffset
            top = paddingTop + laneEdge(cells.top)
            bottom = paddingTop + laneEdge(cells.bottom)
        }

        val lp = view.layoutParams as RecyclerView.LayoutParams
        val insets = Rect()
        calculateItemDecorationsForChild(view, insets)
        val widthUsed = insets.left + insets.right + lp.leftMargin + lp.rightMargin
        val heightUsed = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
        view.measure(
            View.MeasureSpec.makeMeasureSpec(max(0, right - left - widthUsed), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(max(0, bottom - top - heightUsed), View.MeasureSpec.EXACTLY)
        )
        layoutDecoratedWithMargins(view, left, top, right, bottom)
    }

    companion object {
        private val SINGLE_CELL = SpanInfo(1, 1)

        private val SINGLE_CELL_LOOKUP = object : GridSpanLookup {
            override fun getSpanInfo(position: Int): SpanInfo = SINGLE_CELL
        }
    }
}
