/*
 * Holds the shared UI-test helpers launchLoggedIn, webView and pageStatus, and the home screen
 * tests. launchLoggedIn writes the two entries a login writes, SHWJSJ1 for the system id and
 * PSHUODU for the phone, then launches until home has loaded a URL. The tests act on the home
 * WebView through its Robolectric shadow: the loaded URL, the history, the chrome client's confirm
 * handler, the answered localStorage status script and the client's URL override. Each is checked
 * to lead to the right page, dialog, started activity or logout.
 */
package com.mivatix.ui

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.AlertDialog
import android.net.Uri
import android.webkit.WebResourceRequest
import com.mivatix.AppHarness
import com.mivatix.MainActivity
import com.mivatix.R
import com.mivatix.WebActivity
import com.mivatix.util.SharePreferencesHelper
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Stores a new member as logged in, the way login stores it, and launches the app until [until]
 * (home with its page). Notifications are allowed beforehand, as after a first start: an
 * unanswered notification request would make Activity answer the camera request at once, empty.
 */
fun AppHarness.launchLoggedIn(
    phone: String, verified: Boolean = true,
    until: (MainActivity) -> Boolean = { destination(it) == R.id.navHome && shadowOf(webView(it)).lastLoadedUrl != null },
): MainActivity {
    shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
    // A member added with verified false is the case that lands on navSms in the test below.
    SharePreferencesHelper.instances["SHWJSJ1"] = AppHarness.stub.addMember(phone, "Abcd1234", verified = verified)
    SharePreferencesHelper.instances["PSHUODU"] = phone
    return launch(until = until).get()
}

fun AppHarness.webView(activity: MainActivity) = screen<HomeFragment>(activity).binding.webView

/** Waits for home's once-a-second read of the page's localStorage status and answers it as the page would. */
fun AppHarness.pageStatus(activity: MainActivity, status: String) {
    val web = shadowOf(webView(activity))
    // Polls until the last evaluated script is the status read, then answers that same
    // evaluation's callback.
    waitFor { web.lastEvaluatedJavascript == "localStorage.getItem('status')" }
    // evaluateJavascript returns results JSON-encoded, so a string status arrives quoted; for
    // example, error is sent as "error".
    web.lastEvaluatedJavascriptCallback.onReceiveValue("\"$status\"")
}

class HomeTest : AppHarness() {
    @Test
    fun loginValidLoadsTheMemberPage() {
        val url = shadowOf(webView(launchLoggedIn("0921000001"))).lastLoadedUrl
        // The member URL is AppBaseUrl from preferences, then ?id= and the encoded id.
        assertTrue(url, url.startsWith(SharePreferencesHelper.instances["AppBaseUrl"] + "?id="))
        assertTrue(url, url.endsWith("&platform=Android&isFromPush=N"))
        // The member page checks the id; a browser drops the line break Base64.DEFAULT ends with.
        assertTrue(URL(url.replace("\n", "")).readText().contains("會員 0921000001"))
    }

    @Test
    fun smsMemberOpensTheSmsScreenAndUnknownMemberLogsOut() {
        launchLoggedIn("0921000002", verified = false) { destination(it) == R.id.navSms }
        // An id the stub does not know fails the check on the next launch. The app must then show
        // navLogin and set SHWJSJ1 to an empty string.
        SharePreferencesHelper.instances["SHWJSJ1"] = "no-such-member"
        launch { destination(it) == R.id.navLogin && SharePreferencesHelper.instances["SHWJSJ1"].isEmpty() }
    }

    @Test
    fun backStepsThroughThePageHistoryThenAsksToCloseTheApp() {
        val activity = launchLoggedIn("0921000003")
        val web = shadowOf(webView(activity))
        web.pushEntryToHistory("https://sys.consumer-portal.example/GpConsumerApp/a")
        web.pushEntryToHistory("https://sys.consumer-portal.example/GpConsumerApp/b")
        // With entries a then b, the first back steps the WebView back once instead of leaving
        // home.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        // The second back shows the close-app dialog, and confirming it finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.close_app), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun pageConfirmMentioningLogoutLogsOut() {
        val activity = launchLoggedIn("0921000004")
        val web = webView(activity)
        val chrome = shadowOf(web).webChromeClient
        // Returning false leaves an ordinary confirm to the WebView. Returning true means the app
        // shows and answers its own dialog, here because the text mentions logging out.
        assertFalse(chrome.onJsConfirm(web, null, "確定刪除這筆資料？", null))
        assertTrue(chrome.onJsConfirm(web, null, "確定要登出嗎？", null))
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { destination(activity) == R.id.navLogin }
        assertEquals("", SharePreferencesHelper.instances["SHWJSJ1"])
    }

    @Test
    fun pageStatusErrorLogsOut() {
        val activity = launchLoggedIn("0921000005")
        // An error status read from the page's localStorage logs out just as the confirm above
        // does.
        pageStatus(activity, "error")
        waitFor { destination(activity) == R.id.navLogin }
        assertEquals("", SharePreferencesHelper.instances["SHWJSJ1"])
    }

    @Test
    fun linksStayInTheWebViewOpenTheInAppBrowserOrTheSystemOrLogOut() {
        val activity = launchLoggedIn("0921000006")
        val web = webView(activity)
        // shouldOverrideUrlLoading returns false to let the WebView load the URL and true when the
        // app has handled it elsewhere.
        fun open(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(url))
        // Portal pages and lihi.cc short links stay in the WebView.
        assertFalse(open("https://sys.consumer-portal.example/GpConsumerApp/Member/Points"))
        assertFalse(open("https://lihi.cc/x1"))
        // Other web pages open WebActivity with the URL in the url extra.
        assertTrue(open("https://news.example.org/a"))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, browser.component?.className)
        assertEquals("https://news.example.org/a", browser.getStringExtra("url"))
        // Store and tel: links go to the system with the URL as the intent data.
        for (url in listOf("https://play.google.com/store/apps/details?id=x", "tel:0800123456")) {
            assertTrue(open(url))
            assertEquals(Uri.parse(url), shadowOf(activity).nextStartedActivity.data)
        }
        // An intent link starts no component that the page names.
        assertTrue(open("intent://scan/#Intent;scheme=zxing;component=com.mivatix/.WebActivity;SEL;component=com.mivatix/.MainActivity;end"))
        // The parsed intent: link keeps its zxing scheme, but the component and selector named in
        // the link are absent from the started intent.
        shadowOf(activity).nextStartedActivity.let { assertEquals("zxing", it.scheme); assertNull(it.component); assertNull(it.selector) }
        // The portal's login page is not loaded; the app logs out and shows navLogin instead.
        assertTrue(open("https://sys.consumer-portal.example/GpConsumerApp/Function/Login/Index"))
        waitFor { destination(activity) == R.id.navLogin }
    }

    /**
     * A main-frame GET with a gesture, so the override sees a user tapping a top-level link.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
