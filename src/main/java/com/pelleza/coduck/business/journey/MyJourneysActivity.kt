/*
 * Hosts a MyJourneysFragment built with isMainTab false inside fragment_container and adds a close
 * button that finishes the activity. The fragment is added only on first creation. After
 * recreation the fragment manager restores the existing one, so a second copy is not stacked.
 */
package com.pelleza.coduck.business.journey

import android.os.Bundle
import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.ActivityMyJourneysBinding
import com.pelleza.common.base.CoduckBaseActivity
import unnamed.setOnThrottleClickListener

class MyJourneysActivity : CoduckBaseActivity() {

    private lateinit var binding: ActivityMyJourneysBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyJourneysBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MyJourneysFragment(isMainTab = false)) // 传 false 表示非主 Tab
                .commit()
        }

        binding.titleBarCloseBtn.setOnThrottleClickListener {
            finish()
        }
    }
}
