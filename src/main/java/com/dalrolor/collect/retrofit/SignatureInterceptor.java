/*
 * Signs each outgoing request with the RsaUtil private key and attaches the signature and the
 * timestamp as headers, unless the request already carries them. The signed text is the current
 * time in milliseconds plus one piece of the body. That text is signed with SHA256withRSA,
 * Base64-encoded and URL-encoded.
 */
package com.dalrolor.collect.retrofit;

import android.util.Base64;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求签名拦截器
 * <p>
 * 用私钥对时间戳和请求体中第一个“=”后的内容签名，添加 X-Ca-Signature 与 X-Ca-Timestamp 请求头
 */
public class SignatureInterceptor implements Interceptor {
    private final Charset charset;

    public SignatureInterceptor() {
        charset = Charset.forName("UTF-8");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long timestamp = System.currentTimeMillis();
        String signatureText = String.valueOf(timestamp);
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // Copying the body into a separate Buffer lets it be read here; the request that
            // proceeds still carries the original body object.
            requestBody.writeTo(buffer);
            Charset cha = charset;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // A charset named in the content type replaces the UTF-8 default.
                cha = contentType.charset(charset);
            }
            // Only the text between the first and second '=' is used: body a=1&b=2 splits into a,
            // 1&b and 2, so timestamp 1234 gives 12341&b. A body with no '=', or ending in one as
            // in a=, adds nothing.
            String[] keyValue = buffer.readString(cha).split("=");
            if (keyValue.length > 1) {
                signatureText += keyValue[1];
            }
        }
        String signature = null;
        try {
            //用私钥对被签名字符串签名
            byte[] sigBytes = RsaUtil.sign(RsaUtil.loadPrivateKey(RsaUtil.getPriKey()), signatureText);

            if (sigBytes != null) {
                // Base64.DEFAULT ends the text with a newline, and URL encoding turns that into
                // %0A along with escaping '+', '/' and '='.
                signature = URLEncoder.encode(Base64.encodeToString(sigBytes, Base64.DEFAULT), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isContainSignature = false;
        boolean isContainSignatureTimestamp = false;
        Headers originHeaders = request.headers();
        // Names are compared exactly, with case, so a preset header spelled x-ca-signature does
        // not stop this one being added.
        for (String name : originHeaders.names()) {
            if ("X-Ca-Signature".equals(name.toString())) {
                isContainSignature = true;
            }
            if ("X-Ca-Timestamp".equals(name.toString())) {//拦截器内部如果设置了 X-Ca-Timestamp 就不自动添加
                isContainSignatureTimestamp = true;
            }
        }
        // Without a signature the header is left off.
        if (!isContainSignature && signature != null) {
            builder.addHeader("X-Ca-Signature", signature);
        }
        // Sent even when signing failed; it carries the same millisecond value that was signed.
        if (!isContainSignatureTimestamp) {
            builder.addHeader("X-Ca-Timestamp", String.valueOf(timestamp));
        }
        request = builder.build();
        return chain.proceed(request);
    }

}
