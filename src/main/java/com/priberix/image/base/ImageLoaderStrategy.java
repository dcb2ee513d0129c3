package com.priberix.image.base;

import android.content.Context;

/**
 * An image loading library behind ImageLoaderManager (GlideImageLoader is the one in use).
 */
public interface ImageLoaderStrategy {

    void init(Context context, ImageLoaderConfig config);

    void loadImage(ImageLoaderOptions options);

    void clearMemory(Context context);

    void clearDiskCache(Context context);

    void pause(Context context);

    void resume(Context context);
}
