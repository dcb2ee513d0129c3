/*
 * Immutable description of one image request. It holds the target view and the source set by
 * whichever Builder constructor was used: a url with an optional low-quality url, a resource id, a
 * file or a byte array. It also carries size, rounding, border, placeholder, animation, crop, disk
 * cache and listener settings. An instance is built with Builder and passed to
 * ImageLoaderManager.loadImage, which hands it unchanged to the strategy. The getters return the
 * stored values, except getImageCornerType, which turns the corner enum into a bit mask.
 */
package com.priberix.image.base;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import java.io.File;

public class ImageLoaderOptions {
    //View
    private View container;
    //地址
    private String url;
    //低网速
    private String lowUrl;
    //资源文件
    private int resource;
    //文件
    private File file;
    //二进制
    private byte[] model;

    //图片宽度
    private int imageWidth;
    //图片高度
    private int imageHeight;
    //圆角半径
    private int imageRadius;
    //圆角方式
    private ImageCornerType imageCornerType;
    //占位图
    private int holderDrawable;
    //错误图
    private int errorDrawable;
    //边框颜色
    private String borderColor;
    //边框大小
    private int borderWidth;
    //是否是圆形
    private boolean isCircle;
    //循环次数
    private int loopCount;
    //动画过度时间
    private CrossFadeType crossFadeType;
    //裁剪方式
    private ImageCropPositionType imageCropPositionType;
    //是否居中
    private ImageCropRegionType imageCropRegionType;
    //磁盘缓存设置
    private DiskCacheStrategy diskCacheStrategy;
    //回调
    private OnImageLoaderListener imageLoaderListener;


    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public View getContainer() {
        return container;
    }

    public CrossFadeType getCrossFadeType() {
        return crossFadeType;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public File getFile() {
        return file;
    }

    public int getHolderDrawable() {
        return holderDrawable;
    }

    //圆角位掩码：左上 8，右上 4，右下 2，左下 1
    public int getImageCornerType() {
        // Corner bits combine by OR. TOP2RADIUS is 8|4 = 12, RIGHT2RADIUS is 4|2 = 6,
        // BOTTOM2RADIUS is 2|1 = 3, LEFT2RADIUS is 8|1 = 9, and ALL is 8|4|2|1 = 15. If radius was
        // given a null type, this switch throws NullPointerException.
        switch (imageCornerType) {
            case LEFTTOP:
                return 8;
            case RIGHTTOP:
                return 4;
            case RIGHTBOTTOM:
                return 2;
            case LEFTBOTTOM:
                return 1;
            case TOP2RADIUS:
                return 12;
            case RIGHT2RADIUS:
                return 6;
            case BOTTOM2RADIUS:
                return 3;
            case LEFT2RADIUS:
                return 9;
            case ALL:
                return 15;
        }
        // NONE, and any constant not listed above, gives 0, meaning no corner is rounded.
        return 0;
    }

    public ImageCropPositionType getImageCropPositionType() {
        return imageCropPositionType;
    }

    public ImageCropRegionType getImageCropRegionType() {
        return imageCropRegionType;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public OnImageLoaderListener getImageLoaderListener() {
        return imageLoaderListener;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public String getLowUrl() {
        return lowUrl;
    }

    /**
     * Returns the array the builder received, not a copy, so changes the caller makes to it show
     * through here.
     */
    public byte[] getModel() {
        return model;
    }

    public int getResource() {
        return resource;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCircle() {
        return isCircle;
    }


    /**
     * Copies every builder field, so later setter calls on the same builder don't change this
     * object. The view, file and byte array are shared by reference.
     */
    private ImageLoaderOptions(Builder builder) {
        this.container = builder.container;
        this.url = builder.url;
        this.lowUrl = builder.lowUrl;
        this.resource = builder.resource;
        this.file = builder.file;
        this.model = builder.model;

        this.imageWidth = builder.imageWidth;
        this.imageHeight = builder.imageHeight;
        this.imageRadius = builder.imageRadius;
        this.imageCornerType = builder.imageCornerType;
        this.holderDrawable = builder.holderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.borderColor = builder.borderColor;
        this.borderWidth = builder.borderWidth;
        this.isCircle = builder.isCircle;
        this.loopCount = builder.loopCount;
        this.crossFadeType = builder.crossFadeType;
        this.imageCropPositionType = builder.imageCropPositionType;
        this.imageCropRegionType = builder.imageCropRegionType;
        this.diskCacheStrategy = builder.diskCacheStrategy;

        this.imageLoaderListener = builder.imageLoaderListener;
    }

    /**
     * Unset options keep these defaults. Corner type, cross fade, crop position and crop region
     * are NONE, and disk caching is CLOSE. Placeholder, error drawable and loop count are -1, and
     * the outer getters return that -1 as is. Width, height, radius, border width and resource are
     * 0, and references are null. Exactly one source group is filled by the chosen constructor,
     * and all the other source fields stay at their defaults.
     */
    public static final class Builder {
        //View
        private View container;
        //地址
        private String url;
        //低网速
        private String lowUrl;
        //资源文件
        private int resource;
        //文件
        private File file;
        //二进制
        private byte[] model;

        //图片宽度
        private int imageWidth;
        //图片高度
        private int imageHeight;
        //圆角半径
        private int imageRadius;
        //圆角方式
        private ImageCornerType imageCornerType = ImageCornerType.NONE;
        //占位图
        private int holderDrawable = -1;
        //错误图
        private int errorDrawable = -1;
        //边框颜色
        private String borderColor;
        //边框大小
        private int borderWidth;
        //是否是圆形
        private boolean isCircle;
        //循环次数
        private int loopCount = -1;
        //动画过度时间
        private CrossFadeType crossFadeType = CrossFadeType.NONE;
        //裁剪方式
        private ImageCropPositionType imageCropPositionType = ImageCropPositionType.NONE;
        //是否居中
        private ImageCropRegionType imageCropRegionType = ImageCropRegionType.NONE;
        //磁盘缓存设置
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.CLOSE;
        //回调
        private OnImageLoaderListener imageLoaderListener;

        /**
         * Leaves lowUrl null. Use the three-argument constructor to also supply a low-quality url.
         */
        public Builder(View view, String url) {
            this.container = view;
            this.url = url;
        }

        public Builder(View view, String url, String lowUrl) {
            this.container = view;
            this.url = url;
            this.lowUrl = lowUrl;
        }

        /**
         * Accepts either a drawable or a raw id. Utils has resToUrl and rawToUrl, which build the
         * matching URI string for each kind.
         */
        public Builder(View view, @DrawableRes @RawRes int resId) {
            this.container = view;
            this.resource = resId;
        }

        public Builder(View view, File file) {
            this.container = view;
            this.file = file;
        }

        /**
         * The array is kept by reference. Utils.isGif can test its first bytes for a GIF header.
         */
        public Builder(View view, byte[] model) {
            this.container = view;
            this.model = model;
        }

        /**
         * The color is kept as text. Utils.checkBorderColor turns an empty or unparsable value
         * into transparent.
         */
        public Builder border(String color, int width) {
            this.borderColor = color;
            this.borderWidth = width;
            return this;
        }

        /**
         * Can be called repeatedly, and each call takes a snapshot of the builder's current values
         * into a new object.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }

        public Builder crossFade(CrossFadeType crossFadeType) {
            this.crossFadeType = crossFadeType;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * Replaces the -1 default. getErrorDrawable returns this id unchanged.
         */
        public Builder errorDrawable(@DrawableRes int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder holderDrawable(@DrawableRes int holderDrawable) {
            this.holderDrawable = holderDrawable;
            return this;
        }

        public Builder imageCropPositionType(ImageCropPositionType imageCropPositionType) {
            this.imageCropPositionType = imageCropPositionType;
            return this;
        }

        public Builder imageCropRegionType(ImageCropRegionType imageCropRegionType) {
            this.imageCropRegionType = imageCropRegionType;
            return this;
        }

        /**
         * If never called, both sizes stay 0.
         */
        public Builder imageSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder isCircle(boolean isCircle) {
            this.isCircle = isCircle;
            return this;
        }

        /**
         * If never called, getLoopCount returns -1.
         */
        public Builder loopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        /**
         * Radius and corner type are set together. The type decides which corners
         * getImageCornerType's mask covers; for example, TOP2RADIUS yields 12.
         */
        public Builder radius(int radius, ImageCornerType imageCornerType) {
            this.imageRadius = radius;
            this.imageCornerType = imageCornerType;
            return this;
        }

        /**
         * Stored as given, with null meaning no callback. getImageLoaderListener returns it.
         */
        public Builder setOnImageLoaderListener(OnImageLoaderListener imageLoaderListener) {
            this.imageLoaderListener = imageLoaderListener;
            return this;
        }
    }

}
