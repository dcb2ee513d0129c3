/*
 * Holds two shared OkHttp clients: client serves execute and get, and payClient serves get2. init
 * must run before any of these or getOkHttpClient is used, because they read the static fields
 * directly. getCacheFile supplies the directory that init expects. Both clients are derived from
 * HttpClient.INSTANCE's client and get signing and signature-verify network interceptors,
 * 30-second timeouts, their own in-memory cookie jar and a capped dispatcher.
 */
package com.priberix.wms.picker.api;

import android.content.Context;

import com.priberix.wms.httpsecure.HttpClient;
import com.priberix.wms.picker.util.SignInterceptor;
import com.priberix.wms.picker.util.SignatureVerifyInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpManager {
    /**
     * Both fields stay null until init and are never rebuilt afterwards.
     */
    private static OkHttpClient client;
    private static OkHttpClient payClient;

    /**
     * 根据网络请求对象执行网络请求，返回Response
     *
     * @param request 网络请求对象
     * @return 响应的Response
     * @throws IOException
     * @throws IOException
     */
    public static Response execute(Request request) throws IOException {
        // Runs synchronously on the caller's thread, and the caller owns the returned Response and
        // must close it.
        return client.newCall(request).execute();
    }

    /**
     * 根据url，以GET的形式执行网络请求，返回Response
     *
     * @param url 请求的url
     * @return 响应的Response
     * @throws IOException
     * @throws IOException
     */
    public static Response get(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        return execute(request);
    }

    /**
     * Goes through payClient rather than execute, so it uses payClient's own dispatcher and
     * cookies.
     */
    public static Response get2(String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        return payClient.newCall(request).execute();
    }


    /**
     * Cookies are keyed by host only, so all paths and ports of one host share them. Each save
     * replaces that host's whole list instead of merging, a host with no cookies gets an empty
     * list, and nothing survives the process.
     */
    static final class MemoryCookieJar implements CookieJar {
        private Map<String, List<Cookie>> cookies = Collections.synchronizedMap(new HashMap<>());

        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            List<Cookie> cookieList = cookies.get(httpUrl.host());
            return cookieList != null ? cookieList : Collections.emptyList();
        }

        @Override
        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            cookies.put(httpUrl.host(), list);
        }
    }

    /**
     * Builds only the clients that are still null, so later calls are no-ops. Both clients share
     * one Cache object on that directory.
     */
    public static void init(File cacheDir) {
        if (client == null) {
            OkHttpClient.Builder builder = HttpClient.INSTANCE.getHttpClient().newBuilder();
            // The cache limit is 20 MiB.
            Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);
            builder.cache(cache);
            // Network interceptors run only for requests that reach the network, not for responses
            // served from the cache.
            builder.addNetworkInterceptor(new SignInterceptor());
            builder.addNetworkInterceptor(new SignatureVerifyInterceptor());


            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.cookieJar(new MemoryCookieJar());
            Dispatcher dispatcher = new Dispatcher();
            // The request cap is 4 × processors + 2, kept within 12 and 32. For example, 8
            // processors give 34, capped to 32, and 2 processors give 10, raised to 12.
            final int processors = Runtime.getRuntime().availableProcessors();
            final int default_max_parallel = processors > 0 ? processors : 4;
            final int max = 4 * default_max_parallel + 2;
            dispatcher.setMaxRequests(Math.min(32, Math.max(max, 12)));

            builder.dispatcher(dispatcher);

            client = builder.build();
        }
        if (payClient == null) {
            OkHttpClient.Builder builder = HttpClient.INSTANCE.getHttpClient().newBuilder();
            // Reusing client's cache works because the block above has already built client in the
            // same call.
            Cache cache = client.cache();
            builder.cache(cache);
            builder.addNetworkInterceptor(new SignInterceptor());
            builder.addNetworkInterceptor(new SignatureVerifyInterceptor());


            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.cookieJar(new MemoryCookieJar());
            Dispatcher dispatcher = new Dispatcher();
            final int processors = Runtime.getRuntime().availableProcessors();
            final int default_max_parallel = processors > 0 ? processors : 4;
            final int max = 4 * default_max_parallel + 2;
            dispatcher.setMaxRequests(Math.min(32, Math.max(max, 12)));

            builder.dispatcher(dispatcher);

            payClient = builder.build();
        }
    }

    /**
     * The result of mkdirs is not checked, so the path is returned even if the directory could not
     * be created.
     */
    public static File getCacheFile(Context context) {
        File cacheDir = new File(context.getCacheDir(), "http-cache");
        if (!cacheDir.exists()) {
            // noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Returns null until init has run, and RetrofitFactory passes this client to every Retrofit
     * instance it builds.
     */
    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
