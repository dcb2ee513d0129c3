/*
 * Binds the crop-image screen layout. inflate builds the tree, then bind checks five required
 * views by ID in order and throws NullPointerException naming the first one absent. Only the root
 * and the crop view are kept. The toolbar and its three titles must exist but are discarded after
 * the check.
 */
package com.priberix.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;
import com.priberix.media.picker.view.CropImageView;

public final class ActivityGaCropImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CropImageView cropImage;

    /**
     * Stores only the root and the crop view. The four toolbar arguments are accepted but dropped.
     */
    private ActivityGaCropImageBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CropImageView cropImageView, @NonNull Toolbar toolbar,
                                       @NonNull TextView toolbarCenterTitle, @NonNull TextView toolbarLeftTitle,
                                       @NonNull TextView toolbarRightTitle) {
        this.rootView = rootView;
        this.cropImage = cropImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityGaCropImageBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress so the message after the block names it. For
        // example, a missing R.id.toolbarLeftTitle leaves that value here when the break happens.
        int viewId;
        missingId: {
            viewId = R.id.cropImageView;
            CropImageView cropImageView = rootView.findViewById(viewId);
            if (cropImageView == null) {
                break missingId;
            }

            viewId = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(viewId);
            if (toolbar == null) {
                break missingId;
            }

            viewId = R.id.toolbarCenterTitle;
            TextView toolbarCenterTitle = rootView.findViewById(viewId);
            if (toolbarCenterTitle == null) {
                break missingId;
            }

            viewId = R.id.toolbarLeftTitle;
            TextView toolbarLeftTitle = rootView.findViewById(viewId);
            if (toolbarLeftTitle == null) {
                break missingId;
            }

            viewId = R.id.toolbarRightTitle;
            TextView toolbarRightTitle = rootView.findViewById(viewId);
            if (toolbarRightTitle == null) {
                break missingId;
            }

            // Runs only after every lookup found its view. Casting a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ActivityGaCropImageBinding((ConstraintLayout) rootView, cropImageView,
                    toolbar, toolbarCenterTitle, toolbarLeftTitle, toolbarRightTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGaCropImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null and false means the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGaCropImageBinding inflate(@NonNull LayoutInflater inflater, 
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds manually when asked. A true attachToParent with a
        // null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.activity_ga_crop_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
