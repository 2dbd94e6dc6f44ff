/*
 * Encrypts and decrypts strings with one AES-GCM key kept in the Android keystore under a fixed
 * alias, packing ciphertext and IV into a single storable string. Construction loads the keystore
 * and generates the key only when the alias is absent, so instances created later reuse the
 * persisted key. encryptText and decryptText are inverses, and both catch failures and return an
 * empty string.
 */
package com.mivatix.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.KeyStore.SecretKeyEntry
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import timber.log.Timber

class KeyStoreCryptor {
  companion object {
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val KEY_STORE_ALIAS = "KEY_STORE_ALIAS"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
  }

  private var keyStore: KeyStore? = null

  init {
    this.initKeyStore()
  }

  private fun initKeyStore() {
    keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
    keyStore?.load(null)
    val isAliasExist = keyStore != null && keyStore!!.containsAlias(KEY_STORE_ALIAS)
    Timber.tag("XXX").e("isAliasExist: $isAliasExist")
    if (!isAliasExist) {
      generateSecretKey()
    }
  }

  private fun generateSecretKey(): SecretKey {
    val keyGenerator =
      KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
    keyGenerator.init(
      KeyGenParameterSpec
        .Builder(KEY_STORE_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build()
    )
    return keyGenerator.generateKey()
  }

  private fun getSecretKey(): SecretKey {
    val secretKeyEntry = keyStore!!.getEntry(KEY_STORE_ALIAS, null) as SecretKeyEntry
    return secretKeyEntry.secretKey
  }

  // Result is the Base64 ciphertext and the Base64 IV joined by '#'
  fun encryptText(text: String): String {
    try {
      val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
      cipher.init(Cipher.ENCRYPT_MODE, getSecretKey())
      // The keystore cipher picks its own IV for this encryption, and doFinal appends the GCM tag
      // to the ciphertext.
      val iv = cipher.iv
      val encryptedText = cipher.doFinal(text.toByteArray(charset("UTF-8")))
      // Base64.DEFAULT ends each part with a newline, so a result looks like "AbC...=\n#XyZ...\n";
      // '#' is not a Base64 character, so it separates the parts unambiguously.
      return "${base64EncodeToString(encryptedText)}#${base64EncodeToString(iv)}"
    } catch (e: Exception) {
      Timber.w(e)
      return ""
    }
  }

  fun decryptText(encryptedTextIv: String): String {
    try {
      // Without a '#', both substrings return the whole input, so decryption fails and the catch
      // yields an empty string.
      val encryptedText = encryptedTextIv.substringBefore("#")
      val encryptionIv = encryptedTextIv.substringAfter("#")
      Timber.tag("XXX").e("encryptedText: $encryptedText | encryptionIv: $encryptionIv")
      val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
      // Decoding tolerates the newlines added at encryption; the tag length must equal the one
      // used by the encrypting cipher.
      val spec = GCMParameterSpec(128, base64Decode(encryptionIv))
      cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), spec)
      return cipher.doFinal(base64Decode(encryptedText)).toString(Charsets.UTF_8)
    } catch (e: Exception) {
      Timber.w(e)
      return ""
    }
  }

  private fun base64EncodeToString(byteArray: ByteArray?): String? {
    return byteArray?.let { Base64.encodeToString(it, Base64.DEFAULT) }
  }

  private fun base64Decode(str: String?): ByteArray? {
    return str?.let { Base64.decode(it, Base64.DEFAULT) }
  }
}
