/*
 * A compound view that inflates its own child layout once its XML inflation finishes, then caches
 * those children. bindData fills an age and gender badge and a horizontal tag list backed by
 * FeedTagsAdapter, and both are drawn with the background resource held in tagBgResId. Because the
 * children are lateinit, bindData and setGenderAgeVisible work only after onFinishInflate has run.
 */
package com.pelleza.coduck.business.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.business.login.Gender
import com.pelleza.common.utils.FormatUtils

class TagListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var tagsView: RecyclerView
    private lateinit var ageView: TextView
    private lateinit var genderView:ImageView
    private lateinit var agegenderContainerView: RelativeLayout
    private var tagBgResId:Int = R.drawable.feed_item_tag_bg

    override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.view_feed_tag_list, this, true)
        bindView()
    }

    /**
     * Only stores the resource; it takes effect at the next bindData call, which applies it to the
     * badge and passes it to the tag adapter.
     */
    fun setTagBgColor(redId:Int){
        tagBgResId = redId
    }

    fun setGenderAgeVisible(visible:Boolean){
        agegenderContainerView.visibility = if(visible) View.VISIBLE else View.GONE
    }

    private fun bindView(){
        agegenderContainerView = findViewById(R.id.genderViewContainer)
        ageView = findViewById(R.id.ageView)
        genderView = findViewById(R.id.genderIconView)
        tagsView = findViewById(R.id.feedTagListView)
    }

    fun bindData(age:Int,gender:Gender,tags:ArrayList<String>){
        agegenderContainerView.setBackgroundResource(tagBgResId)
        ageView.text = FormatUtils.formatAgeText(age)
        if (gender == Gender.Male) {
            genderView.setImageResource(R.drawable.ic_male)
        } else if (gender == Gender.Female) {
            genderView.setImageResource(R.drawable.ic_female)
        }
        // A new layout manager and adapter are created on every bind, so the list shows exactly
        // the tags passed in this call.
        tagsView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        tagsView.adapter = FeedTagsAdapter(tags,tagBgResId)
    }

}
