/*
 * Reports device and build traits. A device counts as small when any one of three screen checks
 * holds. The soft keyboard can be hidden for an activity's window. The build and version flags are
 * fixed values returned on every read.
 */
package com.pelleza.coduck.common

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager

object AppUtils {

    fun isSmallDevice(context: Context): Boolean {
        // Any single check is enough. For example, a 320 dpi phone with a large layout is still
        // small if both of its pixel sizes are under 600 by 800.
        return isSmallScreen(context) || isLowDensity(context) || isSmallResolution(context)
    }

    private fun isSmallScreen(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL
    }

    /**
     * True only at exactly 120 or 160 dpi; for example, 240 or 213 dpi returns false.
     */
    private fun isLowDensity(context: Context): Boolean {
        // 获取设备的密度 (dpi)
        val densityDpi = context.resources.displayMetrics.densityDpi.toFloat()

        // 判断是否为低密度：120dpi 或 160dpi
        return densityDpi == DisplayMetrics.DENSITY_LOW.toFloat() || densityDpi == DisplayMetrics.DENSITY_MEDIUM.toFloat()
    }

    /**
     * Both sizes must be below the limits, so 480x800 returns false because 800 is not under 800,
     * while 480x640 returns true. The pixel sizes follow the current orientation.
     */
    private fun isSmallResolution(context: Context): Boolean {
        val displayMetrics = context.resources.displayMetrics

        // 获取屏幕宽度和高度（像素）
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels

        // 判断分辨率是否较小，这里设定600x800 作为小分辨率的标准
        return widthPixels < 600 && heightPixels < 800
    }

    /**
     * Does nothing if the system service is not an InputMethodManager; otherwise it hides the
     * keyboard using the decor view's window token, with flags 0.
     */
    fun hideKeyboard(context: Activity) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(context.window.decorView.windowToken, 0)
    }

    /**
     * These getters return constants and are not read from the installed package.
     */
    val versionName:String
        get() {
            return "1.0.33"
        }

    val versionCode:Int
        get() {
            return 10033
        }

    val channelID:String
        get() {
            return "yingyongbao"
        }

    val isLocalTest:Boolean
        get() {
            return false
        }
    val isDebug:Boolean
        get() {
            return false
        }

    val isXiaomi:Boolean
        get() {
            return false
        }

    val isHuawei:Boolean
        get() {
            return false

        }

    val isHonor:Boolean
        get() {
            return false
        }

}
