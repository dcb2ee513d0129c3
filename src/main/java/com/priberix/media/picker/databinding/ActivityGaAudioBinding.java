/*
 * Binds the audio-list screen layout. inflate builds the view tree and bind resolves five required
 * child views by ID in a fixed order. The constructor keeps the root, the list and the two toolbar
 * side titles. Lookups stop at the first view that is absent, so the thrown message names only
 * that one ID. The toolbar and its centre title are checked for presence but are not kept.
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

public final class ActivityGaAudioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView leftTitle;

    /**
     * Looked up under R.id.rippleAudioRV, not under an ID matching the field name.
     */
    @NonNull
    public final RecyclerView rippleAudioList;

    @NonNull
    public final TextView rightTitle;

    /**
     * Receives every view bind found but stores only four. The toolbar and toolbarCenterTitle
     * parameters exist so bind can hand over what it verified.
     */
    private ActivityGaAudioBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull RecyclerView rippleAudioList, @NonNull Toolbar toolbar,
                                   @NonNull TextView toolbarCenterTitle, @NonNull TextView leftTitle,
                                   @NonNull TextView rightTitle) {
        this.rootView = rootView;
        this.rippleAudioList = rippleAudioList;
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityGaAudioBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up, so the throw after the block names the failed
        // lookup. For example, if the toolbar is absent, viewId still holds R.id.toolbar when the
        // break happens.
        int viewId;
        missingId: {
            viewId = R.id.rippleAudioRV;
            RecyclerView rippleAudioList = rootView.findViewById(viewId);
            if (rippleAudioList == null) {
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
            TextView leftTitle = rootView.findViewById(viewId);
            if (leftTitle == null) {
                break missingId;
            }

            viewId = R.id.toolbarRightTitle;
            TextView rightTitle = rootView.findViewById(viewId);
            if (rightTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast assumes the root is a
            // ConstraintLayout and throws ClassCastException otherwise.
            return new ActivityGaAudioBinding((ConstraintLayout) rootView, rippleAudioList, toolbar,
                    toolbarCenterTitle, leftTitle, rightTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGaAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the attach branch below is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGaAudioBinding inflate(@NonNull LayoutInflater inflater, 
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view itself below. If
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ga_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
