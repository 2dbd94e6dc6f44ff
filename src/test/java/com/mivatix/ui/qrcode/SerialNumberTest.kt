/*
 * Redeems one serial twice, first by scanning and then by typing, and checks the result screen
 * each time. The first redemption of stub.serials[0] shows success with the shop name, a
 * yyyy-MM-dd date and 50 points. Typing the same serial again shows the failure layout with the
 * already-redeemed message.
 */
package com.mivatix.ui.qrcode

import android.Manifest.permission.CAMERA
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import com.google.zxing.BarcodeFormat
import com.mivatix.AppHarness
import com.mivatix.R
import com.mivatix.ui.QRCodeActivity
import com.mivatix.ui.launchLoggedIn
import com.mivatix.ui.scan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SerialNumberTest : AppHarness() {
    @Test
    fun scannedSerialShowsTheRedeemedPointsAndATypedUsedSerialTheFailure() {
        val activity = launchLoggedIn("0941000001")
        // Navigates straight from home with home's action; idling lets the fragment transaction
        // finish before its binding is read.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.action_navHome_to_navSerialNumber)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).grantPermissions(CAMERA)
        screen<SerialNumberFragment>(activity).binding.ivScan.performClick()
        // With the camera granted, ivScan starts QRCodeActivity for a result, which scan completes
        // with the serial as a QR code.
        scan(activity, QRCodeActivity::class.java, stub.serials[0], BarcodeFormat.QR_CODE)
        waitFor { destination(activity) == R.id.navSerialNumberResult }
        screen<SerialNumberResultFragment>(activity).binding.run {
            assertEquals(View.VISIBLE, clSuccess.visibility)
            assertEquals("示範商店", tvSource.text.toString())
            assertTrue(tvDate.text.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
            assertEquals("兌換 50 點", tvContent.text.toString())
            assertEquals("50", tvPoint.text.toString())
        }

        // Back returns from the result screen to the serial form for the typed attempt.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        screen<SerialNumberFragment>(activity).binding.run {
            etSerialNumber.setText(stub.serials[0])
            tvConfirm.performClick()
        }
        waitFor { destination(activity) == R.id.navSerialNumberResult }
        screen<SerialNumberResultFragment>(activity).binding.run {
            assertEquals(View.VISIBLE, llFailure.visibility)
            assertEquals(View.GONE, clSuccess.visibility)
            assertEquals("此序號已兌換", tvContentFailure.text.toString())
        }
    }
}
