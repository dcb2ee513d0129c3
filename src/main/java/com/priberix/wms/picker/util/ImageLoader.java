/*
 * Sets up Picasso for the app and offers null-safe helpers that load images into views or Targets.
 * init must run before any Picasso.get() call, since Picasso rejects a second singleton. It
 * derives an OkHttp client from the shared one, with a disk cache and a network interceptor.
 * OkHttpDownloader tags each request with a marker header. CacheHeaderInterceptor strips that
 * marker and rewrites the response's Cache-Control, so the disk cache keeps those images long-term
 * whatever the server says. Each load helper catches Throwable and only prints it, so failures
 * never reach the caller.
 */
package com.priberix.wms.picker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.priberix.wms.picker.api.OkHttpManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageLoader {

  @NonNull
  private static File getImageCacheDir(@NonNull Context context) {
    File imageCacheDir;
    // External cache is preferred when external storage is mounted; otherwise the app's internal
    // cache dir is used.
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      imageCacheDir = new File(context.getExternalCacheDir(), "image-cache");
    } else {
      imageCacheDir = new File(context.getCacheDir(), "image-cache");
    }
    if (!imageCacheDir.exists()) {
      imageCacheDir.mkdirs();
    }
    return imageCacheDir;
  }

  public static void init(@NonNull Context context) {
    // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB cap on the image disk cache.
    Cache cache = new Cache(getImageCacheDir(context), 52428800L);
    // newBuilder keeps the shared client's settings and adds only the cache and interceptor. As a
    // network interceptor it sees responses before the cache stores them, and cache hits skip it.
    OkHttpClient client = OkHttpManager.getOkHttpClient()
            .newBuilder()
            .cache(cache)
            .addNetworkInterceptor(new CacheHeaderInterceptor())
            .build();
    Picasso picasso = new Picasso.Builder(context)
            .defaultBitmapConfig(Bitmap.Config.RGB_565)
            .downloader(new OkHttpDownloader(client))
            .addRequestHandler(new OneCodeImageRequestHandler())
            .build();
    Picasso.setSingletonInstance(picasso);
  }

  public static void load(@NonNull ImageView imageView, String url) {
    // An empty URL returns without touching the view, so the view keeps whatever image it already
    // shows.
    if (StringUtil.isEmpty(url)) {
      return;
    }

    try {
      Picasso.get().load(url).into(imageView);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void loadForMessageCenter(@NonNull Target target, String url, int error) {
    if (StringUtil.isEmpty(url)) {
      return;
    }

    try {
      // The same resource serves as placeholder and error image; NO_STORE keeps the decoded bitmap
      // out of Picasso's memory cache.
      Picasso.get().load(url).placeholder(error).error(error).memoryPolicy(MemoryPolicy.NO_STORE).into(target);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * 下载图片到本地文件,避免图片占用过多内存
   */
  public static void loadImagToDisk(String url) {
    if (StringUtil.isEmpty(url)) {
      return;
    }

    try {
      // get() downloads synchronously, filling the disk cache without holding the bitmap in
      // memory. It blocks, so call it off the main thread; Picasso throws there, and the catch
      // only prints it.
      Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_STORE).get();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void loadOneCode(@NonNull ImageView imageView, String oneCode, int width, int height) {
    // The converted code string is loaded like any URL, so an empty result is silently skipped.
    load(imageView, OneCodeImageRequestHandler.parse(oneCode), width, height);
  }

  public static void load(@NonNull ImageView imageView, String url, int width, int height) {
    if (StringUtil.isEmpty(url)) {
      return;
    }

    try {
      Picasso.get().load(url).resize(width, height).into(imageView);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void load(@NonNull Target target, String url) {
    if (StringUtil.isEmpty(url)) {
      return;
    }

    try {
      Picasso.get().load(url).into(target);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void load(@NonNull ImageView imageView, String url, int placeholderResId, int errorResId,
                          boolean disableFade) {
    if (StringUtil.isEmpty(url)) {
      // Picasso throws on an empty path but accepts null and just shows the placeholder, so empty
      // input becomes null.
      url = null;
    }

    try {
      RequestCreator creator = Picasso.get().load(url);

      creator.placeholder(placeholderResId)
          .error(errorResId);

      if (disableFade) {
        // noFade makes the image appear without Picasso's fade-in transition.
        creator.noFade();

      }

      creator.into(imageView);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void load(@NonNull ImageView imageView, String url, int placeholderAndErrorResId) {
    load(imageView, url, placeholderAndErrorResId, placeholderAndErrorResId, false);
  }

  public static void load(@NonNull ImageView imageView, @DrawableRes int resId) {
    try {
      Picasso.get().load(resId).into(imageView);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void load(@NonNull ImageView imageView, Uri uri) {
    try {
      Picasso.get().load(uri).into(imageView);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  public static void load(@NonNull ImageView imageView, @NonNull File file) {
    try {
      Picasso.get().load(file).into(imageView);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Only requests carrying the marker header get their caching rewritten; others keep the server's
   * headers.
   */
  @Instrumented
  public static class CacheHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      boolean isImageForever = false;
      if (TextUtils.equals(request.header("Picasso_857564"), "6287456")) {
        isImageForever = true;
        // The marker is removed before the request goes out, so it never reaches the server.
        request = request.newBuilder().removeHeader("Picasso_857564").build();
      }
      Response response = chain.proceed(request);
      if (isImageForever) {
        // 321 days is 27,734,400 seconds of max-age; immutable tells the cache the body will not
        // change, and the header replaces any server Cache-Control.
        CacheControl cacheControl = new CacheControl.Builder().immutable().maxAge(321, TimeUnit.DAYS).build();
        response = response.newBuilder().header("Cache-Control", cacheControl.toString()).build();
      }
      return response;
    }
  }


  /**
   * Bridges Picasso's Downloader to OkHttp; it executes calls synchronously on the thread Picasso
   * hands it.
   */
  @Instrumented
  static class OkHttpDownloader implements Downloader {
    final Call.Factory callFactory;
    private final Cache responseCache;


    //为false时，shutdown会关闭响应缓存
    private boolean cacheEnabled = true;

    //配置下是否断网的时候永久缓存图片
    private boolean cacheImageForever = true;


    /** Create new downloader that uses OkHttp. */
    OkHttpDownloader(final OkHttpClient client) {
      this.callFactory = client;
      // This is the Cache created in init, kept so shutdown can close it.
      this.responseCache = client.cache();
    }


    @NonNull @Override public Response load(@NonNull Request request) throws IOException {


      /**
       * 此处用于配置，判读是否开启缓存图片
       *
       */
      if (!cacheImageForever) {
        // Without the marker, the server's own cache headers decide how long the image is kept.
        return callFactory.newCall(request).execute();
      }

      request = request.newBuilder().addHeader("Picasso_857564", "6287456").build();
      return callFactory.newCall(request).execute();
    }


    /**
     * 此处用于配置，是否永久缓存图片
     *
     */
    public void setCacheImageForever(boolean cacheImageForever) {
      this.cacheImageForever = cacheImageForever;
    }

    @Override
    public void shutdown() {
      // The cache is closed only when cacheEnabled is false, and close errors are ignored.
      if (!cacheEnabled) {
        Cache cache = responseCache;
        if (cache != null) {
          try {
            cache.close();
          } catch (IOException ignored) {
          }
        }
      }
    }

  }

  /**
   * Picasso keeps Targets only weakly, so storing this object as the view's tag keeps it alive for
   * as long as the view is.
   */
  public static class ImageViewTarget implements Target {
    private final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
      this.imageView = imageView;
      imageView.setTag(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
      // errorDrawable may be null when no error image was set, which clears the view.
      imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
      imageView.setImageDrawable(placeHolderDrawable);
    }

  }
}
