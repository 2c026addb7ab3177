/*
 * Hosts a multi-step identity verification flow as fragments stacked in one container, starting
 * with IdentityEditFragment. Steps drive navigation through the SwitchRoleHandler callbacks:
 * onNext pushes the following step, onBack pops the given one, and onContinueSwitch or onFinish
 * put a flag into the launching intent and return it as RESULT_OK. The fragments list mirrors what
 * is committed to the container. Attach and detach events call refreshSwipeGesture so it follows
 * the current stack.
 */
package com.pelleza.coduck.business.me.switchRole.verify

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.me.switchRole.SwitchRoleHandler
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityIdentityBinding
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.CoduckBaseActivity

class IdentityActivity : CoduckBaseActivity(), SwitchRoleHandler {

    private lateinit var mBinding: ActivityIdentityBinding
    private val userService = NetworkManager.retrofit.create(UserService::class.java)

    /**
     * Steps in the order they were added; every add or remove commit below updates this list
     * alongside the container.
     */
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityIdentityBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding.root)
        // The true flag makes the callbacks recursive, so child fragments attaching or detaching
        // inside a step also call refreshSwipeGesture.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(
                fm: FragmentManager,
                f: Fragment,
                context: Context
            ) {
                super.onFragmentAttached(fm, f, context)
                refreshSwipeGesture()
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                super.onFragmentDetached(fm, f)
                refreshSwipeGesture()
            }
        }, true)
        val identityFragment = IdentityEditFragment()
        // After recreation the FragmentManager has already re-added the saved steps, so adding a
        // new first step here would put a duplicate on top.
        if (savedInstanceState == null) {
            fragments.add(identityFragment)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.identity_fragment_container_view, identityFragment)
            }
        } else {
            // Rebuilds the list from the restored fragments, keeping only those that live in the
            // step container.
            fragments.addAll(supportFragmentManager.fragments.filter { it.id == R.id.identity_fragment_container_view })
            // The restored steps attached before the callbacks above were registered.
            refreshSwipeGesture()
        }
    }

    override fun onContinueSwitch() {
        // This path reports "verified" as true, while onFinish reports "shouldRefreshIdentity"
        // instead.
        intent.putExtra("verified", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBack(fragment: Fragment) {
        fragments.remove(fragment)
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            remove(fragment)
        }
    }

    override fun onNext(fragment: Fragment) {
        // Only IdentityEditFragment has a next step; any other fragment maps to null, so the call
        // does nothing.
        val targetFragment = when (fragment) {
            is IdentityEditFragment -> FaceImageFragment()
            else -> null
        }
        if (targetFragment != null) {
            fragments.add(targetFragment)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.identity_fragment_container_view, targetFragment)
            }
        }
    }

    override fun onFinish(verified: Boolean) {
        // The toast appears only on success, but the result below is still RESULT_OK when verified
        // is false; the caller reads the extra to tell them apart.
        if (verified) {
            ToastUtil.showToast(this, "认证成功")
        }
        intent.putExtra("shouldRefreshIdentity", verified)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
