/*
 * An OkHttp interceptor that checks a response's RSA signature. It forwards the request without an
 * Accept-Encoding header; then, when the response carries both X-Ca-Signature and X-Ca-Timestamp,
 * it verifies the Base64 signature over the timestamp followed by the body text. A response
 * without both headers passes through untouched. A response that has them but fails verification
 * gets its body closed and replaced with a fixed JSON error body with code GW1013 and success
 * false.
 */
package com.priberix.wms.picker.util;

import android.text.TextUtils;
import android.util.Base64;

import com.newrelic.agent.android.instrumentation.Instrumented;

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
 * 签名校验
 */
@Instrumented
public class SignatureVerifyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.removeHeader("Accept-Encoding");
        Request request = (!(requestBuilder instanceof Request.Builder) ? requestBuilder.build()
                : com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation.build(requestBuilder));
        Response response = chain.proceed(request);
        Response.Builder responseBuilder = (!((Object) response instanceof Response.Builder) ? response.newBuilder()
                : com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation.newBuilder((Response.Builder) (Object) response));
        ResponseBody responseBody = response.body();
        boolean hasBody = responseBody != null;
        Headers headers = response.headers();
        String signature = headers.get("X-Ca-Signature");
        String timestamp = headers.get("X-Ca-Timestamp");
        boolean hasSignatureTimeHeaders = !TextUtils.isEmpty(signature) && !TextUtils.isEmpty(timestamp);
        // This stays false unless verification runs and passes, so a missing body, empty body text
        // or any exception counts as a failed signature.
        boolean verifyResult = false;

        if (hasBody && hasSignatureTimeHeaders) {
            try {
                byte[] signatureByte = Base64.decode(signature, Base64.DEFAULT);
                String bodyStr = readRequestBody(responseBody);
                if (!TextUtils.isEmpty(bodyStr)) {
                    // The signed message is the timestamp string directly followed by the body;
                    // e.g. timestamp 123 and body {} give 123{}.
                    String message = timestamp + bodyStr;
                    verifyResult = RsaSignUtil.verifySign(RsaSignUtil.loadPublicKey(RsaSignUtil.getPubKey()), message, signatureByte);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The replacement builder was created from the original response, so only the body is
        // swapped.
        if (hasSignatureTimeHeaders && !verifyResult) {
            if (hasBody) {
                responseBody.close();
            }
            String json = "{\"code\":\"GW1013\",\"message\":\"簽名校驗失敗[X-Ca-Signature]\",\"msg\":\"簽名校驗失敗[X-Ca-Signature]\",\"result\":\"F\",\"success\":false," +
                    "\"timestamp\":" + System.currentTimeMillis() + "}";

            MediaType mediaType = MediaType.parse("application/json");
            ResponseBody errBody = ResponseBody.create(mediaType, json.getBytes());
            if (!(responseBuilder instanceof Response.Builder))
                responseBuilder.body(errBody);
            else
                com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation.body(responseBuilder, errBody);
            response = responseBuilder.build();
        }
        return response;
    }

    private String readRequestBody(ResponseBody value) throws IOException {
        String result = null;
        Charset charset = Charset.forName("UTF-8");
        BufferedSource bufferedSource = value.source();
        // The whole body is buffered, and then a clone of the buffer is read, so the body's source
        // stays unread for whoever consumes the response next.
        bufferedSource.request(Long.MAX_VALUE);
        Buffer buffer = bufferedSource.buffer();
        MediaType contentType = value.contentType();
        if (contentType != null) {
            try {
                // The Content-Type charset is used when one is given; an unsupported one is
                // logged, and UTF-8 is kept.
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        // A declared length of 0 yields null, while an unknown length (-1) is still read.
        if (value.contentLength() != 0) {
            result = buffer.clone().readString(charset);
        }
        return result;
    }
}
