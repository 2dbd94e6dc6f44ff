/*
 * Drives LoginFragment and ForgotPasswordFragment through their bindings against members added to
 * stub. A good login must store the system id under SHWJSJ1 and the phone under PSHUODU and move
 * to navHome. An empty password, a quote in the id, an angle bracket in the password and a wrong
 * password each keep the app on navLogin, and only the wrong password shows a message that arrives
 * later. The eye icons switch masking on each field separately. The forgot-password screen shows
 * either the message for an unknown mail or the sent string.
 */
package com.mivatix.ui

import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.widget.ImageView
import com.mivatix.AppHarness
import com.mivatix.R
import com.mivatix.util.SharePreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppHarness() {
    private val prefs get() = SharePreferencesHelper.instances

    @Test
    fun loginStoresIdsAndGoesHome() {
        val systemId = stub.addMember("0911000001", "Ab#12345")
        val activity = launch().get()
        screen<LoginFragment>(activity).binding.apply {
            etAccountId.setText("0911000001")
            etAccountPwd.setText("Ab#12345")
            tvLogin.performClick()
        }
        waitFor { destination(activity) == R.id.navHome }
        assertEquals(systemId, prefs["SHWJSJ1"])
        assertEquals("0911000001", prefs["PSHUODU"])
        assertTrue(prefs.isLogin())
    }

    @Test
    fun loginFormRefusesEmptyUnsafeAndWrongPasswordAndTogglesMasking() {
        stub.addMember("0911000002", "Ab123456")
        val activity = launch().get()
        screen<LoginFragment>(activity).binding.apply {
            fun login(id: String, pwd: String) {
                // Resetting before each attempt makes the toast count and latest text belong to
                // that attempt alone.
                ShadowToast.reset()
                etAccountId.setText(id)
                etAccountPwd.setText(pwd)
                tvLogin.performClick()
            }
            login("0911000002", "")
            // Sleeping, then idling the main looper, gives any delayed work from the
            // empty-password attempt time to post, so a count of zero means no toast at all.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, ShadowToast.shownToastCount())
            login("0911'000002", "Ab123456")
            // This is read right after the click with no waitFor, so the form itself rejects the
            // quote before any call.
            assertEquals(app.getString(R.string.unsafe_error), ShadowToast.getTextOfLatestToast())
            login("0911000002", "Ab<123456")
            assertEquals(app.getString(R.string.unsafe_error), ShadowToast.getTextOfLatestToast())
            login("0911000002", "Ab1234567")
            // The wrong-password toast arrives after the login call, hence waitFor.
            waitFor { ShadowToast.shownToastCount() > 0 }
            assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.navLogin, destination(activity))
            assertFalse(prefs.isLogin())

            // The password starts masked with the closed eye, the account id plain with the open eye.
            fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId
            assertTrue(etAccountPwd.transformationMethod is PasswordTransformationMethod)
            ivAccountPwdVisibility.performClick()
            assertFalse(etAccountPwd.transformationMethod is PasswordTransformationMethod)
            assertEquals(R.drawable.ic_eye_open, icon(ivAccountPwdVisibility))
            ivAccountPwdVisibility.performClick()
            assertTrue(etAccountPwd.transformationMethod is PasswordTransformationMethod)
            assertEquals(R.drawable.ic_eye_close, icon(ivAccountPwdVisibility))
            // The id field starts plain, so one click masks it and shows the closed eye, the
            // reverse of the password field.
            ivAccountIdVisibility.performClick()
            assertTrue(etAccountId.transformationMethod is PasswordTransformationMethod)
            assertEquals(R.drawable.ic_eye_close, icon(ivAccountIdVisibility))
        }
    }

    @Test
    fun forgotPasswordSendsMailOrToastsTheMessage() {
        stub.addMember("0911000004", "Ab123456", mail = "a4@example.com")
        val activity = launch().get()
        screen<LoginFragment>(activity).binding.tvForgotPwd.performClick()
        waitForScreen<ForgotPasswordFragment>(activity).binding.apply {
            etAccountId.setText("nobody@example.com")
            tvSend.performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "查無此電子信箱" }
            etAccountId.setText("a4@example.com")
            tvSend.performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.forgot_pwd_sent) }
        }
    }
}
