/*
 * Shows the tag editing screen by hosting EditTagsFragment in this activity's layout container.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle
import androidx.fragment.app.add
import androidx.fragment.app.commit

import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.ActivityEditTagsBinding
import com.pelleza.common.base.CoduckBaseActivity

class TagsEditActivity: CoduckBaseActivity() {
    private lateinit var mBinding: ActivityEditTagsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityEditTagsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<EditTagsFragment>(R.id.edit_tags_fragment_container_view)
            }
        }
    }
}
