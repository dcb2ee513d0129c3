package com.priberix.image.base;

/**
 * What the loader keeps in its disk cache (mirrors Glide's strategies).
 */
public enum DiskCacheStrategy {
    /** Leave the loader's default. */
    CLOSE,
    /** Cache the source data and the transformed result. */
    ALL,
    /** No disk cache. */
    NONE,
    /** Cache the source data only. */
    DATA,
    /** Cache the transformed result only. */
    RESOURCE,
    /** Let the loader choose per source. */
    AUTOMATIC
}
