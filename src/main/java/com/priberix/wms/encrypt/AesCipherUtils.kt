/*
 * Creates Base64 AES key strings, turns them back into Key objects, and runs a single Cipher pass
 * to encrypt or decrypt, with string overloads that convert to bytes first.
 */
package com.priberix.wms.encrypt

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec

object AesCipherUtils {

    fun generateAESKey(): String {
        val generator = KeyGenerator.getInstance("AES")
        val key = generator.generateKey()
        return Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }

    fun getAESKey(key:String): Key {
        // The string must be Base64 text; the decoded bytes become the key unchanged, so a length
        // AES rejects only fails later, at cipher init.
        val keyDecoded = Base64.decode(key, Base64.NO_WRAP)
        return SecretKeySpec(keyDecoded, "AES")
    }

    fun encryptByAES(input: ByteArray, key: Key, transformation: String? = null): ByteArray {
        // With no transformation given, the key's algorithm name is used, which is AES for keys
        // from getAESKey.
        val cipher = Cipher.getInstance(transformation ?: key.algorithm)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(input)
    }

    fun encryptByAES(input: String, key: Key, transformation: String? = null): ByteArray {
        // The result is raw bytes; to use the string decrypt overload, the caller must
        // Base64-encode them first.
        return encryptByAES(input.toByteArray(Charsets.UTF_8), key, transformation)
    }

    fun decryptByAES(input: ByteArray, key: Key, transformation: String? = null): ByteArray {
        val cipher = Cipher.getInstance(transformation ?: key.algorithm)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(input)
    }

    // The string input is expected to be Base64 (NO_WRAP) encoded
    fun decryptByAES(input: String, key: Key, transformation: String? = null): ByteArray {
        val base64Decoded = Base64.decode(input, Base64.NO_WRAP)
        return decryptByAES(base64Decoded, key, transformation)
    }
}
