/*
 * Provides two helpers for scanner flows and tests them. scan takes the scanner MainActivity
 * started for a result and builds it from that intent. It then pushes a decoded code into the
 * barcode view's callback and hands the scanner's result code and intent back to MainActivity.
 * answerCamera plays the system's reply to the pending camera request through the activity's
 * result dispatch. The tests show a page status choosing the scanner and the portal page the
 * scanned value loads, and a denied camera leading to a retry or to the app settings depending on
 * the rationale flag.
 */
package com.mivatix.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.mivatix.AppHarness
import com.mivatix.MainActivity
import com.mivatix.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Opens the scanner [activity] started, decodes [text] as the camera would (the decoder hands its
 * result to the callback the scanner set with decodeContinuous) and returns the scanner's result.
 */
fun scan(activity: MainActivity, scanner: Class<out Activity>, text: String, format: BarcodeFormat) {
    // This call removes the entry from the queue, so each scan consumes exactly one start for
    // result.
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(scanner.name, started.intent.component?.className)
    val screen = Robolectric.buildActivity(scanner, started.intent).setup().get()
    val barcodeView = screen.requireViewById<DecoratedBarcodeView>(R.id.decorateBarcodeView).barcodeView
    // Reflection reaches the barcode view's private callback field by its name, callback.
    ReflectionHelpers.getField<BarcodeCallback>(barcodeView, "callback")
        .barcodeResult(BarcodeResult(Result(text, null, null, format), null))
    // The scanner must finish itself on the first result. receiveResult replays that result to
    // MainActivity, and idling runs whatever it posts.
    assertTrue(screen.isFinishing)
    shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Answers the camera request as the system does, which also ends the request in progress. */
fun answerCamera(activity: Activity, result: Int) {
    val asked = shadowOf(activity).lastRequestedPermission
    assertArrayEquals(arrayOf(CAMERA), asked.requestedPermissions)
    // The reply travels as an activity result under the @android:requestPermissions: key, with
    // names and grant codes in the two extras, so the activity's permission callback runs as on a
    // device.
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK,
        Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
}

class ScannerTest : AppHarness() {
    private val page = "https://sys.consumer-portal.example/GpConsumerApp/Function"

    @Test
    fun scannedCodesOpenTheQrAndCommodityPages() {
        val activity = launchLoggedIn("0931000001")
        // qrcode1 opens QRCodeActivity; the scanned text then loads the QrCodeMgt edit page as
        // qrcode=.
        pageStatus(activity, "qrcode1")
        // Granting here keeps a later permission check consistent with the GRANTED reply.
        shadowOf(app).grantPermissions(CAMERA)
        answerCamera(activity, PERMISSION_GRANTED)
        scan(activity, QRCodeActivity::class.java, "GP-QR-0001", BarcodeFormat.QR_CODE)
        assertEquals("$page/QrCodeMgt/Edit.aspx?qrcode=GP-QR-0001", shadowOf(webView(activity)).lastLoadedUrl)

        // commodity opens BarCodeActivity, and the EAN-13 digits load CommodityMgt RootList as
        // barcode=; no camera answer is given this time.
        pageStatus(activity, "commodity")
        scan(activity, BarCodeActivity::class.java, "2001234567893", BarcodeFormat.EAN_13)
        assertEquals("$page/CommodityMgt/RootList.aspx?barcode=2001234567893", shadowOf(webView(activity)).lastLoadedUrl)
        // No dialog of any kind was shown on either path.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun deniedCameraOffersRetryOrTheAppSettings() {
        // Granting notifications first leaves the camera as the only pending request, which
        // answerCamera asserts.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val activity = launch().get()
        val packages = shadowOf(app.packageManager)
        fun deny(rationale: Boolean): AlertDialog {
            // The rationale flag chooses the button: true offers a retry and false offers the
            // settings, while the message stays the same.
            packages.setShouldShowRequestPermissionRationale(CAMERA, rationale)
            answerCamera(activity, PERMISSION_DENIED)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(activity.getString(R.string.need_read_permission), shadowOf(dialog).message)
            return dialog
        }
        // The request record is kept to show that retry makes a new one.
        activity.checkCameraPermission(true)
        val asked = shadowOf(activity).lastRequestedPermission
        deny(rationale = true).getButton(AlertDialog.BUTTON_POSITIVE).run {
            assertEquals(activity.getString(R.string.permission_retry), text)
            performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A different request object shows that retry issued a new request and closed the dialog.
        assertNotSame(asked, shadowOf(activity).lastRequestedPermission)
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        deny(rationale = false).getButton(AlertDialog.BUTTON_POSITIVE).run {
            assertEquals(activity.getString(R.string.permission_go), text)
            performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this package's details page through a package: URI.
        assertEquals(Uri.parse("package:com.mivatix"), settings.data)
    }
}
