/*
 * Lazily builds a value from creator on the first getInstance call and caches any non-null result,
 * using double-checked locking on a volatile field.
 */
package com.pelleza.common.utils

class Singleton<T> private constructor(private val creator: () -> T) {
    @Volatile private var instance: T? = null

    fun getInstance(): T {
        return instance ?: synchronized(this) {
            instance ?: creator().also { instance = it }
        }
    }

    companion object {
        fun <T> create(creator: () -> T): Singleton<T> {
            return Singleton(creator)
        }
    }
}
