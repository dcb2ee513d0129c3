/*
 * Checks each response's RSA signature and, when the check fails, replaces the body with a GW1013
 * failure JSON. It removes Accept-Encoding from the request, proceeds, then reads the
 * X-Ca-Signature and X-Ca-Timestamp response headers. It verifies the signature over the timestamp
 * followed by the whole body text, using the RsaUtil public key. A response missing the body,
 * either header or a valid signature gets the replacement body, and its status and headers are
 * kept.
 */
package com.dalrolor.collect.retrofit;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 验证签名
 */
public class VerifyInterceptor implements Interceptor {

    /**
     * request(Long.MAX_VALUE) loads the whole body into the source's buffer, and reading a clone
     * leaves that buffer intact for later readers. contentLength is -1 when unknown, which still
     * counts as non-zero, so only a declared length of 0 returns null.
     */
    private String readBody(ResponseBody body) throws IOException {
        Charset encoding = Charset.forName("UTF-8");
        BufferedSource responseBodySource = body.source();
        responseBodySource.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer responseBodyBuffer = responseBodySource.buffer();
        MediaType contentType = body.contentType();
        try {
            if (contentType != null) {
                encoding = contentType.charset(encoding);
            }
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        if (body.contentLength() != 0) {
            return responseBodyBuffer.clone().readString(encoding);
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        //去掉请求头中的 Accept-Encoding
        builder.removeHeader("Accept-Encoding");
        Request newRequest = builder.build();
        Response origin = chain.proceed(newRequest);
        Response.Builder newowBuilder = origin.newBuilder();
        ResponseBody body = origin.body();
        boolean containsContent = body != null;
        boolean verifySuccess = false;
        boolean hadSign = false;
        Headers headers = origin.headers();
        String sign = headers.get("X-Ca-Signature");
        String timestamp = headers.get("X-Ca-Timestamp");
        // TextUtils.isEmpty treats null and empty alike, so a header that is present but blank
        // counts as missing.
        if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(timestamp)) {
            hadSign = true;
        }
        if (containsContent && hadSign) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and the catch
                // below turns that into a failed check.
                byte[] signature = Base64.decode(sign, Base64.DEFAULT);
                String buffer = readBody(body);
                if (!TextUtils.isEmpty(buffer)) {
                    // The verified text is the timestamp header directly followed by the body:
                    // 1234 and {"a":1} give 1234{"a":1}. An empty or null body skips verification
                    // and so fails.
                    buffer = timestamp + buffer;
                    verifySuccess = RsaUtil.verifySign(RsaUtil.loadPublicKey(RsaUtil.getPubKey()), buffer, signature);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //auto verify header
        if (!verifySuccess) {
            // The original body is closed before it is replaced, so its underlying stream is
            // released.
            if (body != null) {
                body.close();
            }
            responseFailed(body, newowBuilder, "[X-Ca-Signature]");
            origin = newowBuilder.build();
        }
        return origin;
    }

    /**
     * The body parameter is only reassigned locally, and the caller sees the new body only through
     * builder. The key text is placed in both message and msg, and timestamp is the current time
     * in milliseconds.
     */
    private void responseFailed(ResponseBody body, Response.Builder builder, String key) {
        StringBuilder jsonStr = new StringBuilder();
        jsonStr.append("{")
                .append("\"code\":\"GW1013\",")
                .append("\"message\":\"簽名校驗失敗" + key + "\",")
                .append("\"msg\":\"簽名校驗失敗" + key + "\",")
                .append("\"result\":\"F\",")
                .append("\"success\":false,")
                .append("\"timestamp\":" + System.currentTimeMillis())
                .append("}");
        body = ResponseBody.create(MediaType.parse("application/json"), jsonStr.toString().getBytes());
        builder.body(body);
    }

}
