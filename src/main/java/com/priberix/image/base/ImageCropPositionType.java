package com.priberix.image.base;

/**
 * Scale-and-crop to the requested image size, keeping the given part of the picture when it is
 * taller than the target (horizontally it is always centred).
 */
public enum ImageCropPositionType {
    NONE,
    TOP,
    CENTER,
    BOTTOM
}
