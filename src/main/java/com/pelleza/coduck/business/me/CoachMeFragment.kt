/*
 * Builds a coach's profile tab out of cards for verification, reviews, wallet, role switching,
 * activities and time management, each opening another screen. onCreateView wires the click
 * handlers, observes shared LiveData in UserStatusManager (rating, role, hasSchedule) and starts
 * fetches through CoachMeViewModel, LicenseViewModel and MyTimeManagerViewModel. Results from
 * SwitchRoleActivity and IdentityActivity return through one activity-result launcher, which may
 * send the role-switch request or re-fetch verification info. When the activity count is zero, a
 * guide popup is posted on a main-thread handler after a delay, and onDestroyView cancels pending
 * posts before dropping the binding.
 */
package com.pelleza.coduck.business.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelleza.coduck.api.schedule.ScheduleService
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.activity.MyActivitiesActivity
import com.pelleza.coduck.business.activity.PublishActivityActivity
import com.pelleza.coduck.business.me.switchRole.SwitchRoleActivity
import com.pelleza.coduck.business.me.switchRole.verify.IdentityActivity
import com.pelleza.coduck.business.profile.comment.UserCommentsActivity
import com.pelleza.coduck.business.timemgr.MyTimeManagerActivity
import com.pelleza.coduck.business.timemgr.MyTimeManagerViewModel
import com.pelleza.coduck.business.wallet.WalletLevelActivity
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentMeCoachBinding
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.AnimUtils
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig
import unnamed.setOnThrottleClickListener

class CoachMeFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; asynchronous callbacks read it with
     * _binding?. so a late result does not touch a destroyed view.
     */
    private var _binding: FragmentMeCoachBinding? = null
    private var guidePopup: BasePopupWindow? = null
    /**
     * Holds the delayed guide post so onDestroyView can cancel it with a single call.
     */
    private val guideHandler = Handler(Looper.getMainLooper())

    /**
     * Throws NullPointerException outside the view lifecycle, so only synchronous view code should
     * use this accessor.
     */
    private val binding: FragmentMeCoachBinding
        get() = _binding!!
    val userService: UserService =
        NetworkManager.retrofit.create(UserService::class.java)
    private var timeService: ScheduleService =
        NetworkManager.retrofit.create(ScheduleService::class.java)

    /**
     * This instance is replaced in onCreateView by the fragment-scoped one, so fetched
     * verification state lives in the provider's instance.
     */
    private var licenseViewModel: LicenseViewModel = LicenseViewModel()
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started. Both extras are checked independently, so one result can trigger both
     * the role switch and the identity refresh.
     */
    private val resultDataLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 处理返回结果
                if (result.data?.getBooleanExtra("verified", false) == true) {
                    // A verified identity returned from the launched screen goes straight to the
                    // server-side role switch.
                    doSwitchRole()
                }
                if (result.data?.getBooleanExtra("shouldRefreshIdentity", false) == true) {
                    refreshIdentity()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeCoachBinding.inflate(inflater, container, false)
        val root = binding.root

        binding.meCardVerify.setOnThrottleClickListener {
            onVerifyCardClick()
        }
        binding.meCardReview.setOnThrottleClickListener {
            val intent = Intent(context, UserCommentsActivity::class.java)
            intent.putExtra("userId", UserStatusManager.userId.value)
            (activity as CoduckBaseActivity).startActivity(intent)
        }

        UserStatusManager.rating.observe(viewLifecycleOwner) { rating ->
            if (rating==0f)
            binding.meReviewText.text = "暂无评价"
            else
                binding.meReviewText.text = rating?.toString() ?: "暂无评价"
        }
        binding.meCardWallet.setOnThrottleClickListener {
            gotoWallet()
        }

        binding.meSwitchRoleText.text = "当前为${UserStatusManager.role.value?.displayText}"
        binding.meSwitchRoleBtn.setOnThrottleClickListener {
            resultDataLauncher.launch(
                Intent(
                    activity,
                    SwitchRoleActivity::class.java
                )
            )
            // Called right after launch so the slide animation applies to the transition into
            // SwitchRoleActivity.
            activity?.overridePendingTransition(
                com.pelleza.common.R.anim.slide_in_right,
                com.pelleza.common.R.anim.slide_out_left
            )
        }
        UserStatusManager.role.observe(viewLifecycleOwner) {
            binding.meSwitchRoleText.text = "当前为${UserStatusManager.role.value?.displayText}"
        }

        binding.meActivitiesManageBtnContainer.setOnThrottleClickListener {
            (context as CoduckBaseActivity).startActivity(
                Intent(
                    context,
                    MyActivitiesActivity::class.java
                )
            )
        }
        binding.meTimeManageBtnContainer.setOnThrottleClickListener {
            (context as CoduckBaseActivity).startActivity(
                Intent(
                    context,
                    MyTimeManagerActivity::class.java
                )
            )
        }

        // Scoped to the fragment, so the activity count survives view recreation while the
        // fragment lives.
        var coachMeViewModel = ViewModelProvider(this).get(CoachMeViewModel::class.java)



        // Sets the text from the current value before the observer is attached; the observer then
        // keeps it in step with later updates.
        binding.meActivitiesCountView.text = "${coachMeViewModel.activityCount.value}项"
        coachMeViewModel.activityCount.observe(viewLifecycleOwner) {
            binding.meActivitiesCountView.text = "${coachMeViewModel.activityCount.value}项"
        }
        // Only a successful fetch returning zero, while the view still exists, schedules the
        // guide.
        coachMeViewModel.fetchActivityCount { success, count ->
            if (success) {
                if(count==0L && _binding != null){
                    // Waits 1000 ms before trying to show the guide; onDestroyView removes this
                    // post, so it never fires after the view is gone.
                    guideHandler.postDelayed({
                        tryShowActivityGuide()
                    }, 1000)
                }
            }

        }

        // Both refreshIdentity and onVerifyCardClick read this provider-scoped instance, so the
        // click check sees the result of this fetch.
        licenseViewModel = ViewModelProvider(this).get(LicenseViewModel::class.java)
        refreshIdentity()

        //time manage

        UserStatusManager.hasSchedule.observe(viewLifecycleOwner) { hasSchedule ->
            if (hasSchedule) {
                binding.meTimeCountView.text = "开放中"
            } else {
                binding.meTimeCountView.text = "待开放"
            }

        }
        // Schedule shows as open only when both flags are true; for example, a schedule that
        // exists while time management is not opened shows "待开放".
        var myTimeManagerViewModel = ViewModelProvider(this).get(MyTimeManagerViewModel::class.java)
        myTimeManagerViewModel.checkHasSchedule { hasSchedule, timeManageOpened ->
            UserStatusManager.hasSchedule.value = hasSchedule && timeManageOpened

        }

        return root
    }

    private fun tryShowActivityGuide() {
        // The flag lives in UserStatusManager, so the guide appears at most once while that flag
        // stays set, whichever button the user presses.
        if (UserStatusManager.isActivityGuideShown) {
            return
        }
        else
        {

                // The popup is kept in a field so the button handlers inside its own config can
                // dismiss it.
                guidePopup = QuickPopupBuilder.with(this)
                    .contentView(com.pelleza.coduck.R.layout.activity_guide_popup)
                    .config(
                        QuickPopupConfig()
                            .withShowAnimation(AnimUtils.createPopupShowAnim())
                            .withDismissAnimation(AnimUtils.createPopupDismissAnim())
                            .gravity(Gravity.CENTER)
                            .withClick(com.pelleza.coduck.R.id.confirm_btn,{
                                (activity as CoduckBaseActivity).startActivity(
                                    Intent(
                                        activity,
                                        PublishActivityActivity::class.java
                                    )
                                )
                                // Confirm opens the publish screen first and then closes the
                                // popup; cancel only closes it.
                                guidePopup?.dismiss()
                            })
                            .withClick(com.pelleza.coduck.R.id.cancel_btn,{
                                guidePopup?.dismiss()
                            })
                    ).show()

            // Set immediately after show, not in the click handlers, so dismissing the popup any
            // other way still counts as shown.
            UserStatusManager.isActivityGuideShown = true
        }
    }

    private fun gotoWallet()
    {
        (context as CoduckBaseActivity).startActivity(
            Intent(
                context,
                WalletLevelActivity::class.java
            )
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message on this handler, including the
        // delayed guide.
        guideHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    /**
     * Sends the switch request on the IO dispatcher and returns to lifecycleScope's main thread
     * for toasts and the role update. A failed HTTP status, a null body, success false and a
     * thrown exception each show the failure toast; context?.let skips the toast once the fragment
     * is detached.
     */
    private fun doSwitchRole() {
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    userService.switchUserType()
                }
                if (response.isSuccessful && response.body() != null) {
                    val switchResponse = response.body()!!
                    if (switchResponse.success) {
                        context?.let {
                            ToastUtil.showToast(it, "切换身份成功")
                        }

                        val roleStr =
                            switchResponse.data?.userType ?: Role.User.displayText
                        val role = Role.fromDisplayText(roleStr)
                        // Updating the shared role triggers the role observer above, which
                        // rewrites the switch-role label.
                        UserStatusManager.updateRole(role ?: Role.User)

                    } else {
                        context?.let {
                            ToastUtil.showToast(it, "切换身份失败")
                        }
                    }
                } else {
                    context?.let {
                        ToastUtil.showToast(it, "切换身份失败")
                    }
                }

            } catch (ex: Exception) {
                // The exception message is logged under a fixed tag, with an empty string when the
                // message is null.
                PelleZaLogger.e("mecoachtab", ex.message ?: "")
                context?.let {
                    ToastUtil.showToast(it, "切换身份失败")
                }

            }
        }
    }

    /**
     * Shows the number of returned verification records, such as "2项" for two; a failed fetch or a
     * null list shows "0项".
     */
    private fun refreshIdentity() {
        licenseViewModel.fetchVerifyInfos { success, reason, verifyInfos ->
            if (success && verifyInfos != null) {
                _binding?.meVerifyCountView?.text = "${verifyInfos!!.size}项"
            } else {
                _binding?.meVerifyCountView?.text = "0项"
            }
        }
    }

    private fun onVerifyCardClick() {
        // Clicks do nothing until the first verification fetch has finished. A verified identity
        // opens LicenseActivity directly; otherwise IdentityActivity is launched through the
        // result launcher, so a returned result can trigger a switch or a refresh.
        if (licenseViewModel.fetchedVerifyInfo) {
            if (licenseViewModel.identityVerified()) {
                (context as CoduckBaseActivity).startActivity(
                    Intent(
                        context,
                        LicenseActivity::class.java
                    )
                )
            } else {
                resultDataLauncher.launch(Intent(activity, IdentityActivity::class.java))
                activity?.overridePendingTransition(
                    com.pelleza.common.R.anim.slide_in_right,
                    com.pelleza.common.R.anim.slide_out_left
                )
            }
        }
    }

}
