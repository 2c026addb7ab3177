/*
 * Shows a paged conversation list with pull-to-refresh and load-more-on-scroll, driven by a
 * ConversationViewModel. The view model's conversations LiveData feeds both the adapter and the
 * empty placeholder, and isRefreshingShow drives the refresh spinner. The view model is registered
 * with IMManager listeners in onCreateView and removed in onDestroyView, so it gets IM callbacks
 * only while the view exists. Each resume schedules a delayed notification-permission check, and
 * onPause cancels it.
 */
package com.pelleza.coduck.business.im.conversation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.common.ui.PermissionsPopup
import com.pelleza.coduck.databinding.FragmentMessageBinding
import com.pelleza.common.base.AppBase
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.igexin.sdk.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.setOnThrottleClickListener

class ConversationFragment : Fragment() {

    private var _binding: FragmentMessageBinding? = null

    /**
     * Throws if read outside the window between onCreateView and onDestroyView, since _binding is
     * null there.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the fragment rather than its view, so the same instance outlives view recreation
     * and is the object added to and removed from IMManager listeners.
     */
    private val mViewModel: ConversationViewModel by lazy { ViewModelProvider(this).get(ConversationViewModel::class.java) }

    private var mAdapter : ConversationAdapter? = null

    /**
     * Kept so onResume and onPause can cancel a pending check before it shows anything.
     */
    private var mPushCheckJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter = ConversationAdapter()
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

                val visibleItemCount = layoutManager.childCount // 当前屏幕可见项
                val totalItemCount = layoutManager.itemCount    // 总项数
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()// 第一个可见项位置

                // Requests the next page once the visible range reaches within two items of the
                // end, e.g. first visible 15, 5 visible, 22 total gives 20 >= 20. This runs on
                // every scroll callback near the end, gated here only by mHasMore.
                if ((firstVisibleItemPosition + visibleItemCount) >= (totalItemCount - 2))  {
                    if (mViewModel.mHasMore) {
                        mViewModel.fetchConversationList(false)
                    }
                }
            }
        })
        binding.swipeRefreshLayout.run {
            setColorSchemeResources(R.color.loading_color)
            setOnRefreshListener {
                // Pull-to-refresh and the first load pass true, while scroll paging passes false.
                mViewModel.fetchConversationList(true)
            }
        }
        UserStatusManager.adminType.observe(viewLifecycleOwner) {
            // The observed value is ignored; each adminType change just re-evaluates hasOpsAuth.
            binding.searchUserBtn.visibility = if (UserStatusManager.hasOpsAuth()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.searchUserBtn.setOnThrottleClickListener {
            val popup = DirectContactPopup(
                requireContext()
            )
            popup.setPopupGravity(Gravity.BOTTOM)
            popup.setKeyboardAdaptive(true)
            popup.showPopupWindow()
        }

        IMManager.listeners.add(mViewModel)

        // The adapter observes the same conversations LiveData as the empty-view observer below.
        mAdapter?.bindLiveData(viewLifecycleOwner, mViewModel.conversations)

        mViewModel.conversations.observe(viewLifecycleOwner) { conversations ->
            if (conversations.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
            } else {
                binding.emptyView.visibility = View.GONE
            }
        }

        mViewModel.isRefreshingShow.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it
        }

        // Runs on every view creation, so returning from the back stack reloads from the first
        // page.
        mViewModel.fetchConversationList(true)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first keeps at most one delayed check pending across repeated resumes.
        mPushCheckJob?.cancel()
        // This scope is not tied to the lifecycle, so the cancel in onPause is what stops the
        // popup from appearing after the user leaves within two seconds.
        mPushCheckJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2000L)
            if (!PushManager.getInstance().areNotificationsEnabled(AppBase.instance)) {
                // This flag is set below once the popup is shown, so later resumes skip asking.
                if (UserStatusManager.dontAskForPushPermissionThisTime) {
                    // 本次已询问过则不再弹框
                } else {
                    PermissionsPopup.tryShow(
                        context,
                        "请务必开启APP通知权限",
                        "开启通知权限后，才能收到用户给你发的私信，收到新的订单消息，以及获得新的行程状态更新",
                        "前往开启通知权限",
                        !(UserStatusManager.isNewLaunchUser.value ?: false)
                    ){ permissionAllowed ->
                        if (permissionAllowed) {
                            XXPermissions.with(context ?: AppBase.instance)
                                .permission(Permission.POST_NOTIFICATIONS)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                    }

                                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                        // In both cases the app stops asking; only when the permission
                                        // is permanently denied does it open the notification settings
                                        // first.
                                        if (!doNotAskAgain) {
                                            UserStatusManager.setDontAskForPushPermission(true)
                                        } else {
                                            PushManager.getInstance().openNotification(AppBase.instance)
                                            UserStatusManager.setDontAskForPushPermission(true)
                                        }
                                    }
                                })
                        } else {
                            // Declining the popup both stores the don't-ask setting and sets the
                            // flag for this run.
                            UserStatusManager.setDontAskForPushPermission(true)
                            UserStatusManager.dontAskForPushPermissionThisTime = true
                        }
                    }
                    // Set right after showing the popup, whatever the user chooses, so another
                    // resume cannot stack a second popup.
                    UserStatusManager.dontAskForPushPermissionThisTime = true
                }
            }
        }
    }

    override fun onPause() {
        mPushCheckJob?.cancel()
        mPushCheckJob = null
        super.onPause()
    }

    override fun onDestroyView() {
        _binding = null
        // The view model is kept after the view is destroyed, so unregistering here stops IM
        // updates reaching a fragment with no view.
        IMManager.listeners.remove(mViewModel)
        super.onDestroyView()
    }
}
