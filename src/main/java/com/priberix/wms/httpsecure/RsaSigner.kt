/*
 * Signs and verifies UTF-8 text with RSA keys built from Base64 strings that the native library
 * returns. When the boolean is true, signing uses key 1 and verifying uses key 3; when it is
 * false, key 2 and key 4. Each key is decoded once, on first use, and then reused.
 */
package com.priberix.wms.httpsecure

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

internal object RsaSigner {

    /**
     * Private keys are PKCS#8 DER; a malformed string throws on first use, and lazy runs the
     * initializer again on the next access.
     */
    private val privateKey1 by lazy {
        val privateKey = Base64.decode(HttpSecure.getKey1(), Base64.NO_WRAP)
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(privateKey));
    }

    private val privateKey2 by lazy {
        val privateKey = Base64.decode(HttpSecure.getKey2(), Base64.NO_WRAP)
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(privateKey))
    }
    /**
     * Public keys are X.509 SubjectPublicKeyInfo DER.
     */
    private val publicKey1 by lazy {
        val publicKey = Base64.decode(HttpSecure.getKey3(), Base64.NO_WRAP)
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKey))
    }
    private val publicKey2 by lazy {
        val publicKey = Base64.decode(HttpSecure.getKey4(), Base64.NO_WRAP)
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKey))
    }


    fun sign(content: String, first: Boolean, algorithm: String): String {
        val privateKey = if (first) privateKey1 else privateKey2
        val data = content.toByteArray()
        // Each call gets a new Signature because these objects hold per-operation state.
        val signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey)
        signature.update(data)
        val signBytes = signature.sign()
        // NO_WRAP keeps the output free of line breaks.
        return Base64.encodeToString(signBytes, Base64.NO_WRAP)
    }

    fun verify(content: String, sign: String, first: Boolean, algorithm: String): Boolean {
        val publicKey = if (first) publicKey1 else publicKey2
        val data = content.toByteArray()
        // Malformed Base64 throws IllegalArgumentException here instead of returning false.
        val signBytes = Base64.decode(sign, Base64.NO_WRAP)

        val signature = Signature.getInstance(algorithm);
        signature.initVerify(publicKey)
        signature.update(data)
        return signature.verify(signBytes)
    }
}
