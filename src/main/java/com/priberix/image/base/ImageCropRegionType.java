package com.priberix.image.base;

/**
 * Cut a region of the requested image size out of the unscaled picture, at the given place.
 */
public enum ImageCropRegionType {
    NONE,
    TOP_LEFT,
    TOP_RIGHT,
    CENTER,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
