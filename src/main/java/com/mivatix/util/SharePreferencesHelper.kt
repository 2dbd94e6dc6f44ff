/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, storing plain strings
 * and flags and encrypting the system ID and phone values through KeyStoreCryptor. init must run
 * before any other call, because spInit is lateinit. Login state is derived from whether the
 * decrypted system ID is non-empty, and logout clears it along with the FCM token and upload flag.
 */
package com.mivatix.util

import android.content.Context
import android.content.SharedPreferences
import com.mivatix.KEY_FCM_TOKEN
import com.mivatix.KEY_INIT
import com.mivatix.KEY_IS_TOKEN_UPLOAD
import com.mivatix.KEY_PHONE
import com.mivatix.KEY_SHOW_OBSCURED
import com.mivatix.KEY_SYSTEM_ID
import timber.log.Timber

class SharePreferencesHelper {

  companion object {
    val instances: SharePreferencesHelper = SharePreferencesHelper()
  }

  private lateinit var spInit: SharedPreferences

  fun init(context: Context) {
    spInit = context.getSharedPreferences(KEY_INIT, Context.MODE_PRIVATE)
  }

  fun isLogin(): Boolean {
    val systemId = get(KEY_SYSTEM_ID)
    return systemId.isNotEmpty()
  }

  fun logout() {
    set(KEY_SYSTEM_ID, "")
    set(KEY_FCM_TOKEN, "")
    clearFCMTokenUploaded()
  }

  fun isShowObscured(): Boolean {
    val isShow = spInit.getBoolean(KEY_SHOW_OBSCURED, true)
    Timber.e("isShowObscured -> $isShow")
    return isShow
  }

  fun setShowedObscured() {
    spInit.edit().putBoolean(KEY_SHOW_OBSCURED, false).apply()
  }

  operator fun set(key: String, value: String?): Boolean {
    if (value != null) {
      val valueEncrypt = if (isKeyCrypt(key)) {
        // A new KeyStoreCryptor per call reuses the persisted key; if encryption fails, the empty
        // string is stored, which later reads back as logged out.
        KeyStoreCryptor().encryptText(value)
      } else {
        value
      }
      Timber.e("set($key)")
      // commit writes synchronously and returns whether it succeeded, unlike the apply calls
      // elsewhere.
      return spInit.edit().putString(key, valueEncrypt).commit()
    }
    return false
  }

  operator fun get(key: String): String {
    val valueFromSP = spInit.getString(key, "") ?: ""
    val valueDecrypt = if (isKeyCrypt(key)) {
      KeyStoreCryptor().decryptText(valueFromSP)
    } else {
      valueFromSP
    }
    Timber.e("get($key)")
    return valueDecrypt
  }

  fun isFCMTokenUploaded(): Boolean {
    return spInit.getBoolean(KEY_IS_TOKEN_UPLOAD, false)
  }

  fun setFCMTokenUploaded() {
    val editor = spInit.edit()
    editor.putBoolean(KEY_IS_TOKEN_UPLOAD, true)
    editor.apply()
  }

  fun clearFCMTokenUploaded() {
    val editor = spInit.edit()
    editor.putBoolean(KEY_IS_TOKEN_UPLOAD, false)
    editor.apply()
  }

  private fun isKeyCrypt(key: String): Boolean {
    return key == KEY_SYSTEM_ID || key == KEY_PHONE
  }
}
