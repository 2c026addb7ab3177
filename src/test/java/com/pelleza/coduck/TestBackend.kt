package com.pelleza.coduck

import backend.Backend

/**
 * One backend stand-in per test class loader, started before the app first builds its Retrofit
 * client (which reads the address once), and pointed at by the app's settings.
 */
object TestBackend {
    val backend: Backend by lazy { Backend().start().point() }

    val store get() = backend.store
}
