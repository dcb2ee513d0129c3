package com.priberix.image.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again, up to maxRetry more times, when it fails with an IOException or gets a
 * server error (5xx) answer. The last answer or exception goes to the caller.
 */
public class RetryIntercepter implements Interceptor {

    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = Math.max(0, maxRetry);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        int retry = 0;
        while (true) {
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                if (retry >= maxRetry || chain.call().isCanceled()) {
                    throw e;
                }
                retry++;
                continue;
            }
            if (response.code() < 500 || retry >= maxRetry) {
                return response;
            }
            response.close();
            retry++;
        }
    }
}
