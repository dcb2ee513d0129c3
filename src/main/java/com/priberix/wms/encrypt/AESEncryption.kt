/*
 * Wraps a Base64 AES key string as an IEncryption, with both directions handled by AesCipherUtils
 * using its default transformation.
 */
package com.priberix.wms.encrypt

import androidx.annotation.Keep
import java.security.Key

@Keep
class AESEncryption(key: String): IEncryption {

    private val aesKey: Key = AesCipherUtils.getAESKey(key)

    override fun decrypt(input: ByteArray): ByteArray {
        return AesCipherUtils.decryptByAES(input, aesKey)
    }

    override fun encrypt(input: ByteArray): ByteArray {
        return AesCipherUtils.encryptByAES(input, aesKey)
    }
}
