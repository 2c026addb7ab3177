/*
 * Shows a list of verification entries in a RecyclerView, inflating one item layout per entry.
 * Each bound row gets the entry's name and description, a question button that toasts the entry's
 * explanation when it has one, and an icon picked by type and loaded through Glide. Each bound
 * holder is also stored by position in an array sized from the list at construction.
 */
package com.pelleza.coduck.business.profile.cert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.profile.IdVerifyInfo
import com.pelleza.coduck.common.ui.ToastUtil
import com.bumptech.glide.Glide
import unnamed.setOnThrottleClickListener

class ProfileCertAdapter(private val context: Context,  private val certList: List<IdVerifyInfo>) :
    RecyclerView.Adapter<ProfileCertAdapter.ViewHolder>() {

    /**
     * The size is fixed when the adapter is created, so if the list later holds more items, the
     * extra positions are skipped by the range check in onBindViewHolder.
     */
    private var viewHolders: Array<ViewHolder?> = arrayOfNulls(certList.size)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.profile_verify_icon)
        val titleTextView: TextView = itemView.findViewById(R.id.profile_verify_title_text)
        val questionBtn: Button = itemView.findViewById(R.id.profile_verify_question_btn)
        val descTextView: TextView = itemView.findViewById(R.id.profile_verify_desc_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_profile_cert, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= 0 && position < viewHolders.size) {
            viewHolders[position] = holder
        }
        // With no explanation, the button is set INVISIBLE rather than GONE, so it still takes its
        // space in the row.
        if (certList[position].explanation.isNotEmpty()) {
            holder.questionBtn.visibility = View.VISIBLE
            // The listener captures the position at bind time and reads that list entry's
            // explanation when clicked.
            holder.questionBtn.setOnThrottleClickListener {
                ToastUtil.showToast(context, certList[position].explanation)
            }
        } else {
            holder.questionBtn.visibility = View.INVISIBLE
        }
        holder.titleTextView.text = certList[position].verifyName
        holder.descTextView.text = certList[position].verifyDesc
       val iconId = when (certList[position].verifyType) {
            0 -> "ic_identity_verify"
            1 -> "ic_avatar_verify"
            2 -> "ic_education_verify"
            else -> ""

        }
        // Types other than 0, 1 and 2 skip the load and clear the view's current drawable.
        if (iconId.isNotEmpty()) {
            // getIdentifier turns the drawable name into a resource id at runtime, looked up in
            // this app's package.
            Glide.with(context).load(context.resources.getIdentifier(iconId, "drawable", context.packageName)).into(holder.iconImageView)
        } else {
            Glide.with(context).clear(holder.iconImageView)
        }
    }

    override fun getItemCount(): Int {
        return certList.size
    }
}
