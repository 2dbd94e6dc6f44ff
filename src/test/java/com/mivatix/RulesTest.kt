/*
 * Checks the input rules and view helpers directly, without launching the app. It covers
 * passwords, unsafe text, phone numbers, captcha extraction from SMS text, middle masking and the
 * animations that hide a view when they end.
 */
package com.mivatix

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.mivatix.stub.StubBackend
import com.mivatix.util.circularRevealOrUnreveal
import com.mivatix.util.containsPunc
import com.mivatix.util.fadeOut
import com.mivatix.util.isAttackString
import com.mivatix.util.isUnavailablePwdText
import com.mivatix.util.isUnavailableText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun passwordNeedsEightToTwelveLettersAndDigitsWithListedUnrepeatedSymbols() {
        // The passing cases include 8 and 12 characters and mixed case. They also include a symbol
        // used several times but never next to itself, as in a-b-c-1-.
        for (ok in listOf("abcd1234", "Ab1#Cd2\$ef3-", "aa11bbcc", "a-b-c-1-"))
            assertTrue(ok, ok.isValidPwd())
        // The failing cases are: empty, 7 and 13 characters, letters or digits alone, a space, an
        // unlisted !, and a symbol repeated next to itself in ab##cd12 and abcd12--.
        for (bad in listOf("", "abc1234", "abcd12345678x", "abcdefgh", "12345678", "abcd 1234", "abcd!234", "ab##cd12", "abcd12--"))
            assertFalse(bad, bad.isValidPwd())
    }

    @Test
    fun unsafeTextIsPunctuationOrAWholeAttackString() {
        assertFalse(isUnavailableText("Mary.Lee_01@example.com"))
        assertFalse(isUnavailableText(null))
        // Each of these holds one punctuation character: <, a space, ', a colon with a backslash,
        // or %.
        for (text in listOf("a<b", "x y", "a'b", "c:\\d", "50%"))
            assertTrue(text, containsPunc(text))
        // Passwords may hold ~@#$%^&*()_+=- but no other punctuation, and no attack string.
        assertFalse(isUnavailablePwdText("Ab#12\$%^&*()_+=-~@"))
        assertTrue(isUnavailablePwdText("Ab<1234"))
        // Every symbol here is on the allowed list, so the rejection comes from the whole-string
        // check and not from punctuation.
        assertTrue(isUnavailablePwdText("%n%p%c%d"))
        // Attack strings match whole, spaces removed, case kept.
        assertTrue(isAttackString("admin '"))
        assertFalse(isAttackString("ADMIN'"))
        assertFalse(isAttackString("xadmin'"))
    }

    @Test
    fun phoneIsTenDigitsStartingWith09() {
        assertTrue("0912345678".isValidPhone())
        // These fail for being too short, too long, starting with 08, using the +886 form, and
        // containing a hyphen.
        for (bad in listOf("091234567", "09123456789", "0812345678", "+886912345678", "0912-345678"))
            assertFalse(bad, bad.isValidPhone())
    }

    @Test
    fun captchaIsTheFourDigitsAfterTheSmsText() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Only the four digits right after the prefix are taken; the text after them is ignored.
        assertEquals("4821", context.fetchCaptchaCode("${StubBackend.SMS_PREFIX}4821，5分鐘內有效"))
        assertNull(context.fetchCaptchaCode("驗證碼 4821"))
        assertNull(context.fetchCaptchaCode("${StubBackend.SMS_PREFIX}48"))
        assertNull(context.fetchCaptchaCode(null))
        // fetchCaptchaCode is an extension on a nullable Context, and it also returns null for a
        // null receiver.
        assertNull((null as Context?).fetchCaptchaCode("${StubBackend.SMS_PREFIX}4821"))
    }

    @Test
    fun hiddenTextMasksTheMiddleOfLongTexts() {
        // A ten-character text keeps its first four and last three characters and masks the three
        // between. A seven-character text stays unchanged, and null becomes an empty string.
        assertEquals("0912***678", hiddenText("0912345678"))
        assertEquals("0912345", hiddenText("0912345"))
        assertEquals("", hiddenText(null))
    }

    @Test
    fun fadeOutAndUnrevealHideTheViewWhenTheirAnimationEnds() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val views = List(2) { View(activity).also { activity.setContentView(it) } }
        views[0].alpha = 0.5f
        views[0].fadeOut()
        views[1].circularRevealOrUnreveal(0, 0, 100f, 0f)
        // Right after starting, both views stay visible, because GONE is set only when each
        // animation ends.
        for (view in views) assertEquals(View.VISIBLE, view.visibility)
        // One second of looper time runs both animations to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        for (view in views) assertEquals(View.GONE, view.visibility)
    }
}
