/*
 * Decrypts AES-GCM ciphertext with a secret key looked up by alias in the Android keystore, which
 * is opened once at construction. It never creates keys, so the alias must already hold one.
 */
package com.mivatix.util

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class DeCryptor {
  companion object {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
  }

  private var keyStore: KeyStore? = null

  init {
    initKeyStore()
  }

  private fun initKeyStore() {
    keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
    keyStore?.load(null)
  }

  fun decryptData(alias: String, encryptedData: ByteArray?, encryptionIv: ByteArray?): String {
    val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
    // The IV must be the one the encrypting cipher produced, and the 128-bit tag length must
    // match; any mismatch or altered data makes doFinal throw.
    val spec = GCMParameterSpec(128, encryptionIv)
    cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias), spec)
    return cipher.doFinal(encryptedData).toString(Charsets.UTF_8)
  }

  private fun getSecretKey(alias: String): SecretKey {
    val secretKeyEntry = keyStore!!.getEntry(alias, null) as KeyStore.SecretKeyEntry
    return secretKeyEntry.secretKey
  }
}
