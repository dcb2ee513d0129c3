/*
 * Carries one upload request: the files to send, a parallel array of path strings used as marks,
 * and the names of wares with pending images. buildUploadParams fills all three through the
 * three-argument constructor; uploadImages sends marks and images, and the retry dialog prints
 * unLodWareName. The shorter constructors leave the other fields null.
 */
package com.priberix.wms.picker.compensation;

import com.priberix.wms.picker.network.params.ApiParam;

import java.io.File;
import java.util.Arrays;

public class UploadImgParams extends ApiParam {
    private final static String TAG = "UploadImgParams";
    public File[] images;

    public String[] marks;

    public StringBuilder unLodWareName;

    public UploadImgParams(String[] imgPaths) {
        this.marks = imgPaths;
    }

    public UploadImgParams(File[] images, String[] imgPaths) {
        this.images = images;
        this.marks = imgPaths;
    }

    public UploadImgParams(File[] images, String[] imgPaths, StringBuilder unLodWareName) {
        this.images = images;
        this.marks = imgPaths;
        this.unLodWareName = unLodWareName;
    }

    @Override
    public String toString() {
        return "UploadImgParams{" +
                "images=" + Arrays.toString(images) +
                ", marks=" + Arrays.toString(marks) +
                ", unLodWareName=" + unLodWareName +
                '}';
    }
}
