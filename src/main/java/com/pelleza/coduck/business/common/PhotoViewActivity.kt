/*
 * Shows one image, loaded by Glide from a URL passed in the starting intent, in a zoomable photo
 * view with a back button.
 */
package com.pelleza.coduck.business.common

import android.os.Bundle
import com.pelleza.coduck.databinding.ActivityPhotoViewBinding
import com.pelleza.common.base.CoduckBaseActivity
import com.bumptech.glide.Glide
import unnamed.setOnThrottleClickListener

class PhotoViewActivity: CoduckBaseActivity() {
    private lateinit var mBinding: ActivityPhotoViewBinding
    companion object {
        /**
         * Intent extra key under which callers pass the image URL.
         */
        const val KEY_IMAGE_URL = "IMAGE_URL"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPhotoViewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // Zoom is limited to between the original size and five times larger.
        mBinding.photoView.maximumScale = 5f
        mBinding.photoView.minimumScale = 1f

        val imageUrl = intent.getStringExtra(KEY_IMAGE_URL)
        Glide.with(this)
            .load(imageUrl)
            .into(mBinding.photoView)

        // The back button runs the same path as the system back action.
        mBinding.backBtn.setOnThrottleClickListener {
            onBackPressed()
        }
    }
}
