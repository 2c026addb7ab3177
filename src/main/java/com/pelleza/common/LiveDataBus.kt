/*
 * Keeps one MutableLiveData per string key, creating it on first request under a lock and casting
 * it to the caller's type.
 */
package com.pelleza.common

import androidx.lifecycle.MutableLiveData

object LiveDataBus {
    private val bus = mutableMapOf<String,MutableLiveData<Any>>()

    @Synchronized
    fun <T> with(key:String,type: Class<T>) : MutableLiveData<T>{
        if (!bus.containsKey(key))
            bus[key] = MutableLiveData()
        return bus[key] as MutableLiveData<T>
    }

}
