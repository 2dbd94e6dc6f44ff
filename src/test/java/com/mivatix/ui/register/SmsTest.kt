/*
 * Robolectric tests for the SMS verification screen, using the shared preferences and the `stub`
 * backend from AppHarness. registerToSms fills in the register screen and returns the SMS screen
 * it opens. The first test checks the phone mask, the countdown that gates resending, and the two
 * ways a code is rejected. The second sends a consent broadcast, feeds the SMS text back as an
 * activity result, then submits the filled code to log in. The third starts the app already
 * holding an unverified member and leaves the screen with the toolbar back button. Each test moves
 * time with the main Looper's idle and idleFor.
 */
package com.mivatix.ui.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.mivatix.AppHarness
import com.mivatix.MainActivity
import com.mivatix.R
import com.mivatix.ui.LoginFragment
import com.mivatix.util.SharePreferencesHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class SmsTest : AppHarness() {
    /**
     * A getter, so each use reads SharePreferencesHelper.instances at that moment rather than once
     * when the test object is built.
     */
    private val prefs get() = SharePreferencesHelper.instances
    /**
     * Matches a countdown showing 4 or 5 whole minutes, the reading the timer has just after it
     * starts.
     */
    private val minutes = Regex("[45] 分 \\d+ 秒後可重新發送")

    /** Registers [phone] through the register screen and returns the SMS screen it opens. */
    private fun registerToSms(phone: String): Pair<MainActivity, SmsFragment> {
        val activity = launch().get()
        screen<LoginFragment>(activity).binding.tvRegister.performClick()
        waitForScreen<RegisterFragment>(activity).binding.apply {
            etPhone.setText(phone)
            etPwd.setText("Ab123456")
            etPwdConfirm.setText("Ab123456")
            tvAgree.performClick()
            tvRegister.performClick()
        }
        // The type argument is inferred from the declared return type, so this waits for an
        // SmsFragment.
        return activity to waitForScreen(activity)
    }

    @Test
    fun smsScreenMasksPhoneCountsDownResendsAndChecksTheCode() {
        val (activity, sms) = registerToSms("0933000001")
        // Reaching the screen after registering also opens a dialog with the captcha_dlg text.
        assertEquals(app.getString(R.string.captcha_dlg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        sms.binding.apply {
            // The first four and the last three digits are kept and the three between them become
            // stars: "0933000001" gives "0933***001".
            assertEquals("0933***001", tvPhone.text.toString())
            // Resending stays disabled while the countdown runs.
            assertFalse(tvResendCaptcha.isEnabled)
            assertTrue(tvTimer.text.toString(), minutes.matches(tvTimer.text))
            // Four minutes on, less than one minute is left, so the text drops its minutes part;
            // one more minute ends the countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
            assertTrue(tvTimer.text.toString(), Regex("\\d+ 秒後可重新發送").matches(tvTimer.text))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            // When the countdown ends, the timer shows the resend_captcha string and the resend
            // button is enabled again.
            assertEquals(app.getString(R.string.resend_captcha), tvTimer.text.toString())
            assertTrue(tvResendCaptcha.isEnabled)

            tvResendCaptcha.performClick()
            // waitFor is needed because the toast appears only after the resend request gets its
            // answer.
            waitFor { ShadowToast.getTextOfLatestToast() == "簡訊驗證碼已發送" }
            assertFalse(tvResendCaptcha.isEnabled)
            // A resend restarts the countdown from the top and disables the button again.
            assertTrue(tvTimer.text.toString(), minutes.matches(tvTimer.text))

            etCaptcha.setText("123")
            // A three-digit code is turned down at once with the captcha_hint toast, so no waiting
            // is needed here.
            tvCaptcha.performClick()
            assertEquals(app.getString(R.string.captcha_hint), ShadowToast.getTextOfLatestToast())
            etCaptcha.setText("0000") // codes run 1000-9999
            tvCaptcha.performClick()
            // "0000" has the right length, so it is sent, and the rejection arrives
            // asynchronously; the screen stays on navSms.
            waitFor { ShadowToast.getTextOfLatestToast() == "驗證碼錯誤" }
            assertEquals(R.id.navSms, destination(activity))
        }
    }

    @Test
    fun consentFillsTheCodeAndAValidCodeLogsIn() {
        val (activity, sms) = registerToSms("0933000002")
        // Its action has no meaning; the intent is only compared with what the screen starts.
        val consent = Intent("consent")
        // Lets the test's own broadcast pass as one sent by a holder of
        // SmsRetriever.SEND_PERMISSION.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        // Runs the queued broadcast delivery and the screen's handling of it on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // The screen answers the broadcast by starting the consent intent unchanged, for a result
        // under request code 2.
        val started = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(2, started.requestCode)
        assertEquals(consent, started.intent)
        val message = stub.smsMessage("0933000002")!!
        // Feeds the result back as if the user had allowed it, with the SMS text in
        // EXTRA_SMS_MESSAGE.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))
        shadowOf(Looper.getMainLooper()).idle()
        // The last four characters of the SMS text are the code that the screen copies into the
        // field.
        assertEquals(message.takeLast(4), sms.binding.etCaptcha.text.toString())

        sms.binding.tvCaptcha.performClick()
        waitFor { destination(activity) == R.id.navHome }
        assertTrue(prefs.isLogin())
        // After a successful login, PSHUODU holds the phone number that was registered.
        assertEquals("0933000002", prefs["PSHUODU"])
        // The countdown ended with the screen: it no longer writes to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertTrue(sms.binding.tvTimer.text.toString(), minutes.matches(sms.binding.tvTimer.text))
    }

    @Test
    fun smsFromHomeWithoutPasswordBackLogsOut() {
        // Stores an unverified member's system id and phone before launch, so the app starts as
        // that member instead of going through registration.
        prefs["SHWJSJ1"] = stub.addMember("0933000003", "Ab123456", verified = false)
        prefs["PSHUODU"] = "0933000003"
        val activity = launch { destination(it) == R.id.navSms }.get()
        waitForScreen<SmsFragment>(activity).binding.apply {
            assertEquals("0933***003", tvPhone.text.toString())
            // Reached this way, no countdown is running, so resending is enabled at once.
            assertTrue(tvResendCaptcha.isEnabled)
            // Going back from here logs out and ends on the login screen.
            toolbar.ivToolBack.performClick()
        }
        waitForScreen<LoginFragment>(activity)
        assertFalse(prefs.isLogin())
    }
}
