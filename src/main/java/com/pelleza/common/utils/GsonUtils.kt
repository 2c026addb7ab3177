/*
 * Wraps one shared Gson instance, so every JSON conversion uses the same default configuration.
 */
package com.pelleza.common.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson: Gson = Gson()

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun <T> toJson(src: T): String = gson.toJson(src)
}
