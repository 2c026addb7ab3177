/*
 * Gives static logging methods for each level on top of the Logger library. Each method first
 * reads a lazy flag, whose first evaluation installs an AndroidLogAdapter once. Each level has a
 * plain-message overload and a supplier overload; the supplier is invoked after the flag check.
 * The throwable overloads append the stack trace text to the message.
 */
package com.pelleza.common.utils

import android.util.Log
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

object PelleZaLogger {
  /**
   * Once evaluated this is always true; reading it in each method is what triggers the one-time
   * adapter setup.
   */
  private val mIsInitialized by lazy {
    Logger.addLogAdapter(
      AndroidLogAdapter()
    )
    true
  }

  @JvmStatic
  fun v(tag: String, msg: String) {
    if (!mIsInitialized) {
      return
    }
    // Logger.t applies the tag to the next log call only.
    Logger.t(tag).v(msg)
  }

  @JvmStatic
  fun v(tag: String, msgSupplier: () -> String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).v(msgSupplier())
  }

  @JvmStatic
  fun d(tag: String, msg: String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).d(msg)
  }

  @JvmStatic
  fun d(tag: String, msgSupplier: () -> String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).d(msgSupplier())
  }

  @JvmStatic
  fun i(tag: String, msg: String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).i(msg)
  }

  @JvmStatic
  fun i(tag: String, msgSupplier: () -> String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).i(msgSupplier())
  }

  @JvmStatic
  fun w(tag: String, msg: String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).w(msg)
  }

  @JvmStatic
  fun w(tag: String, msgSupplier: () -> String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).w(msgSupplier())
  }

  @JvmStatic
  fun w(tag: String, msg: String, throwable: Throwable) {
    if (!mIsInitialized) {
      return
    }
    // The stack trace is joined into the message, so it is logged through Logger's formatting as
    // one entry.
    Logger.t(tag).w(msg + " \n " + Log.getStackTraceString(throwable))
  }

  @JvmStatic
  fun e(tag: String, msg: String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).e(msg)
  }

  @JvmStatic
  fun e(tag: String, msg: String, throwable: Throwable) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).e(msg + " \n  " + Log.getStackTraceString(throwable))
  }

  @JvmStatic
  fun e(tag: String, msgSupplier: () -> String) {
    if (!mIsInitialized) {
      return
    }
    Logger.t(tag).e(msgSupplier())
  }

  @JvmStatic
  fun e(tag: String, msgSupplier: () -> String, throwable: Throwable) {
    if (!mIsInitialized) {
      return
    }
    // Writes directly through android.util.Log instead of Logger, so the adapter's formatting does
    // not apply here.
    Log.e(tag, msgSupplier() + "\n" + Log.getStackTraceString(throwable))
  }
}
