/*
 * Inflates the notice layout through view binding and gives both containers a white background
 * with rounded corners. One GradientDrawable instance is set on both views, so any change to it
 * shows on each.
 */
package com.pelleza.coduck.business.timemgr

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import com.pelleza.coduck.databinding.ActivityMyTimeManagerNoticeBinding
import com.pelleza.common.base.CoduckBaseActivity

class MyTimeManagerNoticeActivity : CoduckBaseActivity() {
    private lateinit var binding: ActivityMyTimeManagerNoticeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyTimeManagerNoticeBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor("#FFFFFF"))
        // The radius is in pixels, not dp.
        drawable.setCornerRadius(14f)

        binding.timemgrContainer1.setBackground(drawable)
        binding.timemgrContainer2.setBackground(drawable)
    }
}
