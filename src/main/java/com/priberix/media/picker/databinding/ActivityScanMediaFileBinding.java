/*
 * Binds the media-scan screen layout. bind resolves five required views by ID in order: the list,
 * the toolbar and its three titles. It throws NullPointerException naming the first missing one.
 * The constructor keeps the list and the centre and right titles along with the root; the toolbar
 * and left title are checked and then discarded. inflate creates the tree unattached, optionally
 * adds it to a parent, and delegates to bind.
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

public final class ActivityScanMediaFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.scanMediaRV, not under an ID matching the field name.
     */
    @NonNull
    public final RecyclerView scanMediaList;

    @NonNull
    public final TextView toolbarCenterTitle;

    @NonNull
    public final TextView toolbarRightTitle;

    /**
     * Stores the root, the list and two of the titles. The toolbar and toolbarLeftTitle arguments
     * are verified by bind but not kept.
     */
    private ActivityScanMediaFileBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView scanMediaList, @NonNull Toolbar toolbar,
                                         @NonNull TextView toolbarCenterTitle, @NonNull TextView toolbarLeftTitle,
                                         @NonNull TextView toolbarRightTitle) {
        this.rootView = rootView;
        this.scanMediaList = scanMediaList;
        this.toolbarCenterTitle = toolbarCenterTitle;
        this.toolbarRightTitle = toolbarRightTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityScanMediaFileBinding bind(@NonNull View rootView) {
        // Names the ID being resolved, so the exception identifies the first missing view. For
        // example, an absent R.id.toolbarLeftTitle stops the sequence before toolbarRightTitle is
        // tried.
        int viewId;
        missingId: {
            viewId = R.id.scanMediaRV;
            RecyclerView scanMediaList = rootView.findViewById(viewId);
            if (scanMediaList == null) {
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

            // Reached only when all five views exist. A root that is not a ConstraintLayout makes
            // the cast throw ClassCastException.
            return new ActivityScanMediaFileBinding((ConstraintLayout) rootView, scanMediaList,
                    toolbar, toolbarCenterTitle, toolbarLeftTitle, toolbarRightTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityScanMediaFileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanMediaFileBinding inflate(@NonNull LayoutInflater inflater, 
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with false and attached manually when asked. In that case parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_scan_media_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
