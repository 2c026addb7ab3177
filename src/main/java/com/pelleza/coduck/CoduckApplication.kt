/*
 * Performs process-wide startup. onCreate sets up image loading, push pre-init, IM, crash
 * reporting, banned-word loading and dialog lifecycle, then creates the ViewModelStore that the
 * application exposes as a ViewModelStoreOwner. Analytics and object-storage setup wait until
 * initAfterPrivacyAgree is called, and the isTalkingDataInit flag lets TalkingData initialize at
 * most once per process.
 */
package com.pelleza.coduck

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.pelleza.coduck.api.oss.OSSService
import com.pelleza.coduck.business.im.utils.IMManager
import com.pelleza.coduck.common.AppUtils
import com.pelleza.coduck.common.safety.DirtyWordsFilter
import com.pelleza.coduck.common.ui.LoadingDialogManager
import com.pelleza.coduck.tracks.TrackManager
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.PelleZaLogger
import com.facebook.drawee.backends.pipeline.Fresco
import com.igexin.sdk.PushManager
import com.kuaiqian.fusedpay.utils.LogUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TalkingDataSDK
import com.tendcloud.tenddata.TalkingDataSDKConfig
import java.util.Timer
import java.util.TimerTask

class CoduckApplication : AppBase(), ViewModelStoreOwner {

    /**
     * Assigned as the last step of initApp, so reading it before onCreate finishes throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModelStore: ViewModelStore

    private var isTalkingDataInit: Boolean = false;
    private val talkingDataAppId = "YOUR_TALKINGDATA_APP_ID"
    private val buglyAppId = "YOUR_BUGLY_APP_ID"

    override fun onCreate() {
        super.onCreate()
        initApp()
    }

    private fun initApp() {
        Fresco.initialize(this)
        initPush()
        initIM()
        initCrashReport()
        DirtyWordsFilter.getInstance().loadBannedWords()
        LogUtil.isDebug = AppUtils.isDebug || AppUtils.isLocalTest
        LoadingDialogManager.initLifeCycle(this)

        viewModelStore = ViewModelStore()
    }

    /**
     * Only the TalkingData part is guarded; OSSService setup runs again on every call.
     */
    fun initAfterPrivacyAgree() {
        initTalkingData()
        OSSService.shared.setupOssClient(applicationContext)
    }

    private fun initTalkingData() {
        if (isTalkingDataInit) {
            return
        }
        // 配置全局参数
        val config = TalkingDataSDKConfig()
        // IMEI/MEID, MAC and location options are switched off before initSDK runs.
        config.setIMEIAndMEIDEnabled(false)
            .setMACEnabled(false)
            .setLocationEnabled(false)
        TalkingDataSDK.setConfig(config)


        // TalkingData
        TalkingDataSDK.initSDK(
            this,
            talkingDataAppId,
            AppUtils.channelID,
            "")
        TalkingDataSDK.startA(this)

        TrackManager.getInstance().initParamsEnv()

        // After 3000 ms the timer thread fetches the OAID once; cancelling in finally stops the
        // timer thread even if getOAID throws.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    TalkingDataSDK.getOAID(this@CoduckApplication)
                } finally {
                    timer.cancel()
                }
            }
        }, 3000)

        // 关闭TalkingData自带的unCaughtExceptionHandler
        TalkingDataSDK.setReportUncaughtExceptions(false)
        // Set last, so if any step above throws, a later call repeats the whole setup.
        isTalkingDataInit = true
    }

    private fun initCrashReport() {
        CrashReport.initCrashReport(applicationContext, buglyAppId, AppUtils.isDebug)
    }

    private fun initPush() {
        PushManager.getInstance().preInit(this)
        // Push SDK log lines go to PelleZaLogger under the PUSH_LOG tag only in debug or
        // local-test builds, the same condition used for LogUtil.isDebug.
        if (AppUtils.isDebug || AppUtils.isLocalTest) {
            PushManager.getInstance()
                .setDebugLogger(this) { s -> PelleZaLogger.i("PUSH_LOG", s) }
        }
    }

    private fun initIM() {
        IMManager.init()
    }

}
