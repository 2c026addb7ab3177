/*
 * Static wrappers that forward each tag and message to android.util.Log at the debug, info,
 * warning or error level.
 */
package com.pelleza.coduck.common

import kotlin.jvm.JvmStatic

object LogUtils {

    @JvmStatic
    fun d(tag: String, desc: String) {
        android.util.Log.d(tag, desc)
    }

    @JvmStatic
    fun i(tag: String, desc: String) {
        android.util.Log.i(tag, desc)
    }

    @JvmStatic
    fun w(tag: String, desc: String) {
        android.util.Log.w(tag, desc)
    }

    @JvmStatic
    fun e(tag: String, desc: String) {
        android.util.Log.e(tag, desc)
    }
}
