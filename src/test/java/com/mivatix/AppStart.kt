/*
 * start() runs the looper for about five seconds and names the current destination. texts() then
 * gathers the visible text of the activity window and of any showing dialog, and the topmost of
 * those windows is drawn into a PNG.
 */
package com.mivatix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as a phone would, from its launcher intent, lets it settle for a few seconds,
 * then prints the screen it reached and saves the window as target/app-start.png. Run by the
 * README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Each round runs 100 ms of queued main-looper work and then sleeps 100 ms of real time.
        // The sleep lets network replies on other threads post their callbacks before the next
        // round.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val destination = activity.findNavController(R.id.nav_host_fragment).currentDestination
        // Prints the destination's resource entry name, or null when the graph has no current
        // destination.
        println("Screen: ${destination?.let { context.resources.getResourceEntryName(it.id) }}")
        val dialog = ShadowDialog.getLatestDialog()
        // A dialog is included only while it is showing, and it comes after the activity window,
        // so it is the window drawn below.
        val windows = listOfNotNull(activity.window.decorView, dialog?.takeIf { it.isShowing }?.window?.decorView)
        windows.forEach { root -> texts(root).forEach { println("  $it") } }
        val root = windows.last()
        // Uses the root view's laid-out size; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/app-start.png")
    }

    /**
     * Collects text depth first, in child order. A view that is not shown, because it or an
     * ancestor is hidden, drops its whole subtree, and blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
