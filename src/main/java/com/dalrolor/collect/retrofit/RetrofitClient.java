/*
 * Holds one process-wide Retrofit and OkHttpClient pair that service interfaces are created from.
 * init must run before createService: it adds the given interceptors, stores the base URL, merges
 * the headers into a shared map and builds the client, using CdnHostnameVerifier and
 * PinnedSslFactory for TLS when isHttps is true. A first application interceptor merges the shared
 * header map into every request, and the caller's application and network interceptors follow in
 * list order. Headers added later through addHeader reach requests without a rebuild, because that
 * interceptor reads the live map on each call.
 */
package com.dalrolor.collect.retrofit;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    /**
     * Read on every request by the header interceptor in buildClient and written by addHeader and
     * init; as a ConcurrentHashMap it rejects null keys and values, so init with a null headers
     * map throws.
     */
    private Map<String, String> headers = new ConcurrentHashMap<>();
    private List<Interceptor> interceptors = new ArrayList<>();
    private List<Interceptor> networkInterceptors = new ArrayList<>();
    private String baseUrl = null;
    private OkHttpClient client;
    private Retrofit retrofit;

    /**
     * Replaces any earlier value for the same key and takes effect on the next request sent
     * through the existing client.
     */
    public static void addHeader(String key,String value){
        RetrofitClient.getInstance().getmHeaders().put(key,value);
    }

    /**
     * 按证书校验主机名
     */
    public static OkHttpClient.Builder addUnsafeOkHttp(OkHttpClient.Builder builder) {
        try {

            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                                       String authType) {
                        }

                        @Override
                        public void checkServerTrusted(
                                final java.security.cert.X509Certificate[] chain,
                                final String authType) {
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Hostname checks go to OkHttp's own verifier, which matches the host against the
            // names in the server certificate.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });

            return builder;
        } catch (Exception e) {
            // Any failure while setting up the SSLContext is rethrown unchecked, so buildClient
            // fails instead of receiving a builder.
            throw new RuntimeException(e);
        }
    }

    /**
     * Chosen by buildClient when isHttps is true; any exception from the verifier or
     * PinnedSslFactory is rethrown as RuntimeException.
     */
    public static OkHttpClient.Builder addUnsafeOkHttps(OkHttpClient.Builder builder) {
        try {
            builder.hostnameVerifier(new CdnHostnameVerifier());
            builder.sslSocketFactory(PinnedSslFactory.getSSLSocketFactoryForPay(), PinnedSslFactory.getX509TrustManager());
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private RetrofitClient() {
    }

    private void buildClient(boolean isHttps) {
        // Fails with a NullPointerException carrying this message when init was given a null base
        // URL.
        Objects.requireNonNull(baseUrl, "未配置初始域名");
        OkHttpClient.Builder builder = isHttps ? addUnsafeOkHttps(new OkHttpClient.Builder()) : addUnsafeOkHttp(new OkHttpClient.Builder());
        builder.connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Starts from a copy, so the shared map itself is never changed per
                        // request. The request's own headers are put on top, so they win on a
                        // clash: shared token=a with request token=b sends token=b. A header with
                        // several values keeps only the last one, since Headers.get returns the
                        // last value.
                        final HashMap<String, String> allHeaders = new HashMap<>(headers);
                        final Headers headers = request.headers();
                        for (String key : headers.names()) {
                            allHeaders.put(key, headers.get(key));
                        }
                        Request.Builder builder = request.newBuilder().headers(Headers.of(allHeaders));
                        request = builder.build();
                        return chain.proceed(request);
                    }
                });
        // Caller interceptors are added after the header merge, so they see requests that already
        // carry the shared headers.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        // client and retrofit are replaced on each init; services created from an earlier Retrofit
        // keep the old client.
        this.client = builder.build();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(client)
                .build();
    }

    private void putHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    /**
     * Throws NullPointerException if init has not run yet, because retrofit is still null.
     */
    public final static <T> T createService(Class<T> clsService) {
        return getInstance().retrofit.create(clsService);
    }

    public final static RetrofitClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Interceptors passed here are appended to those kept from earlier init calls, so calling init
     * twice with the same list registers each interceptor twice.
     */
    public static RetrofitClient init(String baseUrl, Map<String, String> headers, List<Interceptor> interceptors, List<Interceptor> networkInterceptors, boolean isHttps) {
        RetrofitClient instance = getInstance();
        if (interceptors != null) {
            instance.interceptors.addAll(interceptors);
        }
        if (networkInterceptors != null) {
            instance.networkInterceptors.addAll(networkInterceptors);
        }
        instance.setBaseUrl(baseUrl);
        instance.putHeaders(headers);
        instance.buildClient(isHttps);
        return instance;
    }

    public final static void newRequest() {
        RetrofitClient instance = getInstance();
        Request.Builder builder = new Request.Builder().get().url("https:www.baidu.com");
        Request request = builder.build();
        OkHttpClient client = instance.client;
        client.newCall(request);
    }

    public Map<String, String> getmHeaders() {
        return headers;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Class initialization runs once, on the first getInstance call, so every caller gets the same
     * instance.
     */
    private static class SingletonHolder {
        private static final RetrofitClient instance = new RetrofitClient();
    }
}
