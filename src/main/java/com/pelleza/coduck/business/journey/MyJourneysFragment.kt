/*
 * Lists the user's journeys with pull-to-refresh and paging, and uploads the device location.
 * JourneysViewModel owns the list and the paging state. The fragment passes refresh and load-more
 * results to MyJourneysAdapter and toggles the empty view from the journeys LiveData. Every resume
 * triggers a refresh. The first resume also schedules location setup 2 seconds later, and each fix
 * with a nonempty AOI name is uploaded. Callbacks check _binding because results can arrive after
 * onDestroyView.
 */
package com.pelleza.coduck.business.journey

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationListener
import com.pelleza.coduck.R
import com.pelleza.coduck.api.user.Role
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.location.LocationManager
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.FragmentMyJourneysBinding
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.CoduckBaseActivity
import com.scwang.smart.refresh.header.MaterialHeader

class MyJourneysFragment(private val isMainTab: Boolean = false) : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentMyJourneysBinding? = null
    private val binding: FragmentMyJourneysBinding
        get() = _binding!!

    /**
     * Set once by checkLocationPermission; being non-null also stops the location flow from
     * starting again.
     */
    private var locationManager: LocationManager? = null

    /**
     * Kept so onDestroy can cancel the delayed location setup if the fragment is destroyed within
     * the 2 second delay.
     */
    private var locationHandler: Handler? = null

    private val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    private val locationListener =
        AMapLocationListener { location ->
            location?.let {
                val aoiName = it.aoiName
                // Fixes without an AOI name are dropped and never uploaded.
                if (aoiName.isNullOrEmpty()) return@let
                val latitude = it.latitude
                val longitude = it.longitude
                val city = it.city

                // 3. 位置定位成功后，开始上传
                locationManager?.uploadLocation(
                    latitude,
                    longitude,
                    city,
                    null
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMyJourneysBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the list survives view recreation while the fragment lives.
        val viewModel = ViewModelProvider(this)[JourneysViewModel::class.java]
        // Passes true only when the current role is Role.User.
        viewModel.init(UserStatusManager.role.value == Role.User)

        (binding.journeysRefreshLayout.refreshHeader as MaterialHeader?)?.setColorSchemeResources(R.color.loading_color)

        binding.journeysRefreshLayout.setOnRefreshListener { refreshLayout ->
            viewModel.refreshOrders { success, msg, items, hasMore ->
                if (_binding == null) return@refreshOrders
                if (!success) {
                    activity?.run {
                        ToastUtil.showToast(this,
                            getString(R.string.fetch_my_journeys_failed)
                        )
                    }
                } else {
                    (binding.journeysListView.adapter as MyJourneysAdapter).updateItems(items ?: emptyList())
                }
                // With no further pages the layout is marked as having no more data instead of
                // simply finishing the refresh.
                if (!hasMore) {
                    binding.journeysRefreshLayout.finishRefreshWithNoMoreData()
                } else {
                    refreshLayout.finishRefresh()
                }
            }
        }

        binding.journeysRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            viewModel.loadMoreFeeds { success, msg, items, hasMore ->
                refreshLayout.finishLoadMore()
                if (_binding == null) return@loadMoreFeeds
                if (!success) {
                    activity?.run {
                        ToastUtil.showToast(this,
                            getString(R.string.fetch_my_journeys_failed)
                        )
                    }
                } else {
                    (binding.journeysListView.adapter as MyJourneysAdapter).addItems(items ?: emptyList())
                }
                if (!hasMore) {
                    binding.journeysRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
            }
        }

        binding.journeysListView.layoutManager = layoutManager
        // Built from the journeys list present now. Later results reach it through updateItems and
        // addItems.
        binding.journeysListView.adapter = viewModel.journeys.value?.let {
            MyJourneysAdapter(
                it,
                viewModel
            )
        }

        viewModel.journeys.observe(viewLifecycleOwner) {
            // The empty view shows for both a null list and an empty list.
            binding.journeysEmptyView.isVisible = it.isNullOrEmpty()
        }

        // Any cancel-order update triggers a pull-to-refresh while this view lives.
        LiveDataBus.with("KEY_CANCEL_ORDER_UPDATE", String::class.java).observe(viewLifecycleOwner) {
            binding.journeysRefreshLayout.autoRefresh()
        }

        // A second paging path besides the refresh layout's load-more listener. Example: with 20
        // items, a last visible position of 19 gives 19 + 1 == 20, so a load fires when
        // viewModel.hasMore is true.
        binding.journeysListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取 RecyclerView 的适配器
                val adapter = recyclerView.adapter ?: return
                // 获取当前可见的最后一个项
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // 如果最后一个可见项的位置是适配器的最后一项，则触发加载更多
                if (lastVisibleItemPosition + 1 == adapter.itemCount && viewModel.hasMore) {
                    viewModel.loadMoreFeeds { success, message, orders, hasMore ->
                        if (_binding == null) return@loadMoreFeeds
                        if (!success) {
                            // Here the toast shows the view model's message, unlike the fixed
                            // string used by the other two callbacks.
                            activity?.let {
                                ToastUtil.showToast(
                                    it, message
                                )
                            }
                        } else {
                            (binding.journeysListView.adapter as MyJourneysAdapter).addItems(orders ?: emptyList())
                        }
                        if (hasMore) {
                            binding.journeysRefreshLayout.finishLoadMore()
                        } else {
                            binding.journeysRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }
        })
    }

    // --- 2. 启动定位流程 ---
    private fun checkLocationPermission() {
        // The local copy is captured by the delayed runnable, so setup uses the context present at
        // scheduling time.
        val context = context
        if(context == null || locationManager != null) return

        locationManager = this.context?.let {
            LocationManager(it)
        }

        val mainLooper = Looper.getMainLooper()
        val mainHandler: Handler = Handler(mainLooper)
        locationHandler = mainHandler
        // After 2000 ms, prepare's callback reports granted. The listener is attached and location
        // started only when it is true.
        mainHandler.postDelayed(Runnable {
            locationManager?.prepare(context) { granted ->
                if (granted) {
                    // 1. 权限已获取，添加定位结果监听并开始定位
                    locationManager?.addLocationListener(this.locationListener)
                    locationManager?.startLocation()

                }
            }
        }, 2000)
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the list, including on return from other screens.
        binding.journeysRefreshLayout.autoRefresh()
        // Called on every resume, but returns at once after the first successful setup.
        checkLocationPermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A layout manager can belong to only one RecyclerView. Detaching this field-held one lets
        // it be reused when the view is recreated.
        binding.journeysListView.layoutManager = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending setup, then stops location and detaches the listener so no further
        // fixes are uploaded.
        locationHandler?.removeCallbacksAndMessages(null)
        locationManager?.stopLocation()
        locationManager?.removeLocationListener(locationListener)
    }
}
