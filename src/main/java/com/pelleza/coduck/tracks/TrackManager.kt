/*
 * Reports analytics events to TalkingData through one shared instance. Each track method builds an
 * event-specific map and passes it to doReport. doReport merges in common user properties, read
 * from UserStatusManager LiveData at the time of the call, and then calls TalkingDataSDK.onEvent.
 * initParamsEnv separately sets global keys for the app version and channel.
 */
package com.pelleza.coduck.tracks

import android.content.pm.PackageManager
import com.pelleza.coduck.business.UserStatusManager
import com.pelleza.coduck.tracks.TrackEvents.EVENT_LOGIN
import com.pelleza.coduck.tracks.TrackEvents.EVENT_MAIN
import com.pelleza.coduck.tracks.TrackEvents.EVENT_ORDER
import com.pelleza.coduck.tracks.TrackParams.PARAM_LOGIN_AGE
import com.pelleza.coduck.tracks.TrackParams.PARAM_LOGIN_GENDER
import com.pelleza.coduck.tracks.TrackParams.PARAM_LOGIN_NUMBER
import com.pelleza.coduck.tracks.TrackParams.PARAM_ORDER_ACTIVITY_ID
import com.pelleza.coduck.tracks.TrackParams.PARAM_ORDER_AMOUNT
import com.pelleza.coduck.tracks.TrackParams.PARAM_ORDER_ID
import com.pelleza.coduck.tracks.TrackParams.PARAM_ORDER_LOCATION
import com.pelleza.coduck.tracks.TrackParams.PARAM_ORDER_USER_ID
import com.pelleza.coduck.tracks.TrackParams.PARAM_USER_CITY
import com.pelleza.coduck.tracks.TrackParams.PARAM_USER_ID
import com.pelleza.coduck.tracks.TrackParams.PARAM_USER_TYPE
import com.pelleza.common.base.AppBase
import com.tendcloud.tenddata.TalkingDataSDK

class TrackManager private constructor() {

    companion object {
        /**
         * Created eagerly when the companion object initialises; the private constructor makes
         * this the only instance.
         */
        private val instance = TrackManager()

        @JvmStatic
        fun getInstance() = instance
    }

    fun trackEnteringMain() {
        // Every call sends the fixed value hotstart; no other entering value is produced here.
        val params = mapOf("entering" to "hotstart")
        doReport(EVENT_MAIN, params)
    }

    fun trackLogin() {
        doReport(EVENT_LOGIN, emptyMap())
    }

    fun trackOrder(
        orderId: String,
        amount: Double,
        userId: Long,
        activityId: Long,
        location: String
    ) {
        val params = mapOf(
            PARAM_ORDER_ID to orderId,
            PARAM_ORDER_AMOUNT to amount,
            PARAM_ORDER_ACTIVITY_ID to activityId,
            PARAM_ORDER_LOCATION to location,
            PARAM_ORDER_USER_ID to userId
        )
        doReport(EVENT_ORDER, params)
    }

    fun doReport(eventName: String, properties: Map<String, Any>) {
        // With map plus, keys on the right win, so a common param overrides an event param of the
        // same name. For example, a user_id passed in properties is replaced by the current user
        // id.
        TalkingDataSDK.onEvent(
            AppBase.instance,
            eventName,
            properties + packCommonParams()
        )
    }

    fun packCommonParams(): Map<String, Any> {
        // Each missing LiveData value falls back to a default: gender Unknown, age 18, and an
        // empty string for the rest. All six keys are therefore present on every event.
        return mapOf(
            PARAM_LOGIN_GENDER to (UserStatusManager.gender.value ?: "Unknown"),
            PARAM_LOGIN_AGE to (UserStatusManager.age.value ?: 18),
            PARAM_LOGIN_NUMBER to (UserStatusManager.phoneNum.value ?: ""),
            PARAM_USER_ID to (UserStatusManager.userId.value ?: ""),
            PARAM_USER_TYPE to (UserStatusManager.role.value ?: ""),
            PARAM_USER_CITY to (UserStatusManager.city.value ?: "")
        )
    }

    /**
     * Both values come from the app's own package: versionName from its package info, and
     * TD_CHANNEL_ID from the application meta-data, which is loaded only because GET_META_DATA is
     * requested.
     */
    fun initParamsEnv() {
        //app版本设置
        TalkingDataSDK.setGlobalKV(
            "app_version",
            AppBase.instance.packageManager.getPackageInfo(AppBase.instance.packageName, 0).versionName
        )
        //渠道id
        TalkingDataSDK.setGlobalKV(
            "channel_id",
            AppBase.instance.packageManager.getApplicationInfo(AppBase.instance.packageName, PackageManager.GET_META_DATA).metaData.getString(
                "TD_CHANNEL_ID"
            )
        )
    }
}
