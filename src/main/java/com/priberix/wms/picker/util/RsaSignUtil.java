package com.priberix.wms.picker.util;

import com.dalrolor.collect.retrofit.RsaUtil;
import com.priberix.wms.httpsecure.HttpSecure;

import java.security.PublicKey;

/**
 * Public key and SHA256withRSA check for the picker server's response signatures.
 * <p>
 * The key is HttpSecure key4: the public half of the pair whose private half, key2, signs this
 * app's requests (SignInterceptor). It is the pair RsaSigner uses outside test builds, and the one
 * RsaUtil stores as "pub"/"pri"; key3/key1 ("pub_d"/"pri_d") belong to the DMS module's server.
 * Key decoding and verification are RsaUtil's.
 */
public final class RsaSignUtil {

    private static String loadedKey;
    private static PublicKey publicKey;

    /**
     * Base64 X.509 encoding of the server's public key.
     */
    public static String getPubKey() {
        return HttpSecure.INSTANCE.getKey4();
    }

    /**
     * The key decoded from Base64 X.509; the last key is kept, so repeated calls with the same text
     * decode once.
     */
    public static synchronized PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        if (publicKey == null || publicKeyStr == null || !publicKeyStr.equals(loadedKey)) {
            publicKey = RsaUtil.loadPublicKey(publicKeyStr);
            loadedKey = publicKeyStr;
        }
        return publicKey;
    }

    /**
     * True when signedData is the SHA256withRSA signature of message under pubKey.
     */
    public static boolean verifySign(PublicKey pubKey, String message, byte[] signedData) {
        return RsaUtil.verifySign(pubKey, message, signedData);
    }
}
