/*
 * Groups a CompressOption with a target File and a target path string.
 */
package com.priberix.compress.image.config

import java.io.File

interface CompressConfig {

    val compressOption: CompressOption

    val targetDir: File

    val targetPath: String

}
