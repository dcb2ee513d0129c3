/*
 * Binds the video-picker screen layout. bind resolves five required views by ID in fixed order:
 * the list, the toolbar and its three titles. It throws NullPointerException naming the first one
 * missing. Unlike several sibling bindings, the constructor keeps every view it is given, so
 * callers can reach the whole toolbar. inflate builds the tree unattached, adds it to a parent
 * only on request, and then delegates to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;

public final class ActivityGaVideoPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from R.id.rippleVideoRV, not from an ID matching the field name.
     */
    @NonNull
    public final RecyclerView rippleVideoList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarCenterTitle;

    @NonNull
    public final TextView toolbarLeftTitle;

    @NonNull
    public final TextView toolbarRightTitle;

    /**
     * Stores all five looked-up views plus the root, with no argument dropped.
     */
    private ActivityGaVideoPickerBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView rippleVideoList, @NonNull Toolbar toolbar,
                                         @NonNull TextView toolbarCenterTitle, @NonNull TextView toolbarLeftTitle,
                                         @NonNull TextView toolbarRightTitle) {
        this.rootView = rootView;
        this.rippleVideoList = rippleVideoList;
        this.toolbar = toolbar;
        this.toolbarCenterTitle = toolbarCenterTitle;
        this.toolbarLeftTitle = toolbarLeftTitle;
        this.toolbarRightTitle = toolbarRightTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityGaVideoPickerBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw after the block names the absent view. For
        // example, if toolbarCenterTitle is missing, the list and toolbar were found and the
        // message names R.id.toolbarCenterTitle.
        int viewId;
        missingId: {
            viewId = R.id.rippleVideoRV;
            RecyclerView rippleVideoList = rootView.findViewById(viewId);
            if (rippleVideoList == null) {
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

            // Reached only after all five lookups succeed. The cast requires the root to be a
            // ConstraintLayout or it throws ClassCastException.
            return new ActivityGaVideoPickerBinding((ConstraintLayout) rootView, rippleVideoList,
                    toolbar, toolbarCenterTitle, toolbarLeftTitle, toolbarRightTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGaVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with false means no attachment happens.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGaVideoPickerBinding inflate(@NonNull LayoutInflater inflater, 
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, parent is required to be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ga_video_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
