/*
 * Shows home feed users in a RecyclerView, where onBindViewHolder reads one HomeFeedEntity per row
 * and fills the ViewHolder's cached views with avatar, name, rating, distance, bio, age, gender
 * styling and activity tags. The list lives in data, which updateItems replaces wholesale and
 * addItems extends at the end, each followed by the matching RecyclerView notification. Tapping an
 * avatar opens ProfileActivity with the row's user id, and for users passing
 * UserStatusManager.hasOpsAuth a long press opens an operations popup.
 */
package com.pelleza.coduck.business.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.api.feed.HomeFeedEntity
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.login.Gender
import com.pelleza.coduck.business.ops.InhouseOperationManager
import com.pelleza.coduck.business.profile.ProfileActivity
import com.pelleza.common.utils.truncate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import unnamed.setOnThrottleClickListener

/**
 * Adapter for displaying home feeds
 */
class HomeFeedAdapter(private var data: List<HomeFeedEntity>) :
    RecyclerView.Adapter<HomeFeedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_feed, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = data[position]
        val context = holder.imageViewProfile.context
        Glide.with(context)
            .load(user.headPic)
            .placeholder(ColorDrawable(context.resources.getColor(R.color.gray4)))
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageViewProfile)
        // Builds the location label: the signed-in user's own row shows only the city, while other
        // rows join city and distance with a middle dot, e.g. city "A" and distance "3km" give
        // "A·3km", a null distance gives "A·", and an empty city falls back to the distance alone
        // or an empty label.
        var distanceOrCity = ""
        if (user.userId == UserStatusManager.userId.value) {
            distanceOrCity = user.city ?: ""
        } else {
            if (!user.city.isNullOrEmpty()) {
                distanceOrCity = "${user.city}·${user.distance ?: distanceOrCity}"
            } else {
                distanceOrCity = user.distance ?: distanceOrCity
            }
        }
        //认证
        holder.verifyView.visibility =
            if (user.recommendStatus == 2) View.VISIBLE else View.GONE
        //距离/城市
        holder.distanceCityTag.let {
            it.text = distanceOrCity
            it.visibility = if (distanceOrCity.isNotEmpty()) View.VISIBLE else View.GONE
        }
        //昵称
        holder.textViewName.text = user.userName
        holder.ratingContainer.visibility = if (user.rating != null) View.VISIBLE else View.GONE
        // The text is set even when the container is hidden, and a null rating becomes the
        // built-in placeholder string.
        holder.textViewRating.text = (user.rating ?: "暂无评价").toString()
        //计算距离
        holder.textViewDistance.text = user.distance ?: "未知"
        //描述内容
        holder.textViewDescription.visibility = if (user.bio.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.textViewDescription.text = user.bio?.truncate(18)
        //年龄性别
        holder.ageView.text = "${user.age}"
        // Any gender value other than Male's ordinal, including null, gets the female icon and
        // background.
        if (user.gender != Gender.Male.ordinal) {
            holder.genderView.setImageResource(R.drawable.ic_female)
            holder.agegenderContainer.setBackgroundResource(R.drawable.agegender_bg_female)
        } else {
            holder.genderView.setImageResource(R.drawable.ic_male)
            holder.agegenderContainer.setBackgroundResource(R.drawable.agegender_bg_male)
        }
        //可预约
        holder.bookEnableTagView.visibility = if (user.isBookAvailable ?: false) View.VISIBLE else View.GONE
        // A null gender is passed on as index 0 of Gender.values(), and missing activity names as
        // an empty list; the tag list's own age and gender badge is hidden because this row
        // already shows one.
        holder.tagListView.bindData(user.age, Gender.values()[user.gender ?: 0], user.activityNames ?: arrayListOf())
        holder.tagListView.setGenderAgeVisible(false)
        // The listener is set on each bind, so a recycled holder opens the profile of the row it
        // currently shows.
        holder.imageViewProfile.setOnThrottleClickListener {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("key_user_id", user.userId)
            context.startActivity(intent)
        }
        if(UserStatusManager.hasOpsAuth()){
            holder.imageViewProfile.setOnLongClickListener {
                user.userId?.toLong()?.let { userId->
                    InhouseOperationManager().showFeedOpsPopup(userId,context)
                }
                // Returning true marks the long press as handled even when the user id is null and
                // no popup opens.
                true
            }
        }
    }

    override fun getItemCount() = data.size

    /**
     * Replaces the whole list and redraws every row, which suits a full refresh.
     */
    fun updateItems(items: List<HomeFeedEntity>) {
        data = items
        notifyDataSetChanged()
    }

    /**
     * Appends for paging: with 10 existing items and 5 new ones, positions 10 through 14 are
     * reported as inserted, so existing rows keep their positions.
     */
    fun addItems(items: List<HomeFeedEntity>) {
        val oldSize = data.size
        data += items
        notifyItemRangeInserted(oldSize, items.size)
    }

    /**
     * Every child view is looked up once here, so binds avoid repeated findViewById calls.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageViewProfile: ImageView = view.findViewById(R.id.imageViewProfile)
        val textViewName: TextView = view.findViewById(R.id.user_name_view)
        val verifyView: ImageView = view.findViewById(R.id.feed_verify_view)
        val textViewRating = view.findViewById<TextView>(R.id.textViewRating)
        val ratingContainer = view.findViewById<RelativeLayout>(R.id.feed_rating_container)
        val textViewDistance: TextView = view.findViewById(R.id.feed_distance_view)
        val textViewDescription = view.findViewById<TextView>(R.id.textViewDescription)
        val tagListView: TagListView = view.findViewById(R.id.feed_tag_list_view)
        val ageView: TextView = view.findViewById(R.id.feed_age_view)
        val bookEnableTagView: RelativeLayout = view.findViewById(R.id.feed_book_enable_tag)
        val distanceCityTag = view.findViewById<TextView>(R.id.feed_distance_city_text)
        val genderView = view.findViewById<ImageView>(R.id.feed_gender_view)
        val agegenderContainer =view.findViewById<RelativeLayout>(R.id.feed_genderage_container)
    }
}
