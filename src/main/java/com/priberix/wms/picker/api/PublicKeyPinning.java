/*
 * Pins server TLS connections to RSA public keys read from certificate streams. initPublicKeys
 * fills a static key list, and the trust manager from getX509TrustManager accepts a server chain
 * only when a certificate in it matches one of those keys. getSSLSocketFactoryForPay wraps that
 * trust manager in an SSLContext. If the keys have not been loaded before a handshake, every
 * server check throws.
 */
package com.priberix.wms.picker.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class PublicKeyPinning {

    /**
     * The list is shared by every trust manager built here, and keys are only ever added, so
     * calling initPublicKeys twice adds duplicates.
     */
    private static List<RSAPublicKey> publicKeys = new ArrayList<>();

    /**
     * The stream is closed even when parsing fails, and a certificate whose key is not RSA fails
     * the cast with ClassCastException.
     */
    public static RSAPublicKey getPublicKey(Context context, InputStream inputStream) throws IOException, CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        try {
            return (RSAPublicKey) cf.generateCertificate(inputStream).getPublicKey();
        } finally {
            inputStream.close();
        }
    }

    /**
     * 加载服务器pinning的公钥文件（cer文件）
     */
    public static void initPublicKeys(Context context, InputStream... certificates) {
        // A single try surrounds the loop, so the first certificate that fails stops loading. Keys
        // loaded before it stay, later streams are skipped, and the error is only printed.
        try {
            for (int i = 0; i < certificates.length; i++) {
                RSAPublicKey key = getPublicKey(context, certificates[i]);
                publicKeys.add(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SSLSocketFactory getSSLSocketFactoryForPay() {
        SSLSocketFactory result = null;
        try {
            TrustManager[] trustManagers = {getX509TrustManager()};
            // Passing null key managers means no client certificate is offered, and any setup
            // failure becomes an AssertionError, so null is never returned.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AssertionError(e);
        }
        return result;
    }

    public static X509TrustManager getX509TrustManager() {
        X509TrustManager tm = new X509TrustManager() {
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                //证书链 为空，抛异常
                if (chain == null || chain.length <= 0) {
                    throw new CertificateException("APP_CertificateException: server chain is emptey!");
                }
                //未加载本地固定的公钥，无法校验
                if (publicKeys == null || publicKeys.size() <= 0) {
                    System.out.println("GAHttpClient: please initPublicKeys first. Basically call GASslSocketFactory.initPublicKeys(context, key,key1,key2)");
                    throw new CertificateException("APP_CertificateException: Can not found public key in APP!");
                }
                // Passes when any RSA certificate in the chain, not only the leaf, matches a
                // pinned key on both modulus and exponent, and each certificate before it is signed
                // by the next one in the chain; non-RSA certificates are skipped. Each certificate up
                // to it must be within its dates.
                for (int i = 0; i < chain.length; i++) {
                    X509Certificate cert = chain[i];
                    cert.checkValidity();
                    //只校验 RSA 公钥
                    if (cert.getPublicKey() instanceof RSAPublicKey) {

                        RSAPublicKey key = (RSAPublicKey) cert.getPublicKey();

                        //取出模数
                        BigInteger exponent = key.getModulus();

                        //取出公钥指数
                        BigInteger pubkey = key.getPublicExponent();

                        //与本地固定的公钥比较
                        for (RSAPublicKey item : publicKeys) {
                            //比较模数
                            if (exponent.compareTo(item.getModulus()) != 0)
                                continue;

                            //比较公钥指数
                            if (pubkey.compareTo(item.getPublicExponent()) != 0)
                                continue;

                            //两者都相同，校验通过
                            verifyChainUpTo(chain, i);
                            // verifyChainUpTo throws on a broken link, which ends the whole check
                            // instead of trying other keys or later certificates.
                            return;
                        }
                    }
                }
                //如果没有验证通过，就抛出证书异常
                throw new CertificateException("APP_CertificateException: checkServerTrusted fail!");
            }

        };
        return tm;
    }

    /**
     * For a match at index 2, this checks that chain[0] is signed by chain[1]'s key and chain[1]
     * by chain[2]'s key, while index 0 checks nothing. Errors other than CertificateException,
     * such as a bad signature or an unknown algorithm, are wrapped so the trust manager throws
     * only its declared exception type.
     */
    private static void verifyChainUpTo(X509Certificate[] chain, int index) throws CertificateException {
        for (int k = 0; k < index; k++) {
            try {
                chain[k].verify(chain[k + 1].getPublicKey());
            } catch (CertificateException e) {
                throw e;
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }
    }

}
