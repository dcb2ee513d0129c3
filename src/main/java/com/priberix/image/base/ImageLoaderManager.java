/*
 * Process-wide facade that forwards image loads, cache clearing and pause/resume to the
 * ImageLoaderStrategy held in the config. init has to run first, because every forwarding method
 * throws IllegalStateException until it has. Only the first init call stores a strategy and
 * config, and later calls leave them unchanged.
 */
package com.priberix.image.base;

import android.content.Context;

import androidx.annotation.NonNull;

public class ImageLoaderManager {

    /**
     * Holder idiom: the JVM creates the single instance the first time getInstance touches this
     * class, and class initialization keeps that thread-safe.
     */
    private static class ImageLoaderManagerHolder {
        private static ImageLoaderManager instance = new ImageLoaderManager();
    }

    public static ImageLoaderManager getInstance() {
        return ImageLoaderManagerHolder.instance;
    }

    private ImageLoaderConfig imageLoaderConfig;
    private ImageLoaderStrategy imageLoaderStrategy;
    private static volatile boolean sInitialized;

    private ImageLoaderManager() {
    }

    /**
     * Never returns false: it either returns true or throws. The callers' if blocks therefore run
     * whenever the call returns.
     */
    private boolean isInitialized() {
        if (!sInitialized) {
            throw new IllegalStateException("ImageLoaderManager should call init method initialize");
        }
        return sInitialized;
    }

    public void clearDiskCache(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.clearDiskCache(context);
        }
    }

    public void clearMemory(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.clearMemory(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public ImageLoaderConfig getImageLoaderConfig() {
        return imageLoaderConfig;
    }

    public void init(Context context, @NonNull ImageLoaderConfig imageLoaderConfig) {
        // This check comes before the flag check, so a config without a strategy throws even after
        // initialization.
        if (imageLoaderConfig.getImageLoaderStrategy() == null) {
            throw new IllegalStateException("ImageLoader is empty");
        }
        if (!sInitialized) {
            sInitialized = true;
            imageLoaderStrategy = imageLoaderConfig.getImageLoaderStrategy();
            imageLoaderStrategy.init(context, imageLoaderConfig);
            this.imageLoaderConfig = imageLoaderConfig;
        }
    }

    public void loadImage(@NonNull ImageLoaderOptions imageLoaderOptions) {
        if (isInitialized()) {
            imageLoaderStrategy.loadImage(imageLoaderOptions);
        }
    }

    public void pause(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.pause(context);
        }
    }

    public void resume(Context context) {
        if (isInitialized()) {
            imageLoaderStrategy.resume(context);
        }
    }
}
