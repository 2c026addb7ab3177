/*
 * Shortcuts to app-wide objects: the Application held by AppBase, a shared main-looper Handler,
 * and background work bound to a lifecycle.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelleza.common.base.AppBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun getApp(): Application = AppBase.instance

/**
 * Created on first use and then shared by every caller of getMainHandler.
 */
private val mainLooperHandler by lazy { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = mainLooperHandler

/** Runs [block] off the main thread for as long as [owner] lives. */
fun doAsync(owner: LifecycleOwner, block: () -> Unit): Job =
    owner.lifecycleScope.launch(Dispatchers.IO) { block() }
