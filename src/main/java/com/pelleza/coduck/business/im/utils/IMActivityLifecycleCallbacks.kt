/*
 * Counts started activities to detect when the whole app moves between foreground and background,
 * and reports each switch to the IM SDK's offline push manager. Start and stop callbacks share one
 * counter: the first start calls doForeground and the last stop calls doBackground. A stop caused
 * by a configuration change sets a flag that suppresses both the background report and the next
 * start's foreground report, so a rotation is not reported as a switch. The remaining lifecycle
 * callbacks only log or do nothing.
 */
package com.pelleza.coduck.business.im.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pelleza.coduck.common.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class IMActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities that have started and not yet stopped.
     */
    private var foregroundActivities = 0
    private var isChangingConfiguration = false


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtils.d("IMManager", "[registerActivityLifecycleCallbacks] onActivityCreated: " + activity.packageName)
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        ++foregroundActivities
        // In a rotation the old activity stops (count 0, flag true, no background report), then
        // the new one starts (count 1, flag still true, no foreground report), and the flag is
        // cleared afterwards.
        if (foregroundActivities == 1 && !isChangingConfiguration) {
            LogUtils.d("IMManager", "application enter foreground")
            doForeground()
        }
        isChangingConfiguration = false
    }

    override fun onActivityStopped(activity: Activity) {
        --foregroundActivities
        // The flag is read from the activity that is stopping, before the count is checked.
        isChangingConfiguration = activity.isChangingConfigurations
        if (foregroundActivities == 0 && !isChangingConfiguration) {
            LogUtils.d("IMManager", "application enter background")
            doBackground()
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    /**
     * Sends the current total unread count to the SDK, using 0 when that count holds no value.
     */
    private fun doBackground() {
        // 应用切换到后台时，向业务后台发送切后台通知
        V2TIMManager.getOfflinePushManager()
            .doBackground(
                IMManager.totalUnreadCount.value ?: 0,
                object : V2TIMCallback {
                    override fun onSuccess() {
                        LogUtils.d("IMManager", "[doBackground] onSuccess")
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtils.e(
                            "IMManager",
                            "[doBackground] onError: $code, $desc"
                        )
                    }
                })
    }

    private fun doForeground() {
        // 应用切换到前台时，向业务后台发送切前台通知
        V2TIMManager.getOfflinePushManager()
            .doForeground(object : V2TIMCallback {
                override fun onSuccess() {
                    LogUtils.d("IMManager", "[doForeground] onSuccess")
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtils.e(
                        "IMManager",
                        "[doForeground] onError: $code, $desc"
                    )
                }
            })
    }
}
