/*
 * Stand-in for com.luck.picture.lib.PictureSelectionModel of LuckSiege's PictureSelector 2.x, which
 * no registry here serves. Only openExternalPreview: the real one starts the library's preview
 * activity; this one shows the images full screen in a dialog, starting at the given position, and
 * a tap on an image moves to the next one.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final int themeStyleId;

    PictureSelectionModel(PictureSelector selector, int themeStyleId) {
        this.selector = selector;
        this.themeStyleId = themeStyleId;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Activity activity = selector.getActivity();
        if (activity == null || activity.isFinishing() || medias == null || medias.isEmpty()) {
            return;
        }
        final Dialog dialog = themeStyleId != 0
                ? new Dialog(activity, themeStyleId) : new Dialog(activity);
        final ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final int[] current = {Math.max(0, Math.min(position, medias.size() - 1))};
        showImage(imageView, medias.get(current[0]), activity);
        imageView.setOnClickListener(v -> {
            if (current[0] + 1 < medias.size()) {
                current[0]++;
                showImage(imageView, medias.get(current[0]), activity);
            } else {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Shows the compressed file when there is one, else the original, scaled to the screen. */
    private static void showImage(ImageView imageView, LocalMedia media, Activity activity) {
        String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int maxSide = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
    }
}
