/*
 * Supplies ViewPager2 with one MediaPreviewFragment per url/flag pair, in list order, from a list
 * the adapter keeps itself.
 */
package com.pelleza.coduck.business.profile.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MediaPreviewAdapter(
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    private val mediaList = mutableListOf<Pair<String, Boolean>>()

    /**
     * Copies the given pairs into the adapter's own list, replacing any earlier ones, then tells
     * the pager to rebuild its pages.
     */
    fun setMediaList(list: List<Pair<String, Boolean>>) {
        this.mediaList.clear()
        this.mediaList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mediaList.size

    override fun createFragment(position: Int): Fragment {
        return MediaPreviewFragment.newInstance(mediaList[position].first, mediaList[position].second)
    }
}
