package com.priberix.compress.image.config

import android.graphics.Bitmap

/**
 * How an image is compressed: decode config, sampling, resizing, quality and the size limits.
 * ImageCompressor asks these for every image.
 */
interface CompressOption {

    /** Pixel format the image is decoded into. */
    fun inPreferredConfig(): Bitmap.Config

    /** BitmapFactory sample size for a source of the given size (1 = full size). */
    fun inSampleSize(sourceWidth: Int, sourceHeight: Int): Int

    /** Target width and height for a bitmap of the given size; (-1, -1) keeps the size. */
    fun resizeImageBitmap(width: Int, height: Int): Pair<Int, Int>

    /** Largest encoded size in bytes; above it the JPEG quality is stepped down. */
    fun largestSize(): Long

    /** Files at or below this many bytes are left as they are; -1 never compresses. */
    fun largestThreshold(): Long

    /** JPEG quality (0 to 100) of the written file. */
    fun qualityLevel(): Int
}
