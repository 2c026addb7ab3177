/*
 * Exposes three boolean app flags as MutableLiveData backed by shared preferences, with defaults
 * of true for custom push and false for the two "shown" flags. Each setter writes the preference
 * and updates the matching LiveData so that observers see the new value.
 */
package com.pelleza.coduck.common.ui

import androidx.lifecycle.MutableLiveData
import com.pelleza.common.base.AppBase
import com.pelleza.common.utils.SharedPreferencesLiveData

object CommonAppPrefs {
    private val prefs = SharedPreferencesLiveData(AppBase.instance)

    var acceptCustomPush: MutableLiveData<Boolean> = prefs.observe(KEY_CUSTOM_PUSH_ENABLE, Boolean::class.java, true)
    var hasPrivacyPopupShown: MutableLiveData<Boolean> = prefs.observe(KEY_PRIVACY_SHOWN, Boolean::class.java, false)
    var hasLocationRequestShown: MutableLiveData<Boolean> = prefs.observe(KEY_LOCATION_REQUEST_SHOWN, Boolean::class.java, false)

    /**
     * These constants are declared below the properties that use them, which works because const
     * values are inlined at compile time.
     */
    const val KEY_CUSTOM_PUSH_ENABLE = "KEY_CUSTOM_PUSH_ENABLE"
    const val KEY_PRIVACY_SHOWN = "KEY_PRIVACY_SHOWN"
    const val KEY_LOCATION_REQUEST_SHOWN = "KEY_LOCATION_REQUEST_SHOWN"

    fun updateAcceptCustomPush(accept : Boolean) {
        prefs.put(KEY_CUSTOM_PUSH_ENABLE, accept)
        // Setting value directly must happen on the main thread.
        acceptCustomPush.value = accept
    }

    fun setHasPrivacyPopupShown() {
        prefs.put(KEY_PRIVACY_SHOWN, true)
        hasPrivacyPopupShown.value = true
    }

    fun setHasLocationPermissionShown() {
        // Unlike the other setters, this one notifies observers before it writes the preference.
        hasLocationRequestShown.value = true
        prefs.put(KEY_LOCATION_REQUEST_SHOWN, true)
    }
}
