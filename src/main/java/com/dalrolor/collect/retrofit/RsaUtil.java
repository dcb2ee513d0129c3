/*
 * Supplies the RSA keys and the SHA256withRSA sign and verify steps used by SignatureInterceptor
 * and VerifyInterceptor. Keys are kept in shared preferences as Base64 strings. When a stored
 * string is empty, obtainSignInfo first copies four values from HttpSecure into preferences and
 * the read is repeated. loadPrivateKey and loadPublicKey turn those strings into key objects,
 * which sign and verifySign then apply to the bytes of a string.
 */
package com.dalrolor.collect.retrofit;

import android.text.TextUtils;
import android.util.Base64;

import com.dalrolor.collect.util.prefs.SharedPrefsHelper;
import com.priberix.wms.httpsecure.HttpSecure;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA非对称算法工具
 */
public class RsaUtil {
    /**
     * Reads only the pri_d entry. If obtainSignInfo fails, the second read still returns an empty
     * string, and loadPrivateKey then fails with its invalid-key message.
     */
    private static String getStoredPriKey() {
        String pri = SharedPrefsHelper.getString("pri_d", "");
        if (TextUtils.isEmpty(pri)) {
            obtainSignInfo();
            return SharedPrefsHelper.getString("pri_d", "");
        }
        return pri;
    }

    /**
     * Same pattern as getStoredPriKey, reading the pub_d entry that verification uses.
     */
    private static String getStoredPubKey() {
        String pub = SharedPrefsHelper.getString("pub_d", "");
        if (TextUtils.isEmpty(pub)) {
            obtainSignInfo();
            return SharedPrefsHelper.getString("pub_d", "");
        }
        return pub;
    }

    /**
     * 获取私钥
     */
    public static String getPriKey() {
        return getStoredPriKey();
    }

    /**
     * 获取公钥
     */
    public static String getPubKey() {
        return getStoredPubKey();
    }

    /**
     * 从字符串中加载私钥
     * 加载时使用的是PKCS8EncodedKeySpec（PKCS#8编码的Key指令）。
     *
     * @param priKeyString 编码转换的字符串文本
     */
    public static PrivateKey loadPrivateKey(String priKeyString) throws Exception {
        PrivateKey privateKey;
        try {
            // A null string makes decode throw NullPointerException, which becomes the empty-data
            // message below. Each rethrown Exception keeps only a message and drops the original
            // cause.
            byte[] buffer = Base64.decode(priKeyString, Base64.DEFAULT);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(keySpec);
            return privateKey;
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /**
     * 从字符串中加载公钥
     * 加载时使用的是X509EncodedKeySpec（X.509编码的Key指令）。
     *
     * @param publicKeyStr 编码转换的字符串文本
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        try {
            // Public keys must be X.509 SubjectPublicKeyInfo bytes, while private keys above must
            // be PKCS#8; the error handling matches loadPrivateKey.
            byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * getKey1 and getKey3 land in pri_d and pub_d, the entries the getters above read; getKey2 and
     * getKey4 go to pri and pub. An exception from an HttpSecure getter is printed and stops
     * before anything is saved.
     */
    public static void obtainSignInfo() {
        try {
            String key1 = HttpSecure.INSTANCE.getKey2();
            String key2 = HttpSecure.INSTANCE.getKey4();
            String key3 = HttpSecure.INSTANCE.getKey1();
            String key4 = HttpSecure.INSTANCE.getKey3();
            SharedPrefsHelper.save("pri", key1);
            SharedPrefsHelper.save("pub", key2);
            SharedPrefsHelper.save("pri_d", key3);
            SharedPrefsHelper.save("pub_d", key4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用私钥对待签名的数据进行签名<br/>
     * 签名时使用 Signature 指令
     *
     * @param prikey  私钥
     * @param content 待签名的内容
     * @return 签名后的字节数组，如果签名失败，则返回NULL。
     */
    public static byte[] sign(PrivateKey prikey, String content) {
        // Returns null when the algorithm or key is rejected, so callers must check the result, as
        // SignatureInterceptor does. A null content throws NullPointerException, which is not
        // caught here.
        byte[] resultBytes = null;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(prikey);
            signature.update(content.getBytes());
            resultBytes = signature.sign();
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            e.printStackTrace();
        }
        return resultBytes;
    }

    /**
     * 校验签名
     *
     * @param pubKey     公钥
     * @param content    原始内容
     * @param signedData 签名后的二进制内容
     */
    public static boolean verifySign(PublicKey pubKey, String content, byte[] signedData) {
        // Any failure to set up or run the check yields false rather than an exception, so a bad
        // key looks the same to callers as a bad signature.
        boolean success = false;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes());
            success = signature.verify(signedData);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            e.printStackTrace();
        }
        return success;
    }
}
