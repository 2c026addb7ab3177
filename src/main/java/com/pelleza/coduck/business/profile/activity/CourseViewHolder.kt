/*
 * Holds the views of one course row. Each view is looked up once, when the holder is created, so
 * that binding code can set the cover, name, price, duration, availability text, sold count and
 * booking button without searching again.
 */
package com.pelleza.coduck.business.profile.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R

class CourseViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * A view id missing from the inflated layout fails here at construction, because these fields
     * are declared non-null.
     */
    val imageView: ImageView = itemView.findViewById(R.id.activity_cover)
    val bookBtn: Button = itemView.findViewById(R.id.acitivity_book_btn)
    val coursePriceView: TextView = itemView.findViewById(R.id.activity_price_view)
    val courseDurationView: TextView = itemView.findViewById(R.id.activity_price_duration_view)
    val bookTimeInfoView: TextView = itemView.findViewById(R.id.book_available_info_view)
    val soldCountView: TextView = itemView.findViewById(R.id.activity_sold_count_view)
    val courseNameView: TextView = itemView.findViewById(R.id.activity_name_view)

}
