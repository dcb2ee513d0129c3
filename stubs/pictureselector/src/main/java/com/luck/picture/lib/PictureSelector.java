/*
 * Stand-in for com.luck.picture.lib.PictureSelector of LuckSiege's PictureSelector 2.x
 * (com.github.LuckSiege.PictureSelector:picture_library), which no registry here serves. Only
 * create and themeStyle, which the app calls before openExternalPreview.
 */
package com.luck.picture.lib;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class PictureSelector {
    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The theme is applied to the preview window. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, themeStyleId);
    }

    Activity getActivity() {
        return activity.get();
    }
}
