/*
 * Configures Glide for the whole app: a 30 MB memory cache, a 250 MB disk cache in the app's
 * internal cache directory, and OkHttp as the loader for every GlideUrl. HTTP requests then use
 * 30-second timeouts, the retry interceptor, and the socket factory, trust manager and hostname
 * verifier supplied by HttpsHelper.
 */
package com.priberix.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.priberix.image.okhttp.HttpsHelper;
import com.priberix.image.okhttp.RetryIntercepter;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class PriberixGlideModule extends AppGlideModule {

    /**
     * 30 * 1024 * 1024L is 31,457,280 bytes; 250 * 1024 * 1024 is 262,144,000 bytes, still within
     * int range. The disk cache lives in a "glide_image_cache" subdirectory.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 设置内存缓存大小 30MB
        builder.setMemoryCache(new LruResourceCache(30 * 1024 * 1024L));
        // 设置磁盘缓存大小 250M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_image_cache", 250 * 1024 * 1024));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RetryIntercepter(3)) //默认重试次数
                .sslSocketFactory(HttpsHelper.getSSLSocketFactory(), HttpsHelper.getX509TrustManager())
                .hostnameVerifier(HttpsHelper.getHostnameVerifier())
                .build();
        com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory factory = new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client);
        // replace drops Glide's default GlideUrl-to-InputStream loaders, so every URL image
        // download goes through this client.
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, factory);
    }
}
