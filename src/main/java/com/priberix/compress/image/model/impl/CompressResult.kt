package com.priberix.compress.image.model.impl

/**
 * Outcome of one compression: the written file (null when only Base64 was produced) and the
 * image as Base64.
 */
data class CompressResult(val path: String?, val base64: String)
