package com.pelleza.common.utils

import android.content.Context

/**
 * Keeps a context only if its runtime class name is the given bridge class; any other value,
 * including null, leaves it unchanged.
 */
object EditModeUtils {
  var context: Context? = null
    set(value) {
      value?.run {
        if (this::class.java.name == "com.android.layoutlib.bridge.android.BridgeContext") {
                        field = value
        }
      }
    }
}
