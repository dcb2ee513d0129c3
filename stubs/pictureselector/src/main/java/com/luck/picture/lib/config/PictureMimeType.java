/*
 * Stand-in for com.luck.picture.lib.config.PictureMimeType of LuckSiege's PictureSelector 2.x,
 * which no registry here serves. Only pictureToVideo, which the app calls.
 */
package com.luck.picture.lib.config;

import android.text.TextUtils;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /**
     * Media type code of a MIME type: "video/..." gives TYPE_VIDEO, "audio/..." TYPE_AUDIO, anything
     * else (also null) TYPE_IMAGE.
     */
    public static int pictureToVideo(String pictureType) {
        if (!TextUtils.isEmpty(pictureType)) {
            if (pictureType.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            } else if (pictureType.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
