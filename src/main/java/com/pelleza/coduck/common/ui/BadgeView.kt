/*
 * Shows a small counter badge inflated from a layout, hiding itself when the count is zero or less
 * and capping the displayed number at 99.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelleza.coduck.R

class BadgeView : LinearLayout {
    private lateinit var mCountView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_badge, this)
        mCountView = findViewById(R.id.badge_view_text)
        setBackgroundResource(R.drawable.bg_badge_view)

        // Layout previews show 99, while at runtime the badge starts hidden.
        if (isInEditMode) {
            setBadgeCount(99)
        } else {
            setBadgeCount(0)
        }
    }

    fun setBadgeCount(badgeCount: Int) {
        if (badgeCount <= 0) {
            // INVISIBLE keeps the badge's space in the layout and leaves the previous text in
            // place.
            visibility = INVISIBLE
        } else {
            visibility = VISIBLE

            // For example, 150 displays "99" and 7 displays "7".
            val countStr = if (badgeCount > 99) {
                "99"
            } else {
                badgeCount.toString()
            }
            mCountView.text = countStr
        }
    }
}
