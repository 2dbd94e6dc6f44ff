package com.mivatix

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.mivatix.network.AppClientManager
import com.mivatix.stub.StubBackend
import com.mivatix.util.SharePreferencesHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppHarness() {
    private val prefs get() = SharePreferencesHelper.instances
    private val archive = stub.certificationPath

    @After
    fun restoreStub() {
        stub.currentVersion = StubBackend.CURRENT_VERSION
        stub.certificationPath = archive
    }

    @Test
    fun currentVersionStoresStartInfoAndReachesLogin() {
        val service = AppClientManager.instance.service
        launch()
        assertEquals("http://127.0.0.1:${stub.port}${StubBackend.MEMBER_PAGE}", prefs["AppBaseUrl"])
        assertEquals("stub-serverStubCert.zip", prefs["CNW9SJG"])
        assertEquals("${app.filesDir}/StubCert/stub-server.cer", prefs["CPH1OF4"])
        // initCer rebuilt the service to trust the unzipped certificate.
        assertNotSame(service, AppClientManager.instance.service)

        // A second start finds the unzipped folder and does not download the archive again.
        File(app.filesDir, "StubCert.zip").delete()
        launch()
        assertFalse(File(app.filesDir, "StubCert.zip").exists())
        assertEquals("${app.filesDir}/StubCert/stub-server.cer", prefs["CPH1OF4"])
    }

    @Test
    fun badArchiveClearsCertificatePathAndReachesLogin() {
        // The folder's certificate is fine, but an entry escaping the folder fails the archive.
        stub.certificationPath = "/cert/Evil.zip"
        stub.files["/cert/Evil.zip"] = zip("Evil/" to "", "Evil/stub-server.cer" to StubBackend.CERTIFICATE_PEM, "../escaped.cer" to "x")
        launch()
        assertEquals("", prefs["CPH1OF4"])
        assertFalse(File(app.filesDir.parentFile, "escaped.cer").exists())

        stub.certificationPath = "/cert/Broken.zip"
        stub.files["/cert/Broken.zip"] = "not an archive".toByteArray()
        launch()
        assertEquals("", prefs["CPH1OF4"])
    }

    @Test
    fun olderVersionSendsToStoreAndCloses() {
        stub.currentVersion = "1.5.0"
        val activity = launch { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }.get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.app_version_error), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(StubBackend.STORE_URL, store.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    fun noServerShowsErrorThatClosesApp() {
        // The app reads the setting when it starts: here a port nothing listens on.
        System.setProperty("mivatix.baseUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        val activity = launch { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }.get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.network_error), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    private fun zip(vararg entries: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
        return bytes.toByteArray()
    }
}
