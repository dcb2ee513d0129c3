/*
 * Immutable settings for the image loader, created through Builder. The Builder needs a strategy
 * and can also set the cache folder, the cache size, and the debug and transition flags.
 * ImageLoaderManager.init takes the strategy from this object and passes the whole object to the
 * strategy's init. The cache getters replace unset values with the class defaults, so callers
 * never see an empty folder name or a zero size.
 */
package com.priberix.image.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ImageLoaderConfig {
    private static final String DEFAULT_DIR = "imagecache";
    /**
     * Evaluates to 104,857,600 (100 × 1024 × 1024) and is used whenever no cache size was given.
     */
    private static final int MAX_SIZE = 1024 * 1024 * 100;

    //是否开启debug
    private boolean openDebug;
    //缓存文件夹名称
    private String cacheFolderName;
    //最大缓存大小
    private int cacheMaxSize;
    //是否开启过渡动画
    private boolean openTransition;
    //具体实现
    private ImageLoaderStrategy imageLoaderStrategy;

    public String getCacheFolderName() {
        // A null or empty folder name falls back to "imagecache".
        return TextUtils.isEmpty(cacheFolderName) ? DEFAULT_DIR : cacheFolderName;
    }

    public int getCacheMaxSize() {
        // Zero means "not set" and yields MAX_SIZE. Negative values are returned unchanged.
        return cacheMaxSize == 0 ? MAX_SIZE : cacheMaxSize;
    }

    public ImageLoaderStrategy getImageLoaderStrategy() {
        return imageLoaderStrategy;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }

    public boolean isOpenTransition() {
        return openTransition;
    }

    /**
     * Private, so instances only come from Builder.build. Each build call copies the builder's
     * current values into a new config.
     */
    private ImageLoaderConfig(Builder builder) {
        this.imageLoaderStrategy = builder.imageLoaderStrategy;
        this.openDebug = builder.openDebug;
        this.cacheMaxSize = builder.cacheMaxSize;
        this.cacheFolderName = builder.cacheFolderName;
        this.openTransition = builder.openTransition;
    }

    public static final class Builder {
        private ImageLoaderStrategy imageLoaderStrategy;
        private String cacheFolderName;
        private boolean openTransition;
        private boolean openDebug;
        private int cacheMaxSize;

        public Builder(@NonNull ImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }

        public Builder cacheFolderName(String cacheFolderName) {
            this.cacheFolderName = cacheFolderName;
            return this;
        }

        public Builder cacheMaxSize(int cacheMaxSize) {
            this.cacheMaxSize = cacheMaxSize;
            return this;
        }

        public Builder openDebug(boolean openDebug) {
            this.openDebug = openDebug;
            return this;
        }

        public Builder openTransition(boolean openTransition) {
            this.openTransition = openTransition;
            return this;
        }
    }
}
