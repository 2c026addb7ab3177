/*
 * Hosts EditAlbumFragment in edit_album_fragment_container_view and turns off swipe handling by
 * returning true from needDisableSwipe.
 */
package com.pelleza.coduck.business.me

import android.os.Bundle

import androidx.fragment.app.commit

import com.pelleza.coduck.R
import com.pelleza.coduck.databinding.ActivityEditAlbumBinding
import com.pelleza.common.base.CoduckBaseActivity

class AlbumEditActivity : CoduckBaseActivity() {

    private lateinit var mBinding: com.pelleza.coduck.databinding.ActivityEditAlbumBinding

    override fun needDisableSwipe(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityEditAlbumBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.edit_album_fragment_container_view, EditAlbumFragment::class.java, null)
            }
        }
    }
}
