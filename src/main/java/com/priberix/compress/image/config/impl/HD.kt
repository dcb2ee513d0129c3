/*
 * Supplies fixed CompressOption settings: RGB_565 pixels, quality 80, a threshold of 512000 and -1
 * for both the resize pair and the largest size. Only inSampleSize computes anything, turning the
 * source dimensions into a downsample factor.
 */
package com.priberix.compress.image.config.impl

import android.graphics.Bitmap
import com.priberix.compress.image.config.CompressOption
import kotlin.math.ceil

object HD : CompressOption {

    override fun inPreferredConfig(): Bitmap.Config = Bitmap.Config.RGB_565

    override fun resizeImageBitmap(width: Int, height: Int): Pair<Int, Int> = Pair(-1, -1)

    override fun largestSize(): Long = -1L

    override fun largestThreshold(): Long = 512000L

    override fun qualityLevel(): Int = 80

    // Target size shrinks with the source width; the sample size is the larger ratio of source to target.
    override fun inSampleSize(sourceWidth: Int, sourceHeight: Int): Int {

        val targetWidth: Int
        val targetHeight: Int

        // Only width picks the branch. For example, 5000 gives a 0.4 scale (2000), 3500 gives a
        // half (1750) and 2500 gives 0.6 (1500). At or below 2048 the target equals the source, so
        // the sample size stays 1.
        when {
            sourceWidth > 4000 -> {
                targetWidth = (sourceWidth * 0.4).toInt()
                targetHeight = (sourceHeight * 0.4).toInt()
            }
            sourceWidth > 3000 -> {
                targetWidth = sourceWidth shr 1
                targetHeight = sourceHeight shr 1
            }
            sourceWidth > 2048 -> {
                targetWidth = (sourceWidth * 0.6).toInt()
                targetHeight = (sourceHeight * 0.6).toInt()
            }
            else -> {
                targetWidth = sourceWidth
                targetHeight = sourceHeight
            }
        }

        var inSampleSize = 1

        if (sourceHeight > targetHeight || sourceWidth > targetWidth) {
            var sourceHalfHeight = sourceHeight shr 1
            var sourceHalfWidth = sourceWidth shr 1

            // Doubles only while both halves still exceed the target. For 5000x3000 (target
            // 2000x1200), the halves 2500x1500 give 2, then 1250 stops the loop.
            while (sourceHalfHeight / inSampleSize > targetHeight && sourceHalfWidth / inSampleSize > targetWidth) {
                inSampleSize *= 2
            }
        }

        var heightRatio = ceil(sourceHeight.toFloat() / targetHeight).toInt()
        var widthRatio = ceil(sourceWidth.toFloat() / targetWidth).toInt()
        if (heightRatio > 1 || widthRatio > 1) {
            // Any ratio above 1 replaces the loop's power of two. For 5000x3000 both ratios ceil
            // 2.5 to 3, so 3 is returned rather than 2.
            inSampleSize = if (heightRatio > widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

}
