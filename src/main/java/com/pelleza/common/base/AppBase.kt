/*
 * Serves as the application base class. It stores itself as a static singleton, keeps a list of
 * activities that callers register by hand, and tracks whether the app is in the foreground
 * through activity lifecycle callbacks. A start/stop counter notices when the app goes to the
 * background. When the app comes back, every registered back-to-foreground callback runs with the
 * activity that started. The singleton is set in attachBaseContext, before onCreate, and the
 * callbacks are registered in onCreate.
 */
package com.pelleza.common.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.pelleza.common.utils.PelleZaLogger
import java.util.LinkedList

open class AppBase: Application() {
  companion object {
    /**
     * Reading an unset lateinit throws, so callers can check this first.
     */
    val isInstanceInitialized: Boolean
      get() = this::instance.isInitialized
    @JvmStatic
    lateinit var instance: AppBase
      private set
  }

  /**
   * Changed only through addActivity and removeActivity; the lifecycle callbacks never touch it.
   */
  private val activities = LinkedList<Activity>()
  //ui-foreground callbacks
  private val mBackToForegroundCallbacks = mutableListOf<(Activity) -> Unit>()

  private val mCallback = object: Application.ActivityLifecycleCallbacks {
    // Incremented in onActivityStarted and decremented in onActivityStopped, so it counts
    // activities that are currently started.
    private var mCountForegroundActivities = 0
    // Starts false, so the first activity start at launch does not count as a return to the
    // foreground.
    private var mInTheBackGround = false
    private val TAG = "ActivityLifecycleCallbacks"

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
      mCountForegroundActivities++
      PelleZaLogger.d(
        TAG,
        "onActivityStarted, ${activity.localClassName}, foregroundActivities: $mCountForegroundActivities"
      )
      // Example: the last activity stops, so the count is 0 and the background flag is set; the
      // next start makes the count 1 and runs the callbacks, in the order they were added.
      if (mCountForegroundActivities == 1 && mInTheBackGround) {
        PelleZaLogger.d(
          TAG,
          "application on foreground, ${activity.localClassName}, foregroundActivities: $mCountForegroundActivities"
        )
        mInTheBackGround = false
        mBackToForegroundCallbacks.forEach {
          it(activity)
        }
      }
    }

    override fun onActivityStopped(activity: Activity) {
      mCountForegroundActivities--
      PelleZaLogger.d(
        TAG, "onActivityStopped, ${activity.localClassName}, foregroundActivities: $mCountForegroundActivities")
      // The flag makes the background transition happen once; further stops below zero change
      // nothing.
      if (mCountForegroundActivities <= 0 && !mInTheBackGround) {
        PelleZaLogger.d(
          TAG,
          "application on background, ${activity.localClassName}, foregroundActivities: $mCountForegroundActivities"
        )
        mInTheBackGround = true
      }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }
  }

  override fun attachBaseContext(base: Context?) {
    super.attachBaseContext(base)
    // Assigned here so that instance is usable before onCreate and content providers run.
    instance = this
  }

  override fun onCreate() {
    super.onCreate()
    registerActivityLifecycleCallbacks(mCallback)
  }

  fun addActivity(activity: Activity) {
    activities.add(activity)
  }

  fun removeActivity(activity: Activity) {
    activities.remove(activity)
  }


  fun finishAllActivities() {
    for (activity in activities) {
      // Skips activities that are already finishing, so finish is not called twice on them.
      if (!activity.isFinishing) {
        activity.finish()
      }
    }
  }

  override fun onTerminate() {
    super.onTerminate()
    unregisterActivityLifecycleCallbacks(mCallback)
  }

  fun addBackToForegroundCallback(callback: (Activity) -> Unit) {
    mBackToForegroundCallbacks.add(callback)
  }

  /**
   * Removal matches by equality, so callers must pass the same lambda instance they added.
   */
  fun removeBackToForegroundCallback(callback: (Activity) -> Unit) {
    mBackToForegroundCallbacks.remove(callback)
  }
}
