package com.priberix.compress.image.config.impl

import com.priberix.compress.image.config.CompressOption
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import com.priberix.compress.image.config.CompressConfig as ICompressConfig

/**
 * Ready-made compress config. `CompressConfig.Builder().create()` compresses with [HD] into a new
 * JPEG in the app's cache directory (java.io.tmpdir on Android).
 */
class CompressConfig private constructor(
    override val compressOption: CompressOption,
    override val targetDir: File,
    override val targetPath: String
) : ICompressConfig {

    class Builder {
        private var compressOption: CompressOption = HD
        private var targetDir: File? = null
        private var targetPath: String? = null

        fun setCompressOption(compressOption: CompressOption): Builder {
            this.compressOption = compressOption
            return this
        }

        fun setTargetDir(targetDir: File): Builder {
            this.targetDir = targetDir
            return this
        }

        /**
         * File name (or path below the target directory) of the output. ImageCompressor never
         * overwrites a file, so without one each config gets a new name.
         */
        fun setTargetPath(targetPath: String): Builder {
            this.targetPath = targetPath
            return this
        }

        fun create(): CompressConfig {
            val dir = targetDir ?: File(System.getProperty("java.io.tmpdir") ?: ".")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val path = targetPath ?: "compress_${System.currentTimeMillis()}_${counter.incrementAndGet()}.jpg"
            return CompressConfig(compressOption, dir, path)
        }
    }

    private companion object {
        val counter = AtomicInteger()
    }
}
