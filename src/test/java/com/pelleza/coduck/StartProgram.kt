package com.pelleza.coduck

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the program as its host does: the launcher activity the manifest names, with the backend
 * stand-in up. Prints each screen that shows and what it holds, and saves the last one as
 * target/start.png. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun startFromTheLauncher() {
        println("[start] backend stand-in at ${TestBackend.backend.baseUrl}")
        val app = RuntimeEnvironment.getApplication() as CoduckApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        show(activity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val next = shadowOf(app).nextStartedActivity
        if (next != null) {
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
            ).setup().get()
            ShadowLooper.idleMainLooper()
            show(activity)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screenshot: ${out.absolutePath}")
        assertEquals("LoginActivity", activity.javaClass.simpleName)
    }

    private fun show(activity: Activity) {
        println("[start] screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("[start]   $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(
            view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString()?.let { "($it)" }
        ).map { "${view.javaClass.simpleName}: $it" }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
