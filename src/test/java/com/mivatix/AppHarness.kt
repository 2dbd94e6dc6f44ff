package com.mivatix

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.mivatix.stub.StubBackend
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the app tests: the stub backend runs on this machine for the test class, and the
 * "mivatix.baseUrl" setting points the app at it before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {
    val app get() = RuntimeEnvironment.getApplication()

    /** A test may point the setting elsewhere before its app starts; the next test gets the stub again. */
    @After
    fun restoreBaseUrl() {
        System.setProperty("mivatix.baseUrl", stub.baseUrl)
    }

    /** Starts MainActivity as the launcher (or [intent]) does and waits for [until]. */
    fun launch(intent: Intent? = null, until: (MainActivity) -> Boolean = { destination(it) == R.id.navLogin }): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitFor { until(controller.get()) }
        return controller
    }

    /** Runs the main looper, where the network callbacks arrive, until [condition] holds. */
    fun waitFor(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("condition not reached in $seconds s")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun destination(activity: MainActivity) = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The URL home's WebView loaded last (null before home loads the member page). */
    fun homeUrl(activity: MainActivity): String? = activity.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }

    /** The fragment on screen. */
    inline fun <reified T : Fragment> screen(activity: MainActivity): T =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as T

    /** Waits until the fragment on screen is a [T] and returns it. */
    inline fun <reified T : Fragment> waitForScreen(activity: MainActivity): T {
        waitFor { runCatching { screen<T>(activity) }.isSuccess }
        return screen(activity)
    }

    companion object {
        lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = StubBackend().start()
            System.setProperty("mivatix.baseUrl", stub.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopStub() = stub.stop()
    }
}
