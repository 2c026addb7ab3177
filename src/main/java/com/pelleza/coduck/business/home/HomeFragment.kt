/*
 * Builds the home screen: a horizontal channel strip, a two-column staggered feed with
 * pull-to-refresh and paging, a filter popup and a tappable location label. FeedViewModel supplies
 * channels and feed pages, and FilterViewModel decides whether each load goes through the filter
 * or a plain refresh. Refreshes and channel changes replace the items in HomeFeedAdapter,
 * load-more appends to them, and each callback then ends the refresh layout's spinner. Location
 * starts one second after the view is built and is torn down in onDestroyView and onDestroy.
 */
package com.pelleza.coduck.business.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.amap.api.location.AMapLocationListener
import com.pelleza.coduck.R
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.business.home.filter.FilterPopup
import com.pelleza.coduck.business.home.filter.FilterViewModel
import com.pelleza.coduck.business.home.filter.HeadChannelsAdapter
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.location.LocationManager
import com.pelleza.coduck.common.ui.PermissionsPopup
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.truncate
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.setOnThrottleClickListener

class HomeFragment : Fragment() {
    /**
     * This is created again each time the view is created. Its two spans fix
     * the array size the scroll listener uses.
     */
    private lateinit var layoutManager: StaggeredGridLayoutManager
    /**
     * Bound to the main looper, so the delayed location start runs on the UI thread; its pending
     * posts are cleared in onDestroyView.
     */
    private val locationHandler = Handler(Looper.getMainLooper())

    private lateinit var filterViewModel: FilterViewModel
    private lateinit var channelsAdapter: HeadChannelsAdapter
    lateinit var recyclerViewFeeds: RecyclerView
    lateinit var swipeRefreshFeeds: SmartRefreshLayout
    private lateinit var recyclerViewChannels: RecyclerView
    private lateinit var locationImage: ImageView
    lateinit var locationText: TextView
    /**
     * Stays null until initLocation runs, and also when the fragment has no context at that point.
     */
    var locationManager: LocationManager? = null
    lateinit var emptyListView: LinearLayout

    /**
     * The label and upload are skipped when the shown text already equals aoiName. The label is
     * cut to 6 characters on small devices and 9 otherwise, while the upload sends the raw
     * coordinates and city.
     */
    var locationListener = AMapLocationListener { location ->
        location?.apply {
            if (locationText.text != aoiName) {
                val maxLength = if (AppUtils.isSmallDevice(AppBase.instance)) 6 else 9
                locationText.text = aoiName.truncate(maxLength)
                locationManager?.uploadLocation(latitude, longitude, city, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        // Both ViewModels are scoped to the fragment, not the view, so they outlive view
        // recreation; FilterPopup is given these same instances.
        val homeViewModel = ViewModelProvider(this).get(FeedViewModel::class.java)
        filterViewModel = ViewModelProvider(this).get(FilterViewModel::class.java)

        // filterViewModel is assigned above because the observers and listeners set up here read
        // it. The currentChannel observer uses recyclerViewFeeds, which is set only in initFeed.
        // This works because LiveData delivers to viewLifecycleOwner only once it is started,
        // which is after onCreateView returns.
        initChannels(homeViewModel, view)
        initFilter(homeViewModel, view)
        initFeed(homeViewModel, view)
        initLocation(view)
        return view
    }

    private fun initChannels(homeViewModel: FeedViewModel, view: View) {
        recyclerViewChannels = view.findViewById(R.id.recyclerViewChannels)
        recyclerViewChannels.visibility = View.VISIBLE
        // Each emission builds a new adapter and layout manager. Tapping a channel calls
        // changeChannel, which feeds the currentChannel observer below.
        homeViewModel.channels.observe(viewLifecycleOwner) { it ->
            channelsAdapter = HeadChannelsAdapter(it) { channel ->
                homeViewModel.changeChannel(channel)
            }
            if (it.isNotEmpty()) {
                recyclerViewChannels.visibility = View.VISIBLE
            }
            recyclerViewChannels.layoutManager = LinearLayoutManager(
                recyclerViewChannels.context, LinearLayoutManager.HORIZONTAL, false
            )
            recyclerViewChannels.adapter = channelsAdapter
        }
        // Clearing the list first means items from the old channel are not shown while the new
        // page loads. The reload then replaces the list rather than appending to it.
        homeViewModel.currentChannel.observe(viewLifecycleOwner) {
            (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(emptyList())
            if (filterViewModel.isInFilterState()) {
                filterViewModel.filterData(homeViewModel) { _, list ->
                    (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(list ?: emptyList())
                    swipeRefreshFeeds.finishRefresh()
                }
            } else {
                homeViewModel.refreshFeeds(false) { _, list ->
                    (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(list ?: emptyList())
                    swipeRefreshFeeds.finishRefresh()
                }
            }
        }
    }

    private fun initFeed(homeViewModel: FeedViewModel, view: View) {
        // Runs on every view creation, so returning to this fragment reports entering main again.
        TrackManager.getInstance().trackEnteringMain()

        emptyListView = view.findViewById(R.id.home_empty_view)
        swipeRefreshFeeds = view.findViewById(R.id.home_refresh_layout)
        // The header is cast to MaterialHeader, so the layout's header must be of that type.
        swipeRefreshFeeds.refreshHeader?.let {
            (it as MaterialHeader).setColorSchemeResources(R.color.loading_color)
        }

        recyclerViewFeeds = view.findViewById(R.id.home_feed_list_view)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerViewFeeds.layoutManager = layoutManager
        // The adapter starts from the feeds value held at this moment. If that value is null, the
        // feed has no adapter.
        recyclerViewFeeds.adapter = homeViewModel.feeds.value?.let {
            HomeFeedAdapter(
                it
            )
        }
        recyclerViewFeeds.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // One position is returned per span, and the max picks the deepest column.
                // Example: with 10 items and last visible positions [8, 9], the max is 9, and 9 +
                // 1 == 10 triggers the next page.
                val lastVisibleItemPositions =
                    layoutManager.findLastVisibleItemPositions(IntArray(2))
                val lastVisibleItemPosition = lastVisibleItemPositions.maxOrNull() ?: 0
                // itemCount is null when there is no adapter. The equality check then fails and no
                // page is requested.
                val itemCount = recyclerView.adapter?.itemCount
                if (lastVisibleItemPosition + 1 == itemCount) {
                    if (filterViewModel.isInFilterState()) {
                        // The hasMore flag on homeViewModel gates paging in the filtered branch as
                        // well as the plain one.
                        if (homeViewModel.hasMore) {
                            filterViewModel.filterLoadMore(homeViewModel) { _, list ->
                                (recyclerViewFeeds.adapter as HomeFeedAdapter).addItems(
                                    list ?: emptyList()
                                )
                                swipeRefreshFeeds.finishLoadMore()
                            }
                        }
                    } else {
                        if (homeViewModel.hasMore) {
                            homeViewModel.refreshFeeds(true) { _, list ->
                                (recyclerViewFeeds.adapter as HomeFeedAdapter).addItems(
                                    list ?: emptyList()
                                )
                                swipeRefreshFeeds.finishLoadMore()
                            }
                        }
                    }
                }
            }
        })
        // A pull replaces the feed with page one of the filtered or the plain list, matching the
        // filter state at the time of the pull.
        swipeRefreshFeeds.setOnRefreshListener {
            if (filterViewModel.isInFilterState()) {
                filterViewModel.filterData(homeViewModel) { _, list ->
                    (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(list ?: emptyList())
                    swipeRefreshFeeds.finishRefresh()
                }
            } else {
                homeViewModel.refreshFeeds(false) { _, list ->
                    (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(list ?: emptyList())
                    swipeRefreshFeeds.finishRefresh()
                }
            }
        }
        // Unlike the scroll listener, this path does not check hasMore before requesting the next
        // page.
        swipeRefreshFeeds.setOnLoadMoreListener {
            if (filterViewModel.isInFilterState()) {
                filterViewModel.filterLoadMore(homeViewModel) { _, list ->
                    (recyclerViewFeeds.adapter as HomeFeedAdapter).addItems(list ?: emptyList())
                    swipeRefreshFeeds.finishLoadMore()
                }
            } else {
                homeViewModel.refreshFeeds(true) { _, list ->
                    (recyclerViewFeeds.adapter as HomeFeedAdapter).addItems(list ?: emptyList())
                    swipeRefreshFeeds.finishLoadMore()
                }
            }
        }

        homeViewModel.feeds.observe(viewLifecycleOwner) {
            // A null feeds value counts as not empty, so the empty view stays hidden until a list
            // arrives.
            emptyListView.visibility = if (homeViewModel.feeds.value?.isEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // 首次进入首页就需要更新数据
        homeViewModel.refreshFeeds(false) { _, it ->
            val data = homeViewModel.feeds.value
            (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(data ?: emptyList())
        }
    }

    private fun initLocation(view: View) {
        locationImage = view.findViewById(R.id.home_location_image)
        locationText = view.findViewById(R.id.home_location_text)

        // A new LocationManager is built each time the view is created.
        locationManager = context?.let { LocationManager(it) }
        // The popup appears only while no place name is shown: the text is empty or is the
        // fallback text set when prepare fails. Its last argument is true unless isNewLaunchUser
        // is true, and a null value counts as false. On agreement, location is requested again
        // with the same listener.
        val handleLocationClick: (View) -> Unit = {
            if (locationText.text.isNullOrEmpty() || locationText.text == "未知位置") {
                PermissionsPopup.tryShow(
                    context,
                    "请开启APP位置权限",
                    "开启位置权限后，才能看到附近的搭子，和参与附近的有趣活动",
                    "前往开启位置权限",
                    !(UserStatusManager.isNewLaunchUser.value ?: false)
                ) { isAgree ->
                    if (isAgree) {
                        activity?.let {
                            locationManager?.retryRequestLocation(
                                activity!!,
                                locationListener
                            );
                        }
                    }
                }
            }
        }


        // The image and the text share one handler, so tapping either one behaves the same way.
        locationImage.setOnThrottleClickListener {
            handleLocationClick(it)
        }
        locationText.setOnThrottleClickListener {
            handleLocationClick(it)
        }

        context?.apply {
            // After a 1000 ms delay, prepare decides the path. On true, the listener is registered
            // and location starts. On false, the fallback text is set, which later lets a tap open
            // the permission popup.
            locationHandler.postDelayed({
                locationManager?.prepare(this) { it ->
                    if (it) {
                        locationManager?.addLocationListener(locationListener)
                        locationManager?.startLocation()
                    } else {
                        locationText.text = "未知位置"
                    }
                }
            }, 1000)
        }
    }

    private fun initFilter(homeViewModel: FeedViewModel, view: View) {
        // findViewById may return null here. In that case no filter listener is attached.
        val filterBtn = view.findViewById<View>(R.id.btn_filter)
        filterBtn?.setOnThrottleClickListener {
            // When the popup's callback fires, the adapter is refilled from
            // homeViewModel.feeds.value, and a null value shows an empty list.
            FilterPopup(requireContext(), filterViewModel, homeViewModel) {
                (recyclerViewFeeds.adapter as HomeFeedAdapter).updateItems(
                    homeViewModel.feeds.value ?: emptyList()
                )
            }.also { popup ->
                popup.showPopupWindow(filterBtn)
            }
        }
    }

    /**
     * Location is stopped and the listener removed when the view or the fragment is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending post, so a delayed prepare cannot run against views
        // that no longer exist.
        locationHandler.removeCallbacksAndMessages(null)
        locationManager?.stopLocation()
        locationManager?.removeLocationListener(locationListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This repeats the teardown in onDestroyView for the LocationManager still held in the
        // field.
        locationManager?.stopLocation()
        locationManager?.removeLocationListener(locationListener)
    }
}
