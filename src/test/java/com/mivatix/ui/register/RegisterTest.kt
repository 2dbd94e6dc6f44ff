/*
 * Drives RegisterFragment, opened from the login screen, and the screens it opens. The strength
 * test sets three passwords and checks the three bars and the hint, whose text takes the first
 * bar's color. The register test checks that agreeing enables the button, then that each
 * validation message appears in turn, before one accepted sign-up opens SmsFragment with the phone
 * and password as arguments. The terms test checks that both back routes return to the form with
 * its phone kept.
 */
package com.mivatix.ui.register

import android.widget.TextView
import com.mivatix.AppHarness
import com.mivatix.MainActivity
import com.mivatix.R
import com.mivatix.ui.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class RegisterTest : AppHarness() {
    private fun openRegister(activity: MainActivity): RegisterFragment {
        screen<LoginFragment>(activity).binding.tvRegister.performClick()
        // The fragment type is inferred from this function's return type.
        return waitForScreen(activity)
    }

    @Test
    fun strengthIndicatorShowsRedYellowGreen() {
        val binding = openRegister(launch().get()).binding
        fun check(pwd: String, colors: List<Int>, message: String) {
            binding.etPwd.setText(pwd)
            val bars = listOf(binding.vPwdStrength1, binding.vPwdStrength2, binding.vPwdStrength3)
            // Colors are compared as resolved ints, so a bar with no tint list yields null and
            // fails.
            assertEquals(colors.map { app.getColor(it) }, bars.map { it.backgroundTintList?.defaultColor })
            assertEquals(message, binding.tvPwdError.text.toString())
            assertEquals(app.getColor(colors[0]), binding.tvPwdError.currentTextColor)
        }
        val unfilled = R.color.pwd_strength_unfilled
        // abc fails length and digits, giving one red bar. abcd1234 meets the 8-12 length and has
        // a digit but no uppercase or symbol, giving two yellow bars. Abcd1234 adds an uppercase
        // letter and is accepted without a symbol, giving three green bars.
        check("abc", listOf(R.color.pwd_strength_red, unfilled, unfilled), "必須包含 8-12 個字元，數字。")
        check("abcd1234", listOf(R.color.pwd_strength_yellow, R.color.pwd_strength_yellow, unfilled), "建議包含 英文大寫 / 特殊符號。")
        check("Abcd1234", List(3) { R.color.pwd_strength_green }, "密碼格式正確")
    }

    @Test
    fun registerValidatesThenCallsAndOpensSms() {
        stub.addMember("0922000001", "Ab123456")
        val activity = launch().get()
        openRegister(activity).binding.apply {
            assertFalse(tvRegister.isEnabled)
            // The button stays disabled until agreeing, which also switches the box background to
            // check_y.
            tvAgree.performClick()
            assertTrue(tvRegister.isEnabled)
            assertEquals(R.drawable.check_y, shadowOf(ivCheckBox.background).createdFromResId)

            fun register(phone: String, pwd: String, confirm: String = pwd, mail: String = "") {
                ShadowToast.reset()
                etPhone.setText(phone)
                etEmail.setText(mail)
                etPwd.setText(pwd)
                etPwdConfirm.setText(confirm)
                tvRegister.performClick()
            }
            // Each call breaks one rule: empty fields, a phone starting 08, a doubled hyphen, a
            // mismatched confirm, then a quote in the mail. An already-registered phone comes last
            // and needs waitFor because its message arrives after the call.
            register("0922000002", "", "")
            assertEquals(app.getString(R.string.empty_data), ShadowToast.getTextOfLatestToast())
            register("0822000002", "Ab123456")
            assertEquals(app.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast())
            register("0922000002", "Ab--123456")
            assertEquals("不得連續使用 - 符號", ShadowToast.getTextOfLatestToast())
            register("0922000002", "Ab123456", "Ab123457")
            assertEquals(app.getString(R.string.password_confirm_error), ShadowToast.getTextOfLatestToast())
            register("0922000002", "Ab123456", mail = "a'b@example.com")
            assertEquals(app.getString(R.string.unsafe_error), ShadowToast.getTextOfLatestToast())
            register("0922000001", "Ab123456")
            waitFor { ShadowToast.getTextOfLatestToast() == "此手機號碼或電子信箱已註冊" }
            assertEquals(R.id.navRegister, destination(activity))

            // The accepted sign-up leaves this screen, so the checks below read SmsFragment's
            // arguments.
            register("0922000002", "Ab123456", mail = "b@example.com")
        }
        val args = SmsFragmentArgs.fromBundle(waitForScreen<SmsFragment>(activity).requireArguments())
        assertEquals("註冊成功，簡訊驗證碼已發送", ShadowToast.getTextOfLatestToast())
        assertEquals("0922000002", args.phone)
        assertEquals("Ab123456", args.pwd)
    }

    @Test
    fun termsScreenShowsTermsAndGoesBack() {
        val activity = launch().get()
        openRegister(activity).binding.apply {
            etPhone.setText("0922000003")
            tvLearnMore.performClick()
        }
        waitForScreen<RegisterTermsFragment>(activity).binding.apply {
            // The terms text is the scroll view's first child.
            assertEquals(app.getString(R.string.register_terms), (nsvTerms.getChildAt(0) as TextView).text.toString())
            tvBack.performClick()
        }
        val register = waitForScreen<RegisterFragment>(activity)
        // The phone typed before opening the terms is still in place after returning.
        assertEquals("0922000003", register.binding.etPhone.text.toString())
        register.binding.tvLearnMore.performClick()
        // The toolbar's back arrow is a second way back and must also land on RegisterFragment.
        waitForScreen<RegisterTermsFragment>(activity).binding.toolbar.ivToolBack.performClick()
        waitForScreen<RegisterFragment>(activity)
    }
}
