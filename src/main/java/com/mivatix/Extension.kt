package com.mivatix

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import com.mivatix.databinding.LayoutCopyrightBinding
import com.mivatix.network.response.GetStartInfoCheck

import timber.log.Timber

/**
 * Process-wide flag, not per activity: while it is true, every other showDialogTwoButton call is
 * ignored, and each button and the dismiss listener reset it.
 */
private var isDialogShowing = false
/**
 * Holds the most recent toast so the next call cancels it instead of queuing behind it.
 */
private var lastToast: Toast? = null
fun logBundle(bundle: Bundle?) {
    if (bundle == null) {
        Timber.tag(TAG_PUSH).d("Bundle is null")
        return
    }
    for (key in bundle.keySet()) {
        Timber.tag(TAG_PUSH).d("Bundle key: %s, value: %s", key, bundle.get(key))
    }
}

/**
 * A null url is ignored. Errors such as no matching app are only printed, and with no NEW_TASK
 * flag a non-Activity context fails the same way.
 */
fun openBrowser(context: Context, url: String?) {
    url?.let {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(it))
            context.startActivity(intent)
        } catch (e: Exception) {
            println(e)
        }
    }
}

/**
 * An empty or null url returns quietly without calling onFailure; parse or launch errors on either
 * branch do call it.
 */
fun intentUrl(context: Context, url: String?, onFailure: () -> Unit = {}) {
    Timber.e("Intent Url -> $url")
    try {
        if (url.isNullOrEmpty()) return
        if (url.startsWith("intent://")) {
            // The component and selector parsed from the URI are cleared, so the target is
            // resolved through intent filters rather than an explicit component named in the URL.
            context.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                component = null
                selector = null
            })
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets this branch start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    } catch (e: Exception) {
        onFailure()
    }
}

fun sendEmail(context: Context, email: String?) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/html"
        intent.data = Uri.parse("mailto:") // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        context.startActivity(intent)
    } catch (e: Exception) {
        println(e)
    }
}

/**
 * The single confirm button only cancels the dialog; there is no callback.
 */
fun Context.showDialogConfirm(message: String?) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
    builder.setMessage(message)
        .setCancelable(true)
        .setPositiveButton(R.string.confirm) { di,
                                               _ -> di.cancel()
        }

    val alert: AlertDialog = builder.create()
    alert.setCancelable(true)
    alert.show()
}

fun showDialogTwoButton(
    activity: Activity,
    title: String? = null,
    message: String?,
    leftRes: String?,
    rightRes: String?,
    leftListener: DialogInterface.OnClickListener?,
    rightListener: DialogInterface.OnClickListener?,
    isCancelable: Boolean = false,
) {
    // Calls made while another dialog is up, or on a finishing activity, are dropped rather than
    // queued.
    if (!isDialogShowing && !activity.isFinishing) {
        isDialogShowing = true
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
            .setCancelable(isCancelable)
            .setPositiveButton(rightRes) { dialog, which ->
                isDialogShowing = false
                rightListener?.onClick(dialog, which)
            }
            .setNegativeButton(leftRes) { dialog, which ->
                isDialogShowing = false
                leftListener?.onClick(dialog, which)
            }
        if (title != null) builder.setTitle(title)
        val alert: AlertDialog = builder.create()
        alert.setOnDismissListener {
            isDialogShowing = false
        }
        alert.setCanceledOnTouchOutside(isCancelable)
        alert.setCancelable(isCancelable)
        alert.show()
    }
}

/**
 * An Int is treated as a string resource id and a String as literal text; any other type returns
 * after the old toast was cancelled, showing nothing.
 */
fun <T> Context.toast(text: T) {
    if (lastToast != null) {
        lastToast?.cancel()
    }

    lastToast = when (text) {
        is Int -> Toast.makeText(this, text, Toast.LENGTH_SHORT)
        is String -> Toast.makeText(this, text, Toast.LENGTH_SHORT)
        else -> return
    }

    lastToast?.show()
}

/**
 * Appends the code in brackets, so a message "Failed" with code 12 shows "Failed[12]".
 */
fun Context.toastErrorCode(text: Int, errorCode: Int) {
    val msg = this.getString(text)
    toast("$msg[$errorCode]")
}

fun WebView.setup() {
    settings.apply {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        databaseEnabled = true
        domStorageEnabled = true
        loadsImagesAutomatically = true
        allowContentAccess = true
        loadWithOverviewMode = true
        useWideViewPort = true
        // Pages are always fetched from the network, never from the WebView cache.
        cacheMode = WebSettings.LOAD_NO_CACHE
        setSupportMultipleWindows(true)
    }
}

fun shareMessage(context: Context, textMessage: String?) {
    textMessage?.let {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, it)
            intent.type = "text/plain"
            context.startActivity(intent)
        } catch (e: Exception) {
            println(e)
        }
    }
}

fun Activity?.uploadPushToken() {
    try {
        (this as? MainActivity)?.uploadPushToken()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Casts safely: a null or non-MainActivity receiver makes this a no-op.
 */
fun Activity?.goQRCodeScanPage() {
    try {
        (this as? MainActivity)?.checkCameraPermission()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity?.goBarCodeScanPage() {
    try {
        (this as? MainActivity)?.checkCameraPermission(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

 /**
  * Case-insensitive; a null first argument gives false, so isEqual(null, null) is false while
  * isEqual("Ab", "aB") is true.
  */
 fun isEqual(str1: String?, str2: String?): Boolean {
    return str1?.equals(str2, true) ?: false
}

/**
 * Anchored at both ends, so containsMatchIn acts as a full match: "0912345678" passes, while
 * "09123456789" and "0812345678" fail.
 */
fun String.isValidPhone(): Boolean =
    "^09[0-9]{8}$".toRegex().containsMatchIn(this)


/**
 * Requires 8 to 12 chars, at least one letter and one digit, only letters, digits or the listed
 * symbols, and no identical symbol twice in a row. isLetter also accepts non-ASCII letters.
 * "ab#1#2cd" passes; "ab12##cd" fails.
 */
fun String.isValidPwd(): Boolean {
    if (this.isEmpty()) return false
    val legalSpecialChars = "~@#$%^&*()_+=-"
    val hasMinLength = this.length in 8..12
    val hasLetter = this.any { it.isLetter() }
    val hasDigit = this.any { it.isDigit() }
    val hasLegalSpecialCharsOnly = this.all {
        it.isLetterOrDigit() || legalSpecialChars.contains(it)
    }
    val hasNoRepeatedSpecialChars = (0 until this.length - 1).none {
        this[it] == this[it + 1] && legalSpecialChars.contains(this[it])
    }
    return hasMinLength && hasLetter && hasDigit && hasLegalSpecialCharsOnly && hasNoRepeatedSpecialChars
}
fun LayoutCopyrightBinding.setTextVersionName() {
    this.tvVersion.text = BuildConfig.VERSION_NAME
}


fun removeAllCookies() {
    CookieManager.getInstance().removeAllCookies(null)
}

/**
 * Joins certification with the last path segment of certificationSite; certification "c" with site
 * "a/b/x.cer" gives "cx.cer". A null part becomes the text "null" through the string template.
 */
fun GetStartInfoCheck.getCerName(): String {
    return ("${this.certification}${this.certificationSite?.substringAfterLast("/")}").apply {
        Timber.e("getCerName: $this")
    }
}

/**
 * Masks indices 4 to 6 only when the text is longer than 7 chars: "0912345678" becomes
 * "0912***678". Shorter text is returned unchanged and null gives EMPTY.
 */
fun hiddenText(text: String?): String =
    text?.let { if (it.length > 7) it.replaceRange(4, 7, "*".repeat(3)) else it } ?: EMPTY

fun Context?.fetchCaptchaCode(message: String?): String? {
    if (this == null) return null
    if (message.isNullOrEmpty()) return null

    // The localized resource text becomes part of the regex, so any regex metacharacters in it are
    // interpreted; group 1 captures the four digits that follow it.
    val pattern = getString(R.string.captcha_sms_msg) + "(\\d{4})"
    val regex = pattern.toRegex()
    val matchResult: MatchResult? = regex.find(message.trimIndent())
    return matchResult?.groups?.get(1)?.value?.takeIf { it.all { char -> char.isDigit() } }
}
