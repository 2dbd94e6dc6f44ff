/*
 * Runs the start check against the stub and covers the values it stores, reuse of an unzipped
 * certificate, rejection of bad archives, the update dialog and the no-server dialog. restoreStub
 * resets the stub's version, certificate path and archive after each test. tlsServer places a TLS
 * front server with its own key in front of the stub.
 */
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
import java.net.Socket
import java.nio.file.Files
import java.security.KeyStore
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppHarness() {
    private val prefs get() = SharePreferencesHelper.instances
    private val archive = stub.certificationPath!!
    private val archiveBytes = stub.files.getValue(archive)

    @After
    fun restoreStub() {
        stub.currentVersion = StubBackend.CURRENT_VERSION
        stub.certificationPath = archive
        stub.files[archive] = archiveBytes
    }

    @Test
    fun currentVersionStoresStartInfoAndReachesLogin() {
        val keys = Files.createTempDirectory("keys").toFile()
        // Creates two front servers, each with a freshly generated key pair; only trusted's
        // certificate goes into the archive.
        val (trusted, other) = listOf(tlsServer(keys, "trusted"), tlsServer(keys, "other"))
        stub.files[archive] = zip("StubCert/" to "", "StubCert/stub-server.cer" to File(keys, "trusted.cer").readText())
        launch()
        // After one start against the stub, the test expects these three stored values; the last
        // is the path of the unzipped certificate under filesDir.
        assertEquals("http://127.0.0.1:${stub.port}${StubBackend.MEMBER_PAGE}", prefs["AppBaseUrl"])
        assertEquals("stub-serverStubCert.zip", prefs["CNW9SJG"])
        assertEquals("${app.filesDir}/StubCert/stub-server.cer", prefs["CPH1OF4"])

        // A second start finds the unzipped folder and does not download the archive again; the
        // service it rebuilds (for a base URL at the TLS server) trusts the unzipped certificate.
        File(app.filesDir, "StubCert.zip").delete()
        // Since the zip was deleted, its absence after the next launch shows that the start reused
        // the unzipped folder instead of downloading again. The base URL ends in / as Retrofit
        // requires.
        System.setProperty("mivatix.baseUrl", "https://127.0.0.1:${trusted.localPort}/GpConsumerConnectNew/")
        launch()
        assertFalse(File(app.filesDir, "StubCert.zip").exists())
        assertEquals("${app.filesDir}/StubCert/stub-server.cer", prefs["CPH1OF4"])
        assertTrue(AppClientManager.instance.service.getStartInfoCheck("1.4.5").execute().isSuccessful)

        // A server presenting any other certificate is refused.
        System.setProperty("mivatix.baseUrl", "https://127.0.0.1:${other.localPort}/GpConsumerConnectNew/")
        launch()
        // other's certificate is not the one in the rebuilt key store, so execute throws during
        // the handshake.
        assertThrows(SSLHandshakeException::class.java) { AppClientManager.instance.service.getStartInfoCheck("1.4.5").execute() }
        trusted.close()
        other.close()
    }

    @Test
    fun badArchiveClearsCertificatePathAndReachesLogin() {
        // The folder's certificate is fine, but an entry escaping the folder fails the archive.
        stub.certificationPath = "/cert/Evil.zip"
        // The test expects the whole archive to fail: the stored path is emptied, and nothing is
        // written in filesDir's parent, where ../escaped.cer would land.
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
        // The stub reports 1.5.0 as current; the test expects the app_version_error dialog instead
        // of login.
        stub.currentVersion = "1.5.0"
        val activity = launch { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }.get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.app_version_error), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click started a VIEW intent for the stub's store URL and finished the activity.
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
        // The port was free when ServerSocket(0) took it and was closed again, so the connection
        // is refused and the network_error dialog appears instead of login.
        val activity = launch { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }.get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.network_error), shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** A TLS server on this machine with a new key pair (its certificate in dir/name.cer) that passes connections on to the stub. */
    private fun tlsServer(dir: File, name: String): ServerSocket {
        val store = File(dir, "$name.p12")
        // Runs the running JDK's keytool with the shared alias, PKCS12 store and password
        // appended, and fails the test on a nonzero exit code.
        fun keytool(vararg args: String) = assertEquals(0, ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path,
            *args, "-alias", name, "-keystore", store.path, "-storepass", "secret").inheritIO().start().waitFor())
        keytool("-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1")
        keytool("-exportcert", "-rfc", "-file", File(dir, "$name.cer").path)
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(KeyStore.getInstance(store, "secret".toCharArray()), "secret".toCharArray()) }.keyManagers
        val server = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }.serverSocketFactory.createServerSocket(0)
        // Accepts connections until the server closes. TLS ends here, and plain bytes go on to the
        // stub's port.
        thread(isDaemon = true) {
            runCatching {
                while (true) {
                    val client = server.accept()
                    val backend = Socket("127.0.0.1", stub.port)
                    // Starts two daemon pumps per connection, one for each direction. When either
                    // stream ends, both sockets close, and that also stops the other pump.
                    for ((from, to) in listOf(client to backend, backend to client))
                        thread(isDaemon = true) { runCatching { from.getInputStream().copyTo(to.getOutputStream()) }; client.close(); backend.close() }
                }
            }
        }
        return server
    }

    /**
     * Builds a zip in memory from name-to-text pairs; a name ending in / with empty text makes a
     * folder entry.
     */
    private fun zip(vararg entries: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
        // The bytes are taken only after use has closed the stream, which writes the archive's
        // central directory; taken earlier, they would not form a complete zip.
        return bytes.toByteArray()
    }
}
