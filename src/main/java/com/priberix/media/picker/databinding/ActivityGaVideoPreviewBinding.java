/*
 * Binds the video-preview screen layout, which holds a single required player view. bind finds it
 * by ID and throws NullPointerException naming that ID if it is absent. inflate builds the tree
 * unattached, adds it to a parent on request, and then calls bind.
 */
package com.priberix.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class ActivityGaVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.videoPreview, not under an ID matching the field name.
     */
    @NonNull
    public final StandardGSYVideoPlayer videoPlayer;

    private ActivityGaVideoPreviewBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull StandardGSYVideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityGaVideoPreviewBinding bind(@NonNull View rootView) {
        // With one lookup, a failure message can only name R.id.videoPreview.
        int viewId;
        missingId: {
            viewId = R.id.videoPreview;
            StandardGSYVideoPlayer videoPlayer = rootView.findViewById(viewId);
            if (videoPlayer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ActivityGaVideoPreviewBinding((ConstraintLayout) rootView, videoPlayer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGaVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGaVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, 
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached. A true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_ga_video_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
