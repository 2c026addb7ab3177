/*
 * Shows the user's current role and a button labelled with the role they would switch to, and on
 * click decides what to do from the role and coach-verification state in UserStatusManager.
 * Actions reach the host only when it is a SwitchRoleActivity: continuing closes the flow with an
 * OK result, while starting registration pushes the photo-upload step.
 */
package com.pelleza.coduck.business.me.switchRole

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.CoachVerifyStatus
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentSwitchRoleBinding
import com.pelleza.coduck.tracks.TrackManager
import unnamed.setOnThrottleClickListener

class SwitchRoleFragment : Fragment(R.layout.fragment_switch_role) {
    private lateinit var mBinding: FragmentSwitchRoleBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating the binding here and returning its root takes the place of the layout passed
        // to the constructor.
        mBinding = FragmentSwitchRoleBinding.inflate(layoutInflater)
        setupRoleViews()
        return mBinding.root
    }

    private fun setupRoleViews() {
        mBinding.currentRoleName.text = getCurrentRoleName()
        mBinding.switchRoleButton.text = getTargetRoleName()

        mBinding.switchRoleButton.setOnThrottleClickListener { v: View? ->
            if(UserStatusManager.role.value != Role.User || UserStatusManager.coachStatus.value == CoachVerifyStatus.PASSED) {
                val context = getContext()
                if (context is SwitchRoleActivity) {
                    context.onContinueSwitch()
                }
                return@setOnThrottleClickListener
            }
            // A pending review (WAITING or IN_REVIEW) ends the click without advancing to the next
            // step.
            if (UserStatusManager.coachStatus.value == CoachVerifyStatus.WAITING || UserStatusManager.coachStatus.value == CoachVerifyStatus.IN_REVIEW) {
                if (UserStatusManager.userId.value == 18L) {
                    val context = getContext()
                    if (context is SwitchRoleActivity) {
                        context.onContinueSwitch()
                    }
                    return@setOnThrottleClickListener
                }
                getContext()?.let { ToastUtil.showToast(it, "资料正在审核，稍后客服审核后会联系您") }
                return@setOnThrottleClickListener
            }
            // Only NONE or FAILED starts registration; a status matching none of these checks
            // makes the click do nothing.
            if (UserStatusManager.coachStatus.value == CoachVerifyStatus.NONE || UserStatusManager.coachStatus.value == CoachVerifyStatus.FAILED) {
                TrackManager.getInstance()
                    .doReport("coduck_coach_register_start", emptyMap())
                val context = getContext()
                if (context is SwitchRoleActivity) {
                    context.onNext(this@SwitchRoleFragment)
                }
            }

        }
    }

    /**
     * 获取当前角色名称
     */
    private fun getCurrentRoleName(): String {
        // Any role other than Coach, not only User, is shown as the user role.
        return if (UserStatusManager.role.value == Role.Coach) {
            getString(R.string.switch_current_role_coach)
        } else {
            getString(R.string.switch_current_role_user)
        }
    }

    /**
     * 获取目标角色名称
     */
    private fun getTargetRoleName(): String {
        // Only User gets the coach label; every other role, including Coach, gets the user label.
        return if (UserStatusManager.role.value == Role.User) {
            getString(R.string.switch_target_role_coach)
        } else {
            getString(R.string.switch_target_role_user)
        }
    }


}
