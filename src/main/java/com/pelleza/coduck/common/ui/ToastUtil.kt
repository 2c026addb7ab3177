/*
 * Shows short or long toasts through one helper that does nothing for a null context or a null or
 * empty message, and builds each toast from the application context.
 */
package com.pelleza.coduck.common.ui

import android.content.Context
import android.widget.Toast

object ToastUtil {
    @JvmStatic
    fun showToast(context: Context?, msg: String?) = show(context, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(context: Context?, msg: String?) = show(context, msg, Toast.LENGTH_LONG)

    private fun show(context: Context?, msg: String?, duration: Int) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, duration).show()
    }
}
