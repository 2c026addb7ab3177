/*
 * Exposes keys of one private preferences file as LiveData and writes values back to it. observe
 * loads the current value, then registers a listener that re-reads the key on every change and
 * posts it. put and get each pick a storage form from a value's runtime type, so a key reads back
 * correctly only when the default is the same kind of value that was written.
 */
package com.pelleza.common.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.util.Date

class SharedPreferencesLiveData(private val context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("KDYPref", Context.MODE_PRIVATE)
    }

    private val gson: Gson = Gson()

    // SharedPreferences keeps its listeners weakly, so strong references are held here.
    private val listeners = mutableListOf<SharedPreferences.OnSharedPreferenceChangeListener>()

    /**
     * Call on the main thread: the first value is set directly, while later changes are posted.
     */
    fun <T> observe(key: String, type: Class<T & Any>, defaultValue: T): MutableLiveData<T> {
        val liveData = MutableLiveData<T>()
        liveData.value = get(key, type, defaultValue)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                liveData.postValue(get(key, type, defaultValue))
            }
        }
        listeners.add(listener)
        prefs.registerOnSharedPreferenceChangeListener(listener)
        return liveData
    }

    /**
     * A Date is saved as its millisecond Long, and any other non-primitive value as Gson JSON.
     */
    fun <T> put(key: String, value: T) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Date -> editor.putLong(key, value.time)
            else -> editor.putString(key, gson.toJson(value))
        }
        editor.apply()
    }

    /**
     * The branch follows defaultValue, not type. A null default reaches the JSON branch, where a
     * null parse result yields defaultValue.
     */
    private fun <T> get(key: String, type: Class<T & Any>, defaultValue: T): T {
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Date -> Date(prefs.getLong(key, defaultValue.time))
            else -> {
              gson.fromJson(prefs.getString(key, ""), type) ?: defaultValue
            }
        } as T
    }
}
