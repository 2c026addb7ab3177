/*
 * Fills one card row with a bank icon, a formatted card name, and a check box shown only for the
 * selected card. A click on the row container passes this row's card to the adapter's callback
 * through setOnThrottleClickListener.
 */
package com.pelleza.coduck.business.wallet.withdraw

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.wallet.CardInfo
import unnamed.setOnThrottleClickListener

class CardInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val cardNameView = itemView.findViewById<TextView>(R.id.item_bank_card_name)
    private val rootView = itemView.findViewById<RelativeLayout>(R.id.item_card_info_container)
    private val cardIconView = itemView.findViewById<ImageView>(R.id.item_bank_icon_view)
    private val selectView = itemView.findViewById<CheckBox>(R.id.card_selected_toggle_button)

    fun bind(cardInfo: CardInfo, selectedCardInfo: CardInfo?, onSelect: (CardInfo) -> Unit) {
        cardIconView.setImageResource(cardInfo.bankType.icon)
        cardNameView.text = cardInfo.formatCardName()

        // == calls CardInfo's equals, so the selected match depends on how that is defined; GONE
        // also removes the check box's space.
        selectView.visibility = if (cardInfo == selectedCardInfo) View.VISIBLE else View.GONE

        // The listener is set again on each bind, so a recycled view reports the card it currently
        // shows.
        rootView.setOnThrottleClickListener {
            onSelect.invoke(cardInfo)
        }
    }
}
