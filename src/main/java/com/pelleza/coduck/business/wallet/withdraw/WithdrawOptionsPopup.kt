/*
 * Shows the given cards as a vertical list inside a popup with show and dismiss animations. The
 * cards go into a list live data when the popup is built, and the adapter starts observing it once
 * the views exist. The selection callback is passed straight to the adapter. The add button asks
 * the hosting withdraw screen to start binding a card and then closes the popup.
 */
package com.pelleza.coduck.business.wallet.withdraw

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.wallet.CardInfo
import com.pelleza.coduck.common.ui.ListLiveData
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.setOnThrottleClickListener

class WithdrawOptionsPopup(context: Context, cards: ArrayList<CardInfo>, onSelect: (CardInfo) -> Unit) : BasePopupWindow(context) {
    private val cardsInfo:ListLiveData<CardInfo> = ListLiveData()
    private val cardAdapter = CardInfoAdapter()
    private lateinit var cardsListView:RecyclerView
    private lateinit var addCardBtn:RelativeLayout
    private lateinit var closeBtn:ImageView

    init{
        setContentView(R.layout.popup_withdraw_options)
        // Loads the cards into the live data at construction; the adapter is only connected to it
        // later, in onViewCreated.
        cardsInfo.dataSetChanged(cards)
        cardAdapter.bindListener(onSelect)
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimUtils.createShowAnim()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimUtils.createDismissAnim()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        cardsListView = findViewById(R.id.withdraw_cards_list_view)
        cardsListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cardsListView.adapter = cardAdapter
        // The popup's context must be a CoduckBaseActivity, because it is passed to bindLiveData;
        // any other context makes this cast throw ClassCastException.
        cardAdapter.bindLiveData(context as CoduckBaseActivity, cardsInfo)


        addCardBtn = findViewById(R.id.add_new_card_btn)
        addCardBtn.setOnThrottleClickListener {
            onAddCardClick()
        }

        closeBtn = findViewById(R.id.withdraw_options_close)
        closeBtn.setOnThrottleClickListener {
            this.dismiss()
        }
    }

    private fun onAddCardClick(){
        // This path works only when the popup was opened from WithDrawActivity; any other host
        // makes this cast throw.
        val context = context as WithDrawActivity

        context.gotoBindCard()
        // Closes the popup after the bind-card flow has been started.
        dismiss()
    }
}
