/*
 * Encrypts UTF-8 text with AES-GCM under a keystore secret key chosen by alias, and leaves the IV
 * the cipher generated in the iv property for the caller to save beside the ciphertext.
 * Construction loads the Android keystore and creates a key under the alias named
 * ANDROID_KEY_STORE if none exists there.
 */
package com.mivatix.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.KeyStore.SecretKeyEntry
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class EnCryptor {
  var secretKey: SecretKey? = null

  private var keyStore: KeyStore? = null

  init {
    this.initKeyStore()
  }

  private fun initKeyStore() {
    keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
    keyStore?.load(null)
    if (keyStore?.containsAlias(ANDROID_KEY_STORE) != true) {
      generateSecretKey(ANDROID_KEY_STORE)
    }
  }

  fun encryptText(alias: String, textToEncrypt: String): ByteArray {
    val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(alias))
    // Overwritten on every call, so read iv right after encryptText and before encrypting again;
    // reading it before the first call throws.
    iv = cipher.iv
    return cipher.doFinal(textToEncrypt.toByteArray(charset("UTF-8")))
  }

  lateinit var iv: ByteArray

  private fun generateSecretKey(alias: String): SecretKey {
    val keyGenerator =
      KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
    keyGenerator.init(
      KeyGenParameterSpec
        .Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build()
    )
    return keyGenerator.generateKey()
  }

  private fun getSecretKey(alias: String): SecretKey {
    // Throws if the alias holds no secret key, since a null entry fails the cast.
    val secretKeyEntry = keyStore!!.getEntry(alias, null) as SecretKeyEntry
    return secretKeyEntry.secretKey
  }

  companion object {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
  }
}
