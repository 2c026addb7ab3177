/*
 * Lets the user pick a venue by searching points of interest on an AMap map, or view one
 * read-only, and returns the choice over LiveDataBus. Launch extras carry a token, an edit flag
 * and optionally a starting point with its name. Each onResume goes through the
 * location-permission popup. Once all location permissions are granted, initCurLocation uses the
 * passed point or else takes a one-shot device fix. Either start triggers a search around that
 * address, and every search redraws the map and refills the results view. Choosing a result fills
 * the input, recentres the map and, in edit mode, posts an AddressSelectResult carrying the token
 * and finishes.
 */
package com.pelleza.coduck.business.location

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.offlinemap.OfflineMapManager
import com.amap.api.maps.offlinemap.OfflineMapManager.OfflineMapDownloadListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.pelleza.coduck.R
import com.pelleza.coduck.common.ui.CommonAppPrefs
import com.pelleza.coduck.common.ui.PermissionsPopup
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.databinding.ActivityAddressSelectBinding
import com.pelleza.common.LiveDataBus
import com.pelleza.common.base.CoduckBaseActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import unnamed.setOnThrottleClickListener

/**
 * Registers itself as the geocode listener in initMaps, so reverse-geocode replies started by
 * getCityNameByLatLng arrive in onRegeocodeSearched.
 */
class AddressSelectActivity : CoduckBaseActivity(), OnGeocodeSearchListener {

    companion object {
        // 确认输入的地址并返回广播的Key
        const val KEY_RESULT_ADDRESS_SELECT = "KEY_SELECT_ADDRESS"

        // 确认输入的地址并返回广播的token，用于标记发请求的用户其属于哪个事件
        const val KEY_ADDRESS_SELECT_TOKEN = "KEY_SELECT_ADDRESS_TOKEN"

        // 初始原始位置经纬度，格式：x,y。例如：34.26,22.02
        const val KEY_INIT_ADDRESS_LATLNG = "KEY_INIT_ADDRESS_LATLNG"

        // 初始原始位置名称
        const val KEY_INIT_ADDRESS_NAME = "KEY_INIT_ADDRESS_NAME"

        // 是否可编辑地址。如果不可编辑，就是查看详情模式
        const val KEY_INIT_ADDRESS_IS_EDIT = "KEY_INIT_ADDRESS_IS_EDIT"
    }

    private lateinit var binding: ActivityAddressSelectBinding

    /**
     * 离线地图管理器，用于按当前城市下载离线地图。
     */
    private var offlineMapManager: OfflineMapManager? = null

    private lateinit var aMap: AMap
    private lateinit var locationClient: AMapLocationClient
    private lateinit var locationOption: AMapLocationClientOption
    private lateinit var geocodeSearch: GeocodeSearch

    /**
     * One shared MarkerOptions instance that getMarkerOptions rewrites on every addMarker call
     * instead of building a new one.
     */
    private var markerOptions = MarkerOptions()

    /**
     * Set only by a successful device location fix; the clear button re-searches its address only
     * when it is non-null.
     */
    private var curAMapLocation: AMapLocation? = null
    /**
     * Comes either from the launch extras or from the first device fix; once non-null, later calls
     * to initCurLocation skip locating and reuse it.
     */
    private var curLocation: LatLng? = null
    private var curAddress: String = ""
    /**
     * Zoom level used for every camera move in this screen.
     */
    private var mapZoom = 15F

    // 标识，用于标记该地址选择请求是属于哪个点的
    private var token: String = ""

    // 是否是编辑地址选择界面
    private var isEdit: Boolean = true

    // 标记是否正在自动设置输入框
    private var isSettingText = false

    override fun needDisableSwipe(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        token = intent.getStringExtra(KEY_ADDRESS_SELECT_TOKEN) ?: ""
        isEdit = intent.getBooleanExtra(KEY_INIT_ADDRESS_IS_EDIT, true)
        val latLngStr = intent.getStringExtra(KEY_INIT_ADDRESS_LATLNG) ?: ""
        val addrName = intent.getStringExtra(KEY_INIT_ADDRESS_NAME) ?: ""
        // Both extras must be non-empty to use a passed start point; with "34.26,22.02", the first
        // part becomes latitude 34.26 and the second longitude 22.02, and any further parts are
        // ignored.
        if (latLngStr.isNotEmpty() && addrName.isNotEmpty()) {
            val latLngList = latLngStr.split(",")
            if (latLngList.size >= 2) {
                val latitude = latLngList[0].toDouble()
                val longitude = latLngList[1].toDouble()
                curLocation = LatLng(latitude, longitude)
                curAddress = addrName
            }
        }

        binding = ActivityAddressSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.publishActivityTitlebar.setTitle(if (isEdit) "选择场地" else "场地详情")

        // The AMap MapView needs onCreate, onResume, onPause, onSaveInstanceState and onDestroy
        // forwarded from the activity; all five are done in this class.
        binding.mapView.onCreate(savedInstanceState) // 此方法必须重写

        // --初始化-------------
        initViews()
        initMaps()
    }

    private fun initMaps() {
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch.setOnGeocodeSearchListener(this)
        aMap = binding.mapView.map
        aMap.uiSettings.setMyLocationButtonEnabled(true)
        aMap.uiSettings.setZoomControlsEnabled(false)
    }

    /**
     * Destroys any previous manager first, so repeated location fixes keep only one manager alive.
     * It then downloads the map for the city the selector currently shows, which the location
     * listener has just set.
     */
    private fun initOfflineMap() {
        offlineMapManager?.destroy()
        offlineMapManager = OfflineMapManager(this@AddressSelectActivity,
            object : OfflineMapDownloadListener {
                override fun onCheckUpdate(hasNew: Boolean, cityName: String) {
                }

                override fun onDownload(status: Int, completeCode: Int, cityName: String) {

                }

                override fun onRemove(success: Boolean, cityName: String, description: String) {
                }
            })
        offlineMapManager?.downloadByCityName(binding.locationCitySelector.text.toString())
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. Declining the popup, partial grants and denials all finish the
        // screen; only a full grant reaches initCurLocation.
        PermissionsPopup.tryShow(
            this,
            "请开启APP位置权限",
            "开启位置权限后，才能看到附近的搭子，和参与附近的有趣活动",
            "前往开启位置权限"
        ) {
            if (it) {
                XXPermissions.with(this) // 这里的 this 表示可以是 activity fragment 或者 context
                    .permission(
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            CommonAppPrefs.setHasLocationPermissionShown()
                            if (all) {
                                initCurLocation()
                            } else {
                                finish()
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            CommonAppPrefs.setHasLocationPermissionShown()
                            // On a permanent denial, the system settings page is opened before
                            // finishing, since the dialog can no longer be shown.
                            if (never) {
                                // 被永久拒绝授权时，跳转到权限设置页
                                XXPermissions.startPermissionActivity(
                                    this@AddressSelectActivity,
                                    permissions
                                )
                                finish()
                            } else { // 授权失败
                                finish()
                            }
                        }
                    })
            } else {
                finish()
            }
        }
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client exists only after initCurLocation took the device-location branch,
        // so it is checked before it is stopped.
        if (::locationClient.isInitialized) {
            locationClient.stopLocation()
            locationClient.onDestroy()
        }
        offlineMapManager?.destroy()
        offlineMapManager = null
        binding.mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    private fun hideKeyboard() {
        val imm =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            binding.locationSearchText.windowToken,
            0
        )
    }

    private fun initViews() {

        // 监听输入文本变化，自动搜索
        binding.locationSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear button only while the field has text. Typed changes search
            // immediately, so each keystroke starts a new POI search.
            override fun afterTextChanged(s: Editable?) {
                // 文本变化时更新清除按钮，非自动填写时触发搜索
                binding.locationClearInputBtn.visibility =
                    if (binding.locationSearchText.text?.isNotEmpty() == true)
                        View.VISIBLE else View.GONE

                if (!isSettingText) {
                    startSearch(s.toString())
                }
            }
        })

        // 点击键盘的"确认"按钮触发搜索
        binding.locationSearchText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                onSubmit()
                true
            } else {
                false
            }
        }

        // 点击关闭按钮重新搜索
        binding.locationClearInputBtn.setOnThrottleClickListener {
            // The empty text reaches startSearch, which ignores it. The search then falls back to
            // the device-located address, if there is one.
            binding.locationSearchText.setText("")
            curAMapLocation?.let { startSearch(it.address, true) }
        }
    }

    /**
     * Unlike typing, submitting an empty field shows a toast instead of silently doing nothing.
     */
    private fun onSubmit() {
        hideKeyboard()
        val query = binding.locationSearchText.text.toString()
        if (query.isNotEmpty()) {
            startSearch(query)
        } else {
            ToastUtil.showToast(this, "请先输入地址")
        }
    }

    private fun setTextAuto(text: String) {
        isSettingText = true // 标记开始设置文本
        binding.locationSearchText.setText(text)
        binding.locationSearchText.setSelection(text.length)
        isSettingText = false // 标记结束设置文本
    }

    private fun initCurLocation() {
        // With no start point, a single high-accuracy fix is requested with address data, so the
        // listener gets city and address text.
        if (curLocation == null) {
            if (::locationClient.isInitialized) {
                locationClient.stopLocation()
                locationClient.onDestroy()
            }
            locationClient = AMapLocationClient(applicationContext)
            // 创建AMapLocationClientOption对象
            locationOption =
                AMapLocationClientOption().setLocationMode(
                    AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                )
            // 单次定位
            locationOption.isOnceLocation = true
            locationOption.isNeedAddress = true
            // 更改定位客户端的参数
            locationClient.setLocationOption(locationOption)
            // 注册回调方法，在定位结束后马上执行
            locationClient.setLocationListener {
                if (it != null) {
                    // Only errorCode 0 is handled; any other result leaves the map and the search
                    // untouched.
                    if (it.errorCode == 0) {
                        binding.locationCitySelector.text = it.city
                        val latLng = LatLng(it.latitude, it.longitude)
                        curLocation = latLng
                        curAMapLocation = it

                        aMap.clear()
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom))
                        addMarker(
                            latLng,
                            "当前位置",
                            it.address
                        )

                        // 初始搜索
                        initOfflineMap()
                        startSearch(it.address, true)
                    }
                }
            }
            // 启动定位
            locationClient.startLocation()
        } else {
            // 上层传进来的当前地图信息
            aMap.clear()
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLocation, mapZoom))
            addMarker(
                curLocation!!,
                "当前位置",
                curAddress
            )
            // The city for a passed point is not known, so it is looked up asynchronously and
            // written to the selector in onRegeocodeSearched.
            getCityNameByLatLng(curLocation!!)

            // 初始搜索
            startSearch(curAddress, true)
        }
    }

    /**
     * Anchor 0.5,0.5 centres the icon on the point, and zIndex 1 draws it above layers with lower
     * z.
     */
    private fun getMarkerOptions(latlng: LatLng, title: String, snippet: String): MarkerOptions {
        markerOptions
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
            .position(latlng)
            .title(title)
            .snippet(snippet)
            .draggable(true)
            .zIndex(1F)
            .anchor(0.5F, 0.5F)
        return markerOptions
    }

    private fun addMarker(latLng: LatLng, title: String, address: String) {
        aMap.addMarker(getMarkerOptions(latLng, title, address))
    }

    /**
     * 开始进行poi搜索
     */
    private fun startSearch(query: String, isSearchWithCur: Boolean = false) {
        // An empty query starts no search and leaves the map and result list as they are.
        if (query.isNotEmpty()) {
            val city = binding.locationCitySelector.text.toString()
            // 构造 PoiSearch 对象，并设置监听
            val query = PoiSearch.Query(query, "", city)
            val poiSearch = PoiSearch(this, query)
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(result: PoiResult?, code: Int) {
                    if (code == AMapException.CODE_AMAP_SUCCESS) {
                        // Only successful replies with at least one POI change the screen;
                        // failures and empty results keep the previous markers and list.
                        if (result != null && result.pois != null && result.pois.size > 0) {
                            val poiItemList = result.pois

                            aMap.clear()
                            // 更新地图视野到第一个搜索结果的位置，并添加标记
                            if (poiItemList.isNotEmpty()) {
                                val item = poiItemList[0]
                                val position =
                                    item.latLonPoint
                                val latLng = LatLng(position.latitude, position.longitude)
                                aMap.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        latLng,
                                        mapZoom
                                    )
                                )

                            }
                            // A user search marks every result. A search from the current address
                            // marks only curLocation with an empty snippet, though the camera
                            // still jumps to the first result.
                            if (!isSearchWithCur) {
                                for (poiItem in poiItemList) {
                                    val position =
                                        poiItem.latLonPoint
                                    val latLng = LatLng(position.latitude, position.longitude)
                                    addMarker(latLng, poiItem.title, poiItem.snippet)
                                }
                            } else {
                                if (curLocation != null) {
                                    addMarker(curLocation!!, "当前位置", "")
                                }
                            }

                            initResultsPopup(result.pois)
                        }
                    }
                }

                override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {}
            })
            poiSearch.searchPOIAsyn()
        }
    }

    private fun initResultsPopup(poiItemList: ArrayList<PoiItem>) {
        // curLocation is handed over with the list and may be null if no start point has been set
        // yet.
        binding.locationsResultView.setLocationData(poiItemList, curLocation)
        binding.locationsResultView.setOnLocationSelectedListener(object :
            LocationResultsView.OnLocationSelectedListener {
            override fun onLocationSelected(poiAddress: PoiItem) {
                val position = poiAddress.latLonPoint
                val lat = position.latitude
                val lng = position.longitude

                // 选中文本自动填写到输入框
                val latLng = LatLng(lat, lng)
                // setTextAuto fills the field without starting a new search, so the result list
                // stays as it is.
                setTextAuto(poiAddress.title)

                // 更新地图视野
                aMap.clear()
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mapZoom))
                addMarker(latLng, poiAddress.title, poiAddress.snippet)

                hideKeyboard()

                // In detail mode, choosing a result only moves the map; nothing is posted and the
                // screen stays open.
                if (isEdit) {
                    // 发送选择的地址
                    val addrResult =
                        AddressSelectResult(
                            poiAddress.title,
                            lat,
                            lng,
                            token
                        )
                    LiveDataBus.with(
                        KEY_RESULT_ADDRESS_SELECT, AddressSelectResult::class.java
                    ).postValue(
                        addrResult
                    )
                    finish()
                }
            }
        })
    }

    private fun getCityNameByLatLng(latLng: LatLng) {
        // Asks for the address within 1000 metres of the point, using AMap coordinates.
        val query = RegeocodeQuery(
            LatLonPoint(latLng.latitude, latLng.longitude), 1000F,
            GeocodeSearch.AMAP
        )
        geocodeSearch.getFromLocationAsyn(query)
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // On failure, the city selector keeps its previous text.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // 解析逆地理编码结果，获取城市名
            val cityName = result?.regeocodeAddress?.city
            // 在这里处理获取到的城市名
            binding.locationCitySelector.text = cityName
        }
    }
}
