/*
 * Shows a list of wallet records in a RecyclerView, one inflated card per record. The adapter
 * holds its own list, which updateItems replaces wholesale and addItems extends at the end, each
 * followed by the matching change notice so the view rebinds. onBindViewHolder fills a cached
 * ViewHolder from one record: signed amount and colour, type icon, date and balance.
 */
package com.pelleza.coduck.business.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelleza.coduck.R
import com.pelleza.coduck.api.wallet.WalletOrderType
import com.pelleza.coduck.api.wallet.WalletRecordEntity
import com.pelleza.common.utils.FormatUtils

class WalletRecordsAdapter(private var data: List<WalletRecordEntity>) :
    RecyclerView.Adapter<WalletRecordsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_record_card_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = data.size

    fun updateItems(items: List<WalletRecordEntity>) {
        data = items
        notifyDataSetChanged()
    }

    fun addItems(items: List<WalletRecordEntity>) {
        // The old size is taken before concatenation: with 10 records and 5 new ones, the notice
        // covers positions 10 to 14.
        val now = data.size
        data = data + items
        notifyItemRangeInserted(now, items.size)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.recordTitleView.text = item.recordTitle
        // Pay wins over income, and null counts as 0.0; anything under 0.01 falls to the zero
        // branch, so pay 5.0 with income 3.0 shows a minus sign in black.
        if ((item.pay?:0.0) >= 0.01) {
            holder.recordAmountView.text = "-" + FormatUtils.formatIncomeAmount(item.pay?:0.0)
            holder.recordAmountView.setTextColor(holder.dateView.context.resources.getColor(com.pelleza.common.R.color.black))
        }
        else if ((item.income?:0.0) >= 0.01) {
            holder.recordAmountView.text = "+" + FormatUtils.formatIncomeAmount(item.income?:0.0)
            holder.recordAmountView.setTextColor(holder.recordAmountView.resources.getColor(R.color.red))
        }
        else {
            holder.recordAmountView.text = FormatUtils.formatIncomeAmount(0.0)
            holder.recordAmountView.setTextColor(holder.dateView.context.resources.getColor(com.pelleza.common.R.color.black))
        }

        // The type is matched on the enum description strings; a null or unknown type keeps the
        // order icon and overwrites the amount set above with a fixed label.
        if (item.orderType != null && item.orderType == WalletOrderType.WITHDRAW.description) {
            holder.recordTypeIcon.setImageResource(R.drawable.record_type_withdraw)
        } else if (item.orderType != null && item.orderType == WalletOrderType.INCOME.description) {
            holder.recordTypeIcon.setImageResource(R.drawable.record_type_order)
        } else {
            holder.recordTypeIcon.setImageResource(R.drawable.record_type_order)
            holder.recordAmountView.text = "未知"
        }
        holder.dateView.text = item?.orderTimeDisplay
        holder.leftAmountView.text = "余额：" + FormatUtils.formatWalletAmount(item.balance ?: 0.0) + "元"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        /**
         * Views are looked up once per inflated card, so binding does not search the layout again.
         */
        val recordTypeIcon = view.findViewById(R.id.record_type_icon) as ImageView
        val recordTitleView = view.findViewById(R.id.record_title) as TextView
        val recordAmountView = view.findViewById(R.id.record_amount_text) as TextView
        val leftAmountView = view.findViewById(R.id.left_amount_text) as TextView
        val dateView = view.findViewById(R.id.record_date) as TextView
    }
}
