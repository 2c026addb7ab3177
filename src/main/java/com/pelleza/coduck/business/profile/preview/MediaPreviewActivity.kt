/*
 * Shows a full-screen, swipeable preview of a list of images and videos passed in through intent
 * extras. onCreate reads each Bundle's "url" and "isVideo" values into url/flag pairs and hands
 * them to MediaPreviewAdapter. It then opens the pager at the requested index, and the back button
 * leaves the screen.
 */
package com.pelleza.coduck.business.profile.preview

import android.os.Bundle
import android.view.LayoutInflater
import com.pelleza.coduck.databinding.ActivityMediaPreviewBinding
import com.pelleza.common.base.CoduckBaseActivity
import unnamed.setOnThrottleClickListener

class MediaPreviewActivity : CoduckBaseActivity() {
    companion object {
        const val MEDIA_ITEMS = "media_items"
        const val CURRENT_INDEX = "current_index"
    }

    private lateinit var binding: ActivityMediaPreviewBinding
    private lateinit var mediaPreviewAdapter: MediaPreviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaPreviewBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A missing extra gives an empty list, so the pager shows no pages; a missing index
        // defaults to the first page.
        val mediaItemsBundles = intent.getParcelableArrayListExtra<Bundle>(MEDIA_ITEMS) ?: arrayListOf()
        val currentIndex = intent.getIntExtra(CURRENT_INDEX, 0)

        val mediaList = mediaItemsBundles.map {
            val url = it.getString("url", "")
            val isVideo = it.getBoolean("isVideo", false)
            Pair(url, isVideo)
        }

        // Initialize the ViewPager2 and its adapter
        mediaPreviewAdapter = MediaPreviewAdapter(this)
        mediaPreviewAdapter.setMediaList(mediaList)
        binding.viewPager.adapter = mediaPreviewAdapter
        // The index is set after the adapter is attached, because the pager needs the item count
        // to select a page.
        binding.viewPager.currentItem = currentIndex

        setOnThrottleClickListener(binding.previewBackBtn) {
            onBackPressed()
        }
    }

    override fun needDisableSwipe(): Boolean = true
}
