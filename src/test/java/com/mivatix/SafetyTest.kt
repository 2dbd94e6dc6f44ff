/*
 * Checks how the app responds to a touch through an overlapping window, to a host that cannot be
 * resolved, and to a server that drops every TLS handshake. The last two tests set the base URL
 * before a lazily created app starts.
 */
package com.mivatix

import android.app.AlertDialog
import android.os.Looper
import android.view.InputDevice
import android.view.MotionEvent
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SafetyTest : AppHarness() {
    @Test
    fun obscuredTouchShowsDialogWhoseSkipIsRemembered() {
        val activity = launch().get()
        // FLAG_WINDOW_IS_OBSCURED marks a touch that passed through another visible window; the
        // app answers with the windows_obscured_error dialog.
        activity.dispatchTouchEvent(obscuredTouch())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.windows_obscured_error), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        // After the skip, a second obscured touch shows no new dialog: the latest dialog is still
        // the first one.
        activity.dispatchTouchEvent(obscuredTouch())
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    fun unknownHostToastsNetworkError() {
        // Names under .invalid never resolve, so the first request fails at lookup, and the test
        // expects a network_error toast.
        System.setProperty("mivatix.baseUrl", "http://unknown.invalid/")
        launch { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    fun sslHandshakeFailureShowsDialogThatClosesApp() {
        // A server that hangs up on every TLS handshake.
        ServerSocket(0).use { server ->
            thread(isDaemon = true) { runCatching { while (true) server.accept().close() } }
            // ServerSocket(0) picks a free port. The accept loop closes each connection at once,
            // and runCatching ends the loop when use closes the server.
            System.setProperty("mivatix.baseUrl", "https://127.0.0.1:${server.localPort}/")
            // The start check's missing answer shows one close dialog, the handshake failure the second.
            val activity = launch { ShadowDialog.getShownDialogs().size == 2 }.get()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(app.getString(R.string.network_error), shadowOf(dialog).message.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog's positive button finishes the activity.
            assertTrue(activity.isFinishing)
        }
    }

    /**
     * Builds one finger going down at 10,10 on a touchscreen, with only the obscured flag set.
     */
    private fun obscuredTouch() = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
        arrayOf(MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }),
        arrayOf(MotionEvent.PointerCoords().apply { x = 10f; y = 10f }),
        0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.FLAG_WINDOW_IS_OBSCURED)
}
