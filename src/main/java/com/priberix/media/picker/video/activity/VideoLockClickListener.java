/*
 * Forwards lock button clicks from the video player's lock listener to
 * GAVideoPreviewActivity.onLockClick. It passes the stored activity, the clicked view and the new
 * lock state.
 */
package com.priberix.media.picker.video.activity;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

public final class VideoLockClickListener implements LockClickListener {
    public final GAVideoPreviewActivity activity;

    public VideoLockClickListener(GAVideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view, boolean lock) {
        GAVideoPreviewActivity.onLockClick(activity, view, lock);
    }
}
