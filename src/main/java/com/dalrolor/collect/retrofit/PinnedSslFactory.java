/*
 * Builds an SSL socket factory whose trust manager accepts a server only if some certificate in
 * its chain carries an RSA key equal to one of the pinned keys in the static publicKeys list.
 * initPublicKeys must run before any handshake, since an empty list makes every server fail; it
 * parses X.509 certificates from the given streams and appends their keys. The list is shared by
 * every factory and trust manager created here.
 */
package com.dalrolor.collect.retrofit;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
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

public class PinnedSslFactory {

    /**
     * The list only grows: each initPublicKeys call appends to it, so repeated calls add
     * duplicates, which isPinnedKey tolerates.
     */
    private static List<RSAPublicKey> publicKeys = new ArrayList<>();

    /**
     * The stream is closed in every case. A certificate whose key is not RSA makes the cast throw
     * ClassCastException.
     */
    public static RSAPublicKey getPublicKey(Context context, InputStream inputStream)
            throws IOException, CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        try {
            Certificate cert = cf.generateCertificate(inputStream);
            return (RSAPublicKey) cert.getPublicKey();
        } finally {
            // 关闭读取流；
            inputStream.close();
        }
    }

    public static SSLSocketFactory getSSLSocketFactoryForPay() {
        try {
            // 构建 TrustManager
            TrustManager[] trustManagers = new TrustManager[]{getX509TrustManager()};
            // 初始化 SSLContext
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            // 返回 SSLSocketFactory
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures become an AssertionError, so callers have no checked exception to
            // handle.
            throw new AssertionError(e);
        }
    }


    public static X509TrustManager getX509TrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
                // 不进行客户端认证
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (chain == null || chain.length <= 0) {
                    throw new CertificateException("SHOP_CertificateException: server chain is emptey!");
                }
                if (publicKeys == null || publicKeys.size() <= 0) {
                    System.out.println("GAHttpClient: please initPublicKeys first. Basically call GASslSocketFactory.initPublicKeys(context, key,key1,key2)");
                    throw new CertificateException("SHOP_CertificateException: Can not found public key in APP!");
                }
                boolean checked = false;
                // Walks the chain from the first certificate onward. Each certificate must be
                // within its validity dates; if its key is pinned, the walk stops with success,
                // otherwise it must be signed by the next certificate before moving on. For a
                // chain of leaf, intermediate and root with only the intermediate pinned, the leaf
                // is checked for validity and verified against the intermediate, and then the
                // intermediate matches.
                for (int i = 0; i < chain.length; i++) {
                    chain[i].checkValidity();
                    if (isPinnedKey(chain[i].getPublicKey())) {
                        checked = true;
                        break;
                    }
                    if (i + 1 >= chain.length) {
                        break;
                    }
                    try {
                        chain[i].verify(chain[i + 1].getPublicKey());
                    } catch (GeneralSecurityException e) {
                        throw new CertificateException("SHOP_CertificateException: checkServerTrusted fail!", e);
                    }
                }
                if (!checked)
                    throw new CertificateException("SHOP_CertificateException: checkServerTrusted fail!");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    /**
     * Compares the modulus and the public exponent, so a key matches whenever it is numerically
     * the same RSA key, whichever certificate it came from; non-RSA keys never match.
     */
    private static boolean isPinnedKey(PublicKey publicKey) {
        if (!(publicKey instanceof RSAPublicKey)) {
            return false;
        }
        BigInteger server_module = ((RSAPublicKey) publicKey).getModulus();
        BigInteger server_exponent = ((RSAPublicKey) publicKey).getPublicExponent();
        for (RSAPublicKey myPuclicKey : publicKeys) {
            if (server_module.compareTo(myPuclicKey.getModulus()) == 0 && server_exponent.compareTo(myPuclicKey.getPublicExponent()) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A failure on one stream stops the loop and is only printed, so keys from earlier streams
     * stay loaded while later streams are neither read nor closed.
     */
    public static void initPublicKeys(Context context, InputStream... inputStreams) {
        try {
            for (int i = 0; i < inputStreams.length; i++) {
                RSAPublicKey publicKey = getPublicKey(context, inputStreams[i]);
                publicKeys.add(publicKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
