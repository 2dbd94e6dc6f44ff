/*
 * Drives WebActivity under Robolectric. A plain Activity calls WebActivity.start, and the intent
 * that call queued is used to build the WebActivity, so the launch intent is covered as well as
 * the screen. The test then checks that the URL was loaded and that a title from the chrome client
 * reaches tvTitle. It also checks that back and forward reach goBack and goForward, that the extra
 * button hands the current URL to the system, and that close finishes the activity.
 */
package com.mivatix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun showsTheOutsidePageWithItsOwnToolbar() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivity.start(caller, "https://news.example.org/a")
        // nextStartedActivity takes the intent off the caller's queue, so start must run first;
        // the url reaches WebActivity only through that intent.
        val activity = Robolectric.buildActivity(WebActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val web = activity.requireViewById<WebView>(R.id.webView)
        val page = shadowOf(web)
        assertEquals("https://news.example.org/a", page.lastLoadedUrl)
        page.webChromeClient.onReceivedTitle(web, "News")
        assertEquals("News", activity.requireViewById<TextView>(R.id.tvTitle).text.toString())

        // Pushing a then b leaves b current, so back has an entry to return to. Once back moves
        // the shadow to a, forward has one too.
        page.pushEntryToHistory("https://news.example.org/a")
        page.pushEntryToHistory("https://news.example.org/b")
        activity.requireViewById<View>(R.id.ivBack).performClick()
        assertEquals(1, page.goBackInvocations)
        activity.requireViewById<View>(R.id.ivForward).performClick()
        assertEquals(1, page.goForwardInvocations)
        activity.requireViewById<View>(R.id.ivExtra).performClick()
        val system = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, system.action)
        // web.url is read after the history moved, so the system intent must carry the page
        // current at the click, not the first URL loaded.
        assertEquals(Uri.parse(web.url), system.data)
        activity.requireViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
