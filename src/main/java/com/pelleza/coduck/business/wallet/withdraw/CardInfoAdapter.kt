/*
 * Shows CardInfo items as rows and tracks one selected card. A row click stores that card, redraws
 * every row so only the matching row shows its check box, then passes the card to the listener set
 * through bindListener.
 */
package com.pelleza.coduck.business.wallet.withdraw

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelleza.coduck.R
import com.pelleza.coduck.api.wallet.CardInfo
import com.pelleza.coduck.common.ui.ListLiveDataAdapter

class CardInfoAdapter : ListLiveDataAdapter<CardInfoViewHolder, CardInfo>() {

    private var onSelect: ((CardInfo) -> Unit)? = null

    /**
     * Null until the first click, so at first no row shows the check box.
     */
    private var selectedCard: CardInfo? = null

    fun bindListener(listener: (CardInfo) -> Unit) {
        onSelect = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardInfoViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_card_info_layout, parent, false)
        return CardInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardInfoViewHolder, position: Int) {
        holder.bind(mDataList[position],selectedCard) {
            selectedCard = it
            // Every row is redrawn so the previously selected row hides its check box as well.
            notifyDataSetChanged()

            onSelect?.invoke(it)
        }
    }

}
