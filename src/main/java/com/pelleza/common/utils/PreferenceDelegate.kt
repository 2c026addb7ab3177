/*
 * Backs a Kotlin property with a SharedPreferences entry in the same file that Context.preferences
 * opens. The type of defaultValue picks the getter, while the runtime type of each assigned value
 * picks the setter.
 */
package com.pelleza.common.utils

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(private val context: Context, private val key: String, private val defaultValue: T) :
    ReadWriteProperty<Any?, T> {

    /**
     * Opened lazily on the first get or set, so creating the delegate does not touch storage.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("YourPreferenceName", Context.MODE_PRIVATE)
    }

    /**
     * Only String, Int, Boolean, Float and Long defaults work; any other type, or a null default,
     * throws on every read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            else -> throw IllegalStateException("Type not supported")
        } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalStateException("Type not supported")
            }
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            apply()
        }
    }
}
