/*
 * Stand-in for com.luck.picture.lib.config.PictureConfig of LuckSiege's PictureSelector 2.x, which
 * no registry here serves: the media type codes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureConfig() {
    }
}
