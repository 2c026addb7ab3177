/*
 * Runs the multi-step flow for switching a user to the coach role, stacking one step fragment per
 * screen in a single container. Steps call back through SwitchRoleHandler: onNext pushes the
 * following step, onBack pops the given one, onContinueSwitch closes with an OK result, and
 * onFinish asks the server to switch the user type. The fragments list mirrors the stacked steps
 * in order and must change alongside every add or remove, because the swipe state is refreshed
 * from it whenever a fragment attaches or detaches.
 */
package com.pelleza.coduck.business.me.switchRole

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.me.switchRole.verify.FaceImageFragment
import com.pelleza.coduck.business.me.switchRole.verify.IdentityEditFragment
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivitySwitchRoleBinding
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwitchRoleActivity : CoduckBaseActivity(), SwitchRoleHandler {
    val userService: UserService = NetworkManager.retrofit.create(UserService::class.java)
    private lateinit var mBinding: ActivitySwitchRoleBinding
    /**
     * Steps in push order; the last element is the step currently on top.
     */
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySwitchRoleBinding.inflate(layoutInflater)
        val view = mBinding.root
        setContentView(view)
        // Passing true makes the callbacks fire for fragments nested inside the steps too, so any
        // attach or detach refreshes the swipe state.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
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
            },
            true
        )
        val initFragment = SwitchRoleFragment()

        // Only a fresh start adds the first step; after recreation the FragmentManager has already
        // restored the steps, so adding initFragment again would stack a duplicate.
        if (savedInstanceState == null) {
            fragments.add(initFragment)
            supportFragmentManager.commit {
                setReorderingAllowed(true)

                add(R.id.switch_role_fragment_container_view, initFragment)
            }
        } else {
            // Rebuilds the list from restored fragments in the step container, ignoring any held
            // in other containers.
            fragments.addAll(supportFragmentManager.fragments.filter { it.id == R.id.switch_role_fragment_container_view })
            // The restored steps attached before the callbacks above were registered.
            refreshSwipeGesture()
        }
    }


    /**
     * Swipe is off only while the photo-upload step is on top; an empty list returns false instead
     * of calling last() on it.
     */
    override fun needDisableSwipe(): Boolean {
        print("[qys] fragments = $fragments")
        return fragments.isNotEmpty() && fragments.last() is UploadPhotosFragment
    }

    override fun onContinueSwitch() {
        intent.putExtra("verified", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The list is updated before the removal commit is queued, so when the detach callback
     * refreshes the swipe state the new top is already last.
     */
    override fun onBack(fragment: Fragment) {
        fragments.remove(fragment)
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            remove(fragment)
        }
    }

    /**
     * Maps each step to its successor: SwitchRoleFragment → UploadPhotosFragment →
     * EditCoachBioFragment → IdentityEditFragment → FaceImageFragment; any other step, including
     * FaceImageFragment, changes nothing.
     */
    override fun onNext(fragment: Fragment) {
        var nextFragment: Fragment? = null
        if (fragment is SwitchRoleFragment) {
            nextFragment = UploadPhotosFragment()
        } else if (fragment is UploadPhotosFragment) {
            nextFragment = EditCoachBioFragment()
        } else if (fragment is EditCoachBioFragment) {
            nextFragment = IdentityEditFragment()
        } else if (fragment is IdentityEditFragment) {
            nextFragment = FaceImageFragment()
        }
        if (nextFragment != null) {
            // Steps are added on top rather than replaced, so earlier ones stay underneath and
            // onBack reveals the previous step.
            fragments.add(nextFragment)
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.switch_role_fragment_container_view, nextFragment)
            }
        }
    }

    /**
     * The request runs on the IO dispatcher, and the reply is handled back in lifecycleScope,
     * which cancels it if the activity is destroyed.
     */
    override fun onFinish(verified: Boolean) {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.switchUserType()
                }
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.success) {
                        TrackManager.getInstance()
                            .doReport("coduck_coach_register_complete", emptyMap())
                        // A missing data or userType, or text matching no Role, falls back to
                        // Role.User; for example, null data gives Role.User.displayText, which
                        // maps back to Role.User.
                        val roleString = body.data?.userType ?: Role.User.displayText
                        val role = Role.fromDisplayText(roleString) ?: Role.User
                        UserStatusManager.updateRole(role)
                        ToastUtil.showToast(this@SwitchRoleActivity, "感谢你的申请入驻，请留意可搭呀官方客服消息")
                        finish()
                        return@launch
                    }
                }

                // Reached when the HTTP call failed, the body was empty or success was false: the
                // container is reset to a fresh first step and a failure toast is shown.
                goback2SwitchRole()
                ToastUtil.showToast(this@SwitchRoleActivity, "切换身份失败")
            } catch (e: Exception) {
                PelleZaLogger.e("settings", e.message ?: "")
                goback2SwitchRole()
                ToastUtil.showToast(this@SwitchRoleActivity, "切换身份失败")
            }
        }
    }

    private fun goback2SwitchRole() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.switch_role_fragment_container_view, SwitchRoleFragment::class.java, null)
        }
    }
}
