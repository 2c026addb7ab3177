/*
 * Keeps a count of pending loading requests and shows one shared loading dialog on whichever
 * activity was resumed most recently. initLifeCycle must run first: it stores the application used
 * by toast, records each resumed activity in a weak reference, and discards the dialog when its
 * owner activity is destroyed. showLoading raises the count and, only on the first request, sets
 * shouldShow and posts showLoadingInUiThread to the main looper. hideLoading lowers the count and
 * dismisses the dialog when it reaches zero.
 */
package com.pelleza.coduck.common.ui

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.pelleza.coduck.R
import com.pelleza.common.utils.PelleZaLogger
import java.lang.ref.WeakReference

/**
 * A singleton, so every caller shares the same count, flag and dialog, and the public methods are
 * synchronized on this object.
 */
object LoadingDialogManager {

    /**
     * Reading this before initLifeCycle throws UninitializedPropertyAccessException, so toast
     * depends on that call having run.
     */
    internal lateinit var application: Application
    /**
     * Becomes true on the first unmatched showLoading and false once the count drops to zero or
     * the dialog is reset. The posted show checks it, so a hide that lands before the post runs
     * cancels that show.
     */
    private var shouldShow = false
    /**
     * Held weakly so the manager does not keep a finished activity alive. It is replaced only on
     * resume.
     */
    internal var currentActivityWeakReference: WeakReference<Activity>? = null
    private const val TAG = "Loading"
    /**
     * Counts showLoading calls not yet matched by hideLoading. For example, show, show, hide
     * leaves 1, so the dialog stays up.
     */
    private var showCount = 0
    /**
     * There is at most one dialog at a time, and its ownerActivity ties it to the activity it was
     * shown on.
     */
    internal var loadingDialog: CommonLoadingDialog? = null

    fun initLifeCycle(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                PelleZaLogger.d(TAG, "DialogManager.onActivityCreated")
            }

            override fun onActivityStarted(activity: Activity) {
                PelleZaLogger.d(TAG, "DialogManager.onActivityStarted")
            }

            override fun onActivityResumed(activity: Activity) {
                PelleZaLogger.d(TAG, "DialogManager.onActivityResumed")
                // Each resume overwrites the reference, so the next dialog goes to the screen
                // resumed most recently.
                currentActivityWeakReference = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                PelleZaLogger.d(TAG, "DialogManager.onActivityPaused")
            }

            override fun onActivityStopped(activity: Activity) {
                PelleZaLogger.d(TAG, "DialogManager.onActivityStopped")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                PelleZaLogger.d(TAG, "DialogManager.onActivitySaveInstanceState")
            }

            override fun onActivityDestroyed(activity: Activity) {
                PelleZaLogger.d(TAG, "DialogManager.onActivityDestroyed")
                if (loadingDialog != null) {
                    // Only the owner's destruction matters; destroying any other activity leaves
                    // the dialog and the count untouched.
                    if (activity == loadingDialog!!.ownerActivity) {
                        resetDialog()
                        // The next screen's shows count afresh.
                        showCount = 0
                    }
                }
            }
        })
        this.application = application
    }

    /**
     * Builds a new main-looper Handler on each call. The block always runs later, even when the
     * caller is already on the main thread.
     */
    private fun runInUiThread(run: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            run()
        }
    }

    fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        runInUiThread {
            Toast.makeText(application, msg, duration).show()
        }
    }

    @Synchronized
    fun showLoading(message: String? = null, cancelable: Boolean = false) {
        // The count rises on every call, but only the call that flips shouldShow posts work. Later
        // calls made while the dialog is pending or showing do not change its message or
        // cancelable setting.
        showCount++
        if (!shouldShow) {
            // 还没显示，准备开始显示
            shouldShow = true
            runInUiThread {
                showLoadingInUiThread(message, cancelable)
            }
        }
    }

    /**
     * Synchronized on the same monitor as showLoading and hideLoading, so the flag and dialog
     * cannot change while this body runs.
     */
    @Synchronized
    internal fun showLoadingInUiThread(message: String?, cancelable: Boolean = false) {
        if (!shouldShow) {
            return
        }
        val currentActivity = currentActivityWeakReference?.get()
        // If no activity has been resumed yet, or the referenced activity has been collected,
        // nothing is shown here.
        if (currentActivity != null) {
            if (loadingDialog != null) {
                if (currentActivity != loadingDialog!!.ownerActivity) {
                    resetDialog()
                }
            }
            if (loadingDialog == null) {
                // A Dialog is bound to the context it was built with, so a new one is built from
                // the current activity.
                loadingDialog = CommonLoadingDialog.buildDialog(currentActivity)
            }
            if (loadingDialog != null && shouldShow) {
                loadingDialog?.setCancelable(cancelable)
                loadingDialog?.setCanceledOnTouchOutside(cancelable)
                loadingDialog?.setLoadingMessageIfNeed(message)
                loadingDialog?.startAnimating()
                // Calls the dialog's show() only when it is not already visible; otherwise
                // repeated calls just refresh the settings. The ownerActivity set here is what
                // onActivityDestroyed compares against.
                if (loadingDialog?.isShowing == false) {
                    loadingDialog?.ownerActivity = currentActivity
                    loadingDialog?.show()
                }

            }
        }
    }

    @Synchronized
    fun hideLoading() {
        // The count is lowered first and then clamped, so a surplus hide at zero leaves it at zero
        // instead of going negative.
        showCount--
        if (showCount < 0) {
            // showLoading和hideLoading不匹配，归零处理
            showCount = 0
        }
        // Dismisses on the calling thread rather than posting. The dialog object is kept, so the
        // next show on the same activity reuses it.
        if (showCount == 0) {
            // 已经是最后一个hideLoading ，所以可以解除
            shouldShow = false
            loadingDialog?.stopAnimating()
            loadingDialog?.dismiss()
        }
    }

    @Synchronized
    internal fun resetDialog() {
        // A null dialog counts as not showing.
        val isLoadingShowing = loadingDialog?.isShowing == true
        if (isLoadingShowing) {
            loadingDialog?.stopAnimating()
            loadingDialog?.dismiss()
        }
        // Clearing the reference makes the next showLoadingInUiThread build a fresh dialog.
        loadingDialog = null
        shouldShow = false
    }

    /**
     * The constructor is private, so instances come only from buildDialog.
     */
    class CommonLoadingDialog private constructor(context: Context, theme: Int) : Dialog(context, theme) {

        /**
         * Held per instance; these point at this dialog's own views.
         */
        private lateinit var mDialog: CommonLoadingDialog
        private lateinit var animDrawable: LottieAnimationView
        private lateinit var loadingTextView: TextView

        companion object {

            /**
             * Inflates the layout and centers the window with 0.2 dimming. The cancelable defaults
             * set here are overridden by showLoadingInUiThread on every show.
             */
            fun buildDialog(context: Context): CommonLoadingDialog {
                return CommonLoadingDialog(context, R.style.commonDialogStyle).apply {
                    mDialog = this
                    setContentView(R.layout.dialog_common_loading)
                    setCancelable(true)
                    setCanceledOnTouchOutside(false)
                    window?.apply {
                        val attr = attributes //获取属性
                        attr.gravity = Gravity.CENTER // 相对于屏幕的位置
                        attr.dimAmount = 0.2F //设置黑暗度
                        attributes = attr
                    }
                    // These lookups must follow setContentView so the views exist. The lateinit
                    // fields are set only here.
                    animDrawable = findViewById<LottieAnimationView>(R.id.loading_animation_view)
                    loadingTextView = findViewById<TextView>(R.id.loadingText)
                }
            }
        }

        fun startAnimating() {
        }

        fun stopAnimating() {
        }

        /**
         * A null message falls back to the default string, so text from an earlier show never
         * carries over into a show that passes no message.
         */
        fun setLoadingMessageIfNeed(message: String?) {
            if (message != null) {
                loadingTextView.text = message
            } else {
                loadingTextView.text = context.getString(R.string.loading_default_text)
            }
        }
    }
}
