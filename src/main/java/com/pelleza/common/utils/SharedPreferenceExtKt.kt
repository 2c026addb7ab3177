/*
 * Adds shortcuts over the app's private preferences file: an edit block that applies itself, a
 * save that chooses the put method from the value's runtime type, and a get that chooses the
 * getter from a reified type.
 */
package com.pelleza.common.utils

import android.content.Context
import android.content.SharedPreferences

val Context.preferences: SharedPreferences
    get() = getSharedPreferences("YourPreferenceName", Context.MODE_PRIVATE)

fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
    val editor = edit()
    operation(editor)
    editor.apply()
}

fun SharedPreferences.save(key: String, value: Any?) {
    edit {
        // String? also matches null, so saving null calls putString with null, which Android
        // treats as removing the key.
        when (value) {
            is String? -> it.putString(key, value)
            is Int -> it.putInt(key, value)
            is Boolean -> it.putBoolean(key, value)
            is Float -> it.putFloat(key, value)
            is Long -> it.putLong(key, value)
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}

inline fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T): T {
    // Dispatch uses the static type of defaultValue, so get(key, 0) reads an Int; a stored value
    // of a different type makes the getter throw ClassCastException.
    return when (T::class) {
        String::class -> getString(key, defaultValue as? String) as T
        Int::class -> getInt(key, defaultValue as Int) as T
        Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
        Float::class -> getFloat(key, defaultValue as Float) as T
        Long::class -> getLong(key, defaultValue as Long) as T
        else -> throw UnsupportedOperationException("Not yet implemented")
    }
}
