package com.mivatix.util

import android.content.Context
import android.content.SharedPreferences
import timber.log.Timber

private const val SP_FILE_NAME = "EUP82X5LI4V9"
private const val KEY_LOGIN_ACCOUNT_REGISTER = "SHWJSJ1"
private const val KEY_LOGIN_PHONE_NUMBER = "PSHUODU"
private const val KEY_LOGIN_PASSWORD = "K9DB9B5"
private const val KEY_SHOW_OBSCURED = "RKD89BS"
private const val KEY_FCM_TOKEN_UPLOADED = "XP08WBJ"

class SharePreferencesHelper {

  companion object {
    /**
     * This is the single shared instance. init(context) must run first, or spInit access throws.
     */
    val instances: SharePreferencesHelper = SharePreferencesHelper()
  }

  private lateinit var spInit: SharedPreferences

  fun init(context: Context) {
    spInit = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
  }

  fun isLogin(): Boolean {
    // A value that fails to decrypt also reads as "", so it counts as logged out.
    val accountRegister = get(KEY_LOGIN_ACCOUNT_REGISTER)
    return accountRegister.isNotEmpty()
  }

  fun logout() {
    set(KEY_LOGIN_ACCOUNT_REGISTER, "")
    set(KEY_LOGIN_PASSWORD, "")
    clearFCMTokenUploaded()
  }

  fun isShowObscured(): Boolean {
    // The default is true until setShowedObscured is called.
    val isShow = spInit.getBoolean(KEY_SHOW_OBSCURED, true)
    Timber.e("isShowObscured -> $isShow")
    return isShow
  }

  fun setShowedObscured() {
    spInit.edit().putBoolean(KEY_SHOW_OBSCURED, false).apply()
  }

  /**
   * A null value writes nothing and returns false.
   */
  operator fun set(key: String, value: String?): Boolean {
    if (value != null) {
      val valueEncrypt = if (isKeyCrypt(key)) {
        KeyStoreCryptor().encryptText(value)
      } else {
        value
      }
      Timber.e("set($key)")
      // commit writes synchronously and reports success. The flag setters use apply instead.
      return spInit.edit().putString(key, valueEncrypt).commit()
    }
    return false
  }

  operator fun get(key: String): String {
    // A missing key gives "". For encrypted keys, decryptText("") fails and also returns "".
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
    return spInit.getBoolean(KEY_FCM_TOKEN_UPLOADED, false)
  }

  fun setFCMTokenUploaded() {
    val editor = spInit.edit()
    editor.putBoolean(KEY_FCM_TOKEN_UPLOADED, true)
    editor.apply()
  }

  fun clearFCMTokenUploaded() {
    val editor = spInit.edit()
    editor.putBoolean(KEY_FCM_TOKEN_UPLOADED, false)
    editor.apply()
  }

  private fun isKeyCrypt(key: String): Boolean {
    return key == KEY_LOGIN_ACCOUNT_REGISTER || key == KEY_LOGIN_PHONE_NUMBER
  }
}
