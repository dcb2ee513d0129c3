/*
 * Loads images into an ImageView with Glide, driven entirely by an ImageLoaderOptions object.
 * getRequestBuilder picks the image source and an optional low-resolution thumbnail. loadImage
 * then layers on placeholder, error drawable, target size, one transformation chain, cross-fade,
 * disk-cache strategy and a listener that reports results and sets animation loop counts, before
 * starting the load. The remaining methods clear caches or pause and resume requests, each subject
 * to a thread check or a state check.
 */
package com.priberix.image.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.priberix.image.base.CrossFadeType;
import com.priberix.image.base.DiskCacheStrategy;
import com.priberix.image.base.ImageCropPositionType;
import com.priberix.image.base.ImageCropRegionType;
import com.priberix.image.base.ImageLoaderConfig;
import com.priberix.image.base.ImageLoaderManager;
import com.priberix.image.base.ImageLoaderOptions;
import com.priberix.image.base.ImageLoaderStrategy;
import com.priberix.image.base.Utils;
import com.priberix.image.glide.transform.BorderCircleTransformation;
import com.priberix.image.glide.transform.BorderCornerTransformation;
import com.priberix.image.glide.transform.CropPositionTransformation;
import com.priberix.image.glide.transform.CropRegionTransformation;

public class GlideImageLoader implements ImageLoaderStrategy {
    public static final String TAG = GlideImageLoader.class.getSimpleName();

    /**
     * Source priority is resource, then file, then a non-empty model array, then the URL as
     * fallback, so at most one is used per request.
     */
    @SuppressLint("CheckResult")
    private RequestBuilder<Drawable> getRequestBuilder(ImageLoaderOptions options) {
        RequestBuilder<Drawable> requestBuilder;
        RequestManager requestManager = Glide.with(options.getContainer());
        // A resource id of 0 means "no resource"; with resource 0 and file null, a model array of
        // length 0 is skipped and getUrl() is loaded even if it is null.
        if (options.getResource() != 0) {
            requestBuilder = requestManager.load(options.getResource());
        } else if (options.getFile() != null) {
            requestBuilder = requestManager.load(options.getFile());
        } else if (options.getModel() != null && options.getModel().length > 0) {
            requestBuilder = requestManager.load(options.getModel());
        } else {
            requestBuilder = requestManager.load(options.getUrl());
        }
        // The low-resolution URL loads alongside the main request and shows until the full image
        // arrives; a null or empty value adds no thumbnail.
        if (!TextUtils.isEmpty(options.getLowUrl())) {//thumbnail同时加载
            requestBuilder.thumbnail(Glide.with(options.getContainer())
                    .load(options.getLowUrl()));
        }
        return requestBuilder;
    }

    /**
     * The config argument is ignored; Glide's cache and network settings come from the
     * AppGlideModule instead.
     */
    @Override
    public void init(Context context, ImageLoaderConfig config) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadImage(@NonNull final ImageLoaderOptions options) {
        // Returns before any Glide call, because Glide refuses to start a load for a destroyed
        // activity.
        if (Utils.isActivityDestory(options.getContainer())) {
            Log.e(TAG, "You cannot start a load for a destroyed activity");
            return;
        }
        // Only ImageView containers are loaded; any other container type makes this method do
        // nothing.
        if (options.getContainer() instanceof ImageView) {
            final ImageView container = (ImageView) options.getContainer();
            // Only logs; the request still runs with whatever source getRequestBuilder falls back
            // to, which may lead to the error drawable and onLoadFailed.
            if (TextUtils.isEmpty(options.getUrl()) && options.getResource() == 0 && options.getFile() == null) {
                Log.e(TAG, "request url/resource/file empty");
                Utils.printStackTrace(TAG);
            }
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
            // A value of -1 means no placeholder; the same sentinel applies to the error drawable
            // below.
            if (options.getHolderDrawable() != -1) {
                requestOptions.placeholder(options.getHolderDrawable());
            }
            if (options.getErrorDrawable() != -1) {
                requestOptions.error(options.getErrorDrawable());
            }
            // Size is overridden only when both dimensions are non-zero. With a crop type set,
            // Target.SIZE_ORIGINAL requests the original size, so cropping starts from full
            // resolution.
            if (options.getImageWidth() != 0 && options.getImageHeight() != 0) {
                // For example, 200 and 100 with no crop decode at 200x100, while 200x0 leaves
                // Glide to size from the view.
                if (options.getImageCropPositionType() == ImageCropPositionType.NONE
                        && options.getImageCropRegionType() == ImageCropRegionType.NONE) {
                    requestOptions.override(options.getImageWidth(), options.getImageHeight());
                } else {//有裁剪，使用原始大小 Target.SIZE_ORIGINAL，多留点，防锯齿
                    requestOptions.override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
                }
            }
            // Circle wins over everything, then the view's CENTER_CROP scale type, then crop
            // position, then crop region. Only this variable is wrapped for animated WebP, so in
            // the chained branches a WebP animation gets the first stage but not
            // BorderCornerTransformation.
            com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation;
            if (options.isCircle()) {
                transformation = new BorderCircleTransformation(options);
                requestOptions.transform(transformation);
            } else if (container.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                transformation = new CenterCrop();
                requestOptions.transform(transformation, new BorderCornerTransformation(options));
            } else if (options.getImageCropPositionType() != ImageCropPositionType.NONE) {
                transformation = new CropPositionTransformation(options);
                requestOptions.transform(transformation, new BorderCornerTransformation(options));
            } else if (options.getImageCropRegionType() != ImageCropRegionType.NONE) {
                transformation = new CropRegionTransformation(options);
                requestOptions.transform(transformation, new BorderCornerTransformation(options));
            } else {
                transformation = new BorderCornerTransformation(options);
                requestOptions.transform(transformation);
            }

            //对 WebP 动图应用同样的变换
            requestOptions.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));

            RequestBuilder<Drawable> requestBuilder = getRequestBuilder(options);
            // These options reach only the main request; the thumbnail request built in
            // getRequestBuilder gets none of the size, placeholder or transformation settings.
            requestBuilder.apply(requestOptions);

            //设置渐入时间
            if (options.getCrossFadeType() != CrossFadeType.CLOSE) {
                // CLOSE always disables fading and OPEN always enables it; any other value follows
                // the global isOpenTransition flag.
                if (ImageLoaderManager.getInstance().getImageLoaderConfig().isOpenTransition()
                        || options.getCrossFadeType() == CrossFadeType.OPEN) {
                    // Fades over 400 ms, and cross-fade mode fades the placeholder out while the
                    // image fades in.
                    requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(
                            new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(400)
                                    .setCrossFadeEnabled(true)
                                    .build()
                                    )
                    );
                }
            }
            //设置DiskCacheStrategy
            if (options.getDiskCacheStrategy() != DiskCacheStrategy.CLOSE) {
                // With CLOSE this block is skipped and Glide's own default strategy stays in
                // effect.
                switch (options.getDiskCacheStrategy()) {
                    case ALL:
                        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                        break;
                    case NONE:
                        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                        break;
                    case DATA:
                        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
                        break;
                    case RESOURCE:
                        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                        break;
                    // Any other enum value maps to Glide's AUTOMATIC strategy.
                    default:
                        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
                        break;
                }
            }
            requestBuilder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    if (options.getImageLoaderListener() != null) {
                        options.getImageLoaderListener().onError();
                    }
                    if (e != null) {
                        e.printStackTrace();
                        Log.e(TAG, "url:" + options.getUrl() + " message:" + e.getMessage());
                    }
                    // Returning false lets Glide go on to show the error drawable in the
                    // container.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (options.getImageLoaderListener() != null) {
                        options.getImageLoaderListener().onSuccess();
                    }
                    // A loop count of -1 leaves the animation's own loop setting as it is; other
                    // values apply only to GIF or animated WebP drawables.
                    if (options.getLoopCount() != -1) {
                        int loopCount = options.getLoopCount();
                        //设置GIF循环次数
                        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                            ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(loopCount);
                        }
                        //设置webP动画循环次数
                        if (resource instanceof WebpDrawable) {
                            ((WebpDrawable) resource).setLoopCount(loopCount);
                        }
                    }
                    // Returning false lets Glide still set the drawable into the container and run
                    // the transition.
                    return false;
                }
            });

            // Starting the load on the ImageView also cancels any earlier Glide request on that
            // same view.
            requestBuilder.into(container);
        }
    }

    @Override
    public void clearMemory(Context context) {
        // Glide requires memory clearing on the main thread, so a call from any other thread does
        // nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) { //判断是否是主线程
            //not allowed on worker thread
            Glide.get(context).clearMemory();

        }
    }

    @Override
    public void clearDiskCache(final Context context) {
        // Disk clearing is blocking I/O that Glide forbids on the main thread, so the main thread
        // hands it to a new thread; other threads run it inline.
        if (Looper.myLooper() == Looper.getMainLooper()) { //判断是否是主线程
            //not allowed on main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context.getApplicationContext()).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context.getApplicationContext()).clearDiskCache();
        }
    }

    @Override
    public void pause(Context context) {
        // Pauses or resumes only when the current state differs, so repeated calls make no change.
        if (!Glide.with(context).isPaused()) {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resume(Context context) {
        if (Glide.with(context).isPaused()) {
            Glide.with(context).resumeRequests();
        }
    }
}
