/*
 * Builds the profile screen: a badge with the order count, a wallet entry, and a label for the
 * current role with a button to switch it. onCreateView inflates the binding, sets up click
 * handlers, observes UserStatusManager.role and starts one order-count request. Switching the role
 * takes two steps. SwitchRoleActivity is launched for a result, and only a RESULT_OK whose
 * "verified" extra is true leads to doSwitchRole. doSwitchRole calls the server and passes the
 * returned role to UserStatusManager, which fires the role observer to refresh the label and ask
 * the ReddotViewModel for the order count.
 */
package com.pelleza.coduck.business.me

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.pelleza.coduck.api.order.JourneyService
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.journey.MyJourneysActivity
import com.pelleza.coduck.business.me.switchRole.SwitchRoleActivity
import com.pelleza.coduck.business.wallet.WalletLevelActivity
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentMeBinding
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.PelleZaLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setOnThrottleClickListener

class MeFragment : Fragment() {

    private var _binding: FragmentMeBinding? = null
    private lateinit var reddotViewModel: ReddotViewModel
    val userService = NetworkManager.retrofit.create(UserService::class.java)
    val journeyService = NetworkManager.retrofit.create(JourneyService::class.java)

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * The launcher is registered as a field initializer, so it exists before the fragment is
     * started, as registerForActivityResult requires. A cancelled result, or one without a true
     * "verified" extra, does nothing.
     */
    private val resultDataLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // You will receive the result here in result.data
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data

            // The value is a nullable Boolean because data may be null, and comparing it with true
            // treats null as not verified.
            val verified = data?.getBooleanExtra("verified", false)
            if(verified == true){
                doSwitchRole()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentMeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        reddotViewModel = ViewModelProvider(this).get(ReddotViewModel::class.java)

        binding.meCardOrders.setOnThrottleClickListener {
            reddotViewModel.resetOrderCount()

            // The cast requires the host activity to be a CoduckBaseActivity.
            val intent = Intent(context, MyJourneysActivity::class.java)
            (context as CoduckBaseActivity).startActivity(intent)
        }

        binding.meCardWallet.setOnThrottleClickListener {
            gotoWallet()
        }

        // The label is filled right away so it shows before the observer first runs; the observer
        // then rewrites it on every role change.
        binding.meSwitchRoleText.text = "当前为" + UserStatusManager.role.value?.displayText
        binding.meSwitchRoleBtn.setOnThrottleClickListener {
            //跳转验证页面
            resultDataLauncher.launch(Intent(activity, SwitchRoleActivity::class.java))
            // Called straight after launch so the slide animations apply to this transition; it is
            // skipped when the fragment has no activity.
            activity?.overridePendingTransition(
                    com.pelleza.common.R.anim.slide_in_right,  // 新的 activity 进入的动画
                    com.pelleza.common.R.anim.slide_out_left   // 当前 activity 退出的动画
            )
        }

        // Tied to viewLifecycleOwner, so the observer stops at onDestroyView, before _binding is
        // cleared. The lambda reads role.value rather than its parameter.
        UserStatusManager.role.observe(viewLifecycleOwner) { it ->
            binding.meSwitchRoleText.text = "当前为" + UserStatusManager.role.value?.displayText
            reddotViewModel.getOrderCount()
        }

        // 在视图完全布局之后获取高度
        binding.meOrdersCountText.post {
            // Inside post the view has been laid out, so its height is measured. A corner radius
            // of at least half the height rounds both ends; for example, a height of 40 gives a
            // radius of 40.
            val height = binding.meOrdersCountText.height
            val drawable = GradientDrawable().apply {
                setColor(Color.parseColor("#FF444F"))
                cornerRadius = 1.0f * height // 设置圆角为视图高度
            }
            binding.meOrdersCountText.background = drawable

        }

        getOrderCount()

        return root
    }

    private fun gotoWallet(){
        val intent = Intent(context, WalletLevelActivity::class.java)
        (context as CoduckBaseActivity).startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view is destroyed here while the fragment lives on, so the binding is dropped
        // and binding must not be read until onCreateView runs again.
        _binding = null
    }

    /**
     * The request runs on the IO dispatcher and the result is applied on the main thread of
     * lifecycleScope. A count of 3 shows "3", while a count of 0 makes the badge INVISIBLE but
     * keeps its layout space. Errors are only logged, and the badge keeps its previous state.
     */
    private fun getOrderCount(){
        lifecycleScope.launch {
            try {
                var response = withContext(Dispatchers.IO) { journeyService.getUserOrderCount() }
                if (response.isSuccessful && response.body() != null) {
                    var euserCount = response.body()
                    if (euserCount != null && euserCount.success && euserCount.data != null) {
                        binding.meOrdersCountText.visibility = if (euserCount.data!!.toInt() > 0 ) View.VISIBLE else View.INVISIBLE
                        binding.meOrdersCountText.text = euserCount.data!!.toString()
                    }

                }
            } catch (e: Exception) {
                PelleZaLogger.e("mecoachtab", e.message ?: "")
            }
        }
    }

    /**
     * Every failure path shows the same failure toast: an HTTP error, a null body, success false,
     * or an exception. Toasts are skipped when the fragment has no context.
     */
    private fun doSwitchRole(){
        lifecycleScope.launch {
            try {
                var response = withContext(Dispatchers.IO) { userService.switchUserType() }
                if (response.isSuccessful && response.body() != null) {
                    var switchRoleRes = response.body()
                    if (switchRoleRes != null && switchRoleRes.success) {
                        context?.apply {
                            ToastUtil.showToast(
                                this,
                                "切换身份成功"
                            )
                        }
                        // A missing userType falls back to Role.User's display text, and an
                        // unmatched one makes fromDisplayText return null. Both cases end as
                        // Role.User.
                        UserStatusManager.updateRole(Role.fromDisplayText((switchRoleRes.data?.userType ?: Role.User.displayText))?:Role.User)
                    }
                    else{
                        context?.apply {
                            ToastUtil.showToast(
                                this,
                                "切换身份失败"
                            )

                        }
                    }
                }
                else{
                    context?.apply {
                        ToastUtil.showToast(
                            this,
                            "切换身份失败"
                        )

                    }
                }
            } catch (e: Exception) {
                PelleZaLogger.e("mecoachtab", e.message ?: "")
                context?.apply {
                    ToastUtil.showToast(
                        this,
                        "切换身份失败"
                    )

                }
            }
        }
    }
}
