/*
 * Exercises push handling on top of AppHarness, which supplies app, stub, launch, waitFor, homeUrl
 * and destination. The first test starts logged in and checks that home ends with isFromPush=N. It
 * then feeds GreenPointMessagingService a notification message: while POST_NOTIFICATIONS is denied
 * nothing is posted, and once it is granted one is posted. That notification's tap reopens
 * MainActivity with action push and marks the next home load isFromPush=Y. The second test writes
 * Firebase's token store directly, checks that each token is uploaded after home loads, and checks
 * that logging out from the member page clears the uploaded flag.
 */
package com.mivatix.push

import android.Manifest
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.mivatix.AppHarness
import com.mivatix.MainActivity
import com.mivatix.R
import com.mivatix.util.SharePreferencesHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class PushTest : AppHarness() {
    private val prefs get() = SharePreferencesHelper.instances

    @Test
    fun notificationTapLoadsMemberPageFromPush() {
        // Storing the system id from stub.addMember under SHWJSJ1 makes the launch start logged
        // in; LoginTest shows a real login writes the same key.
        prefs["SHWJSJ1"] = stub.addMember("0911000001", "Passw0rd1")
        val controller = launch { homeUrl(it) != null }
        val activity = controller.get()
        assertTrue(homeUrl(activity)!!.endsWith("&isFromPush=N"))

        val service = Robolectric.setupService(GreenPointMessagingService::class.java)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message())
        // With the permission denied the service posts nothing. The same message is sent again
        // once the permission is granted.
        assertTrue(notifications.allNotifications.isEmpty())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(message())
        val notification = notifications.allNotifications.single()
        assertEquals("點數到帳", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("news", notification.channelId)

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("push", tap.action)
        // newIntent delivers the tap to the running activity through onNewIntent instead of
        // building a new one.
        controller.newIntent(tap)
        waitFor { homeUrl(activity)!!.endsWith("&isFromPush=Y") }

        // The next load, here for a link into the web app, is no longer from the push.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://sys.consumer-portal.example/GpConsumerApp/shop/detail?id=5")))
        waitFor { "returnUrl" in homeUrl(activity)!! }
        // The path after GpConsumerApp, prefixed with ~, is percent-encoded: ~/shop/detail?id=5
        // becomes %7E%2Fshop%2Fdetail%3Fid%3D5. isFromPush is back to N.
        assertTrue(homeUrl(activity)!!.endsWith("&isFromPush=N&returnUrl=%7E%2Fshop%2Fdetail%3Fid%3D5"))
    }

    @Test
    fun pushTokenIsUploadedOncePerTokenAfterHomeLoads() {
        val member = stub.addMember("0911000002", "Passw0rd1")
        prefs["SHWJSJ1"] = member
        lateinit var activity: MainActivity
        for (token in listOf("token-1", "token-2")) {
            pushServiceToken(token)
            // The token arrives beside the home load; a home load once it is stored uploads it.
            launch { prefs["K9DB9B5"] == token && homeUrl(it) != null }
            activity = launch { homeUrl(it) != null }.get()
            waitFor { prefs.isFCMTokenUploaded() }
            // stub.pushToken reads back what the app sent for this member, so the second pass
            // shows token-2 replacing token-1.
            assertEquals(token, stub.pushToken(member))
        }

        // The member page's logout confirm logs out, which clears the uploaded flag.
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The confirm text is the logout string, which home treats as a logout request.
        shadowOf(webView).webChromeClient.onJsConfirm(webView, homeUrl(activity), app.getString(R.string.logout), null)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { destination(activity) == R.id.navLogin }
        assertFalse(prefs.isFCMTokenUploaded())
    }

    private fun message() = RemoteMessage(Bundle().apply {
        putString("from", "000000000000")
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "點數到帳")
        putString("gcm.n.body", "您獲得 50 點")
        putString("gcm.n.android_channel_id", "news")
        putString("points", "50")
    })

    /** What the push service leaves in Firebase's token store when it hands the app a token. */
    private fun pushServiceToken(token: String) {
        // commit writes synchronously, so the token is in place before the next launch reads it.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|${app.getString(R.string.gcm_defaultSenderId)}|*",
            JSONObject().put("token", token).put("appVersion", "145001").put("timestamp", System.currentTimeMillis()).toString()).commit()
    }
}
