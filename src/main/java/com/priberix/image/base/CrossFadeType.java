package com.priberix.image.base;

/**
 * Fade-in of a loaded image.
 */
public enum CrossFadeType {
    /** Fade only when ImageLoaderConfig.openTransition is on. */
    NONE,
    /** Always fade in. */
    OPEN,
    /** Never fade in. */
    CLOSE
}
