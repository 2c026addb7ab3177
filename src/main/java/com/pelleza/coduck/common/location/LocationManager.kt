/*
 * Wraps an AMap location client. Construction records privacy consent and builds a client that
 * polls on an interval and forwards each successful fix to a list of registered listeners. prepare
 * and retryRequestLocation request fine and coarse location through XXPermissions and record that
 * the prompt was shown. prepare only reports the outcome, while retryRequestLocation also
 * registers a listener and starts locating. uploadLocation sends a coordinate to the user service
 * on an IO coroutine and reports the result on the main thread; it skips the request when the
 * point is too close to the last one stored.
 */
package com.pelleza.coduck.common.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.pelleza.coduck.api.user.LocationInfo
import com.pelleza.coduck.api.user.UserService
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.ui.CommonAppPrefs
import com.pelleza.coduck.common.ui.PermissionsPopup
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationManager(private val context: Context) {
    private var mLocationClient: AMapLocationClient? = null
    private val locationListeners = mutableListOf<AMapLocationListener>()

    init {
        // These calls run before initClient, so the client is built only after both privacy flags
        // have been set.
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        initClient()
    }

    private fun initClient() {
        try {
            // If the constructor throws, the exception is only printed and mLocationClient stays
            // null. Every later ?. call on it then does nothing, and no listener is ever notified.
            mLocationClient = AMapLocationClient(context.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val option = AMapLocationClientOption()
        // The interval is in milliseconds, so 10000 asks for a fix every 10 seconds while locating
        // is started.
        option.setInterval(10000)
        mLocationClient?.setLocationOption(option)
        mLocationClient?.setLocationListener { location ->
            notifyLocationChanged(location)
        }
    }

    /**
     * No explanatory popup is shown here. The listener is added and locating started only when
     * every requested permission is granted; a partial grant just marks the prompt as shown.
     */
    fun retryRequestLocation(activity: Context, listener: AMapLocationListener){
        XXPermissions.with(activity)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    CommonAppPrefs.setHasLocationPermissionShown()
                    if (all) {
                        // The list accepts duplicates, so calling this again with the same
                        // listener makes it fire once per registration.
                        addLocationListener(listener)
                        startLocation()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    CommonAppPrefs.setHasLocationPermissionShown()
                    if (never) {
                        // When denial is permanent, the system permission settings screen is
                        // opened for the denied permissions.
                        XXPermissions.startPermissionActivity(activity, permissions)
                    }
                }
            })
    }

    /**
     * Both fine and coarse must be granted. The check uses AppBase.instance, not the constructor
     * context.
     */
    private fun checkLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            AppBase.instance,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    AppBase.instance,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    // 回调返回是否有位置权限
    fun prepare(activity: Context, onComplete: (Boolean) -> Unit) {
        // On Huawei devices, once the shown flag is true, this reports true without checking the
        // actual grant state.
        if (AppUtils.isHuawei && CommonAppPrefs.hasLocationRequestShown.value == true) {//华为特殊处理
            onComplete(true)
            return
        }

        if (checkLocationPermission()) {
            onComplete(true)
            return
        }
        // The popup is shown with the constructor context, not activity. The last argument is true
        // unless the user is a new-launch user, and a null value counts as not new.
        PermissionsPopup.tryShow(
            context,
            "请开启APP位置权限",
            "开启位置权限后，才能看到附近的搭子，和参与附近的有趣活动",
            "前往开启位置权限",
            !(UserStatusManager.isNewLaunchUser.value ?: false)
        ) { result ->
            if (result) {
                XXPermissions.with(activity)
                    .permission(
                        Permission.ACCESS_FINE_LOCATION,
                        Permission.ACCESS_COARSE_LOCATION
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // A partial grant (all false) reports false and does not set the shown
                            // flag.
                            if (all) {
                                CommonAppPrefs.setHasLocationPermissionShown()
                                onComplete(true)
                            } else {
                                onComplete(false)
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            CommonAppPrefs.setHasLocationPermissionShown()
                            if (never) {
                                XXPermissions.startPermissionActivity(activity, permissions)
                            }
                            // False is reported even after the settings screen opens, so a grant
                            // made there does not reach this callback.
                            onComplete(false)
                        }
                    })
            } else {
                onComplete(false)
            }
        }
    }

    fun startLocation() {
        mLocationClient?.startLocation()
    }

    fun stopLocation() {
        mLocationClient?.stopLocation()
    }

    fun addLocationListener(listener: AMapLocationListener) {
        locationListeners.add(listener)
    }

    fun removeLocationListener(listener: AMapLocationListener) {
        locationListeners.remove(listener)
    }

    /**
     * A null location or a nonzero errorCode is dropped silently. Listeners are called in
     * registration order.
     */
    private fun notifyLocationChanged(location: AMapLocation?) {
        location?.let { loc ->
            if (loc.errorCode == 0) {
                locationListeners.forEach { it.onLocationChanged(loc) }
            }
        }
    }

    /**
     * Holds the last point sent for upload. It is written before the request finishes, whatever
     * the outcome.
     */
    @Volatile
    private var curLocation: LocationInfo? = null
    private var userService: UserService = NetworkManager.retrofit.create(UserService::class.java)
    fun uploadLocation(lati: Double, longi: Double,curCity: String?, onComplete: ((Boolean) -> Unit)?) {
        // When isTooClose holds for the new point, no request is sent, the city is not updated,
        // and success is reported at once.
        if (curLocation != null && curLocation?.isTooClose(LocationInfo().apply {
                latitude = lati
                longitude = longi
            }) == true) {
            onComplete?.invoke(true)
            return
        }
        // A null city is stored as an empty string.
        UserStatusManager.city.value = curCity ?:""
        val loc = LocationInfo()
        loc.latitude = lati
        loc.longitude = longi
        loc.city = curCity
        curLocation = loc
        // GlobalScope ties this coroutine to no lifecycle, so the upload continues and the
        // callback fires even after the caller is gone.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = userService.updateLocation(loc)
                // 切换线程到主线程
                withContext(Dispatchers.Main) {
                    if (!response.isSuccessful) {
                        PelleZaLogger.e("Location", "上传位置失败")
                    }
                    // The callback receives the HTTP success flag on the main thread, so callers
                    // may touch UI directly.
                    onComplete?.invoke(response.isSuccessful)
                }
            } catch (e: Exception) {
                // Upload errors are logged and reported as false. A null message logs an empty string.
                PelleZaLogger.e("Location", e.message ?: "")
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(false)
                }
            }
        }
    }
}
