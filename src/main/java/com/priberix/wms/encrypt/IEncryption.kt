package com.priberix.wms.encrypt

/**
 * Symmetric cipher used by EncryptedSharedPreferences: decrypt(encrypt(x)) gives back x.
 */
interface IEncryption {

    fun encrypt(input: ByteArray): ByteArray

    fun decrypt(input: ByteArray): ByteArray
}
