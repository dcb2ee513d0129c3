/*
 * Stand-in for com.luck.picture.lib.entity.LocalMedia of LuckSiege's PictureSelector 2.x
 * (com.github.LuckSiege.PictureSelector:picture_library), which no registry here serves. Only the
 * members the app calls.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A picked image, video or audio file. Equality is identity, as in the library.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private long duration;
    private boolean checked;
    private int position;
    private int num;
    private int mimeType;
    /** A MIME type such as "image/jpeg"; null means an image. */
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, boolean checked, int position, int num, int mimeType) {
        this.path = path;
        this.duration = duration;
        this.checked = checked;
        this.position = position;
        this.num = num;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getPosition() {
        return position;
    }

    public int getNum() {
        return num;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
