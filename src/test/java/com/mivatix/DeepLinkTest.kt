/*
 * Checks that a web-app link opens MainActivity and that home's WebView gets the link's path as
 * returnUrl. It also checks that later links delivered through newIntent reload home only when
 * they carry a path.
 */
package com.mivatix

import android.content.Intent
import android.net.Uri
import com.mivatix.util.SharePreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DeepLinkTest : AppHarness() {
    @Test
    fun linkIntoWebAppOpensHomeWithReturnUrl() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://sys.consumer-portal.example/GpConsumerApp/shop/detail?id=5"))
        // Resolving the link first shows that the manifest's filter routes it to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        SharePreferencesHelper.instances["SHWJSJ1"] = stub.addMember("0911000003", "Passw0rd1")
        val controller = launch(link) { homeUrl(it) != null }
        val url = homeUrl(controller.get())!!
        // Here the part after /GpConsumerApp, ~/shop/detail?id=5, arrives URL-encoded: ~ becomes
        // %7E, / becomes %2F, ? becomes %3F and = becomes %3D.
        assertTrue(url.endsWith("&isFromPush=N&returnUrl=%7E%2Fshop%2Fdetail%3Fid%3D5"))

        // A link without path and query forwards nothing: home does not load again.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://sys.consumer-portal.example/GpConsumerApp")))
        // waitFor acts here as a sleep that keeps the looper running, so any reload posted by
        // newIntent has 1.5 s to show up.
        val end = System.currentTimeMillis() + 1500
        waitFor { System.currentTimeMillis() > end }
        assertEquals(url, homeUrl(controller.get()))

        // Each later link loads home once, with its own returnUrl.
        for (id in 6..7) {
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://sys.consumer-portal.example/GpConsumerApp/shop/detail?id=$id")))
            waitFor { homeUrl(controller.get())!!.endsWith("%3Fid%3D$id") }
            // After the new URL appears, a further 1.5 s lets any later load replace it before the
            // final check.
            val settled = System.currentTimeMillis() + 1500
            waitFor { System.currentTimeMillis() > settled }
            assertTrue(homeUrl(controller.get())!!.endsWith("&isFromPush=N&returnUrl=%7E%2Fshop%2Fdetail%3Fid%3D$id"))
        }
    }
}
