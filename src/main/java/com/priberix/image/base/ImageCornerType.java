package com.priberix.image.base;

/**
 * Which corners get the radius of ImageLoaderOptions; ImageLoaderOptions.getImageCornerType()
 * turns it into a bit mask (left top 8, right top 4, right bottom 2, left bottom 1).
 */
public enum ImageCornerType {
    NONE,
    LEFTTOP,
    RIGHTTOP,
    RIGHTBOTTOM,
    LEFTBOTTOM,
    /** Both top corners. */
    TOP2RADIUS,
    /** Both right corners. */
    RIGHT2RADIUS,
    /** Both bottom corners. */
    BOTTOM2RADIUS,
    /** Both left corners. */
    LEFT2RADIUS,
    ALL
}
