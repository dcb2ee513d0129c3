package com.priberix.wms.picker.util;

import android.util.Base64;

import com.dalrolor.collect.retrofit.RsaUtil;
import com.priberix.wms.httpsecure.HttpSecure;
import com.priberix.wms.httpsecure.ServerTimeStampProvider;
import com.priberix.wms.httpsecure.TimeStampProvider;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.PrivateKey;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求签名: signs each request with HttpSecure key2 (SHA256withRSA) and adds the X-Ca-Timestamp
 * and X-Ca-Signature headers, the scheme of HttpSecureInterceptor. The signed text is the
 * timestamp followed by the encoded value of the form field "param" (the proxy request body), or
 * the timestamp alone for other bodies. The timestamp is server time once synced, device time
 * before. Headers a request already carries are kept. SignatureVerifyInterceptor checks the
 * answer with the matching public key (RsaSignUtil).
 */
public class SignInterceptor implements Interceptor {

    private static final String HEADER_TIMESTAMP = "X-Ca-Timestamp";
    private static final String HEADER_SIGNATURE = "X-Ca-Signature";

    /**
     * Not a test build: production time server, and the production key pair.
     */
    private final TimeStampProvider timeStampProvider = new ServerTimeStampProvider(false);

    private static volatile PrivateKey privateKey;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(HEADER_SIGNATURE) != null) {
            return chain.proceed(request);
        }
        String timestamp = request.header(HEADER_TIMESTAMP);
        if (timestamp == null) {
            timestamp = String.valueOf(timeStampProvider.getTimeStamp());
        }
        String signature = sign(timestamp + readParam(request.body()));

        Request.Builder builder = request.newBuilder();
        builder.header(HEADER_TIMESTAMP, timestamp);
        if (signature != null) {
            builder.header(HEADER_SIGNATURE, signature);
        }
        return chain.proceed(builder.build());
    }

    /**
     * The encoded value of the first "param" field of a form body, else "".
     */
    private static String readParam(RequestBody body) {
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                if ("param".equals(form.encodedName(i))) {
                    return form.encodedValue(i);
                }
            }
        }
        return "";
    }

    /**
     * URL-encoded Base64 signature of content, or null when signing fails (the request then goes
     * out with the timestamp only).
     */
    private static String sign(String content) {
        try {
            byte[] signed = RsaUtil.sign(getPrivateKey(), content);
            if (signed == null) {
                return null;
            }
            return URLEncoder.encode(Base64.encodeToString(signed, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            Logger2.e("SignInterceptor", "sign failed", e);
            return null;
        }
    }

    private static PrivateKey getPrivateKey() throws Exception {
        if (privateKey == null) {
            synchronized (SignInterceptor.class) {
                if (privateKey == null) {
                    privateKey = RsaUtil.loadPrivateKey(HttpSecure.INSTANCE.getKey2());
                }
            }
        }
        return privateKey;
    }
}
