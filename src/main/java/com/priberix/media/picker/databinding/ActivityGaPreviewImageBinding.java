/*
 * Binds the image-preview screen layout, which has a toolbar, a pager and a confirm dialog area.
 * bind resolves twelve required child views by ID in a fixed order and throws NullPointerException
 * naming the first one that is absent. The constructor keeps eight of them plus the root. The
 * dialog texts, the centre and left toolbar titles and the root cast as a layout are verified and
 * then discarded. inflate always creates the tree unattached and then delegates to bind.
 */
package com.priberix.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;
import com.priberix.media.picker.view.photoview.HackyViewPager;

public final class ActivityGaPreviewImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.confirmShape, not under an ID matching the field name.
     */
    @NonNull
    public final RelativeLayout confirmLayout;

    @NonNull
    public final TextView dialogCancel;

    @NonNull
    public final TextView dialogConfirm;

    @NonNull
    public final TextView imageItemCheck;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarRightIcon;

    @NonNull
    public final TextView toolbarRightTitle;

    @NonNull
    public final HackyViewPager viewPager;

    /**
     * Takes all twelve looked-up views plus the root cast as a layout. Only eight views and the
     * root are assigned; layout, both dialog texts and the centre and left toolbar titles are
     * dropped.
     */
    private ActivityGaPreviewImageBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull RelativeLayout confirmLayout, @NonNull TextView dialogCancel,
                                          @NonNull TextView dialogConfirm, @NonNull TextView imageItemCheck,
                                          @NonNull ConstraintLayout layout,
                                          @NonNull TextView textDialogDesc, @NonNull TextView textDialogTitle,
                                          @NonNull Toolbar toolbar, @NonNull TextView toolbarCenterTitle,
                                          @NonNull TextView toolbarLeftTitle, @NonNull ImageView toolbarRightIcon,
                                          @NonNull TextView toolbarRightTitle, @NonNull HackyViewPager viewPager) {
        this.rootView = rootView;
        this.confirmLayout = confirmLayout;
        this.dialogCancel = dialogCancel;
        this.dialogConfirm = dialogConfirm;
        this.imageItemCheck = imageItemCheck;
        this.toolbar = toolbar;
        this.toolbarRightIcon = toolbarRightIcon;
        this.toolbarRightTitle = toolbarRightTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityGaPreviewImageBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was missing. For
        // example, if text_dialog_title is absent, the message names that ID even though the four
        // views before it and text_dialog_desc were found.
        int viewId;
        missingId: {
            viewId = R.id.confirmShape;
            RelativeLayout confirmLayout = rootView.findViewById(viewId);
            if (confirmLayout == null) {
                break missingId;
            }

            viewId = R.id.dialogCancel;
            TextView dialogCancel = rootView.findViewById(viewId);
            if (dialogCancel == null) {
                break missingId;
            }

            viewId = R.id.dialogConfirm;
            TextView dialogConfirm = rootView.findViewById(viewId);
            if (dialogConfirm == null) {
                break missingId;
            }

            viewId = R.id.imageItemCheck;
            TextView imageItemCheck = rootView.findViewById(viewId);
            if (imageItemCheck == null) {
                break missingId;
            }

            // Casts the root partway through the lookups. A root that is not a ConstraintLayout
            // throws ClassCastException here, after the first four views were found and before the
            // dialog texts are checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            viewId = R.id.text_dialog_desc;
            TextView textDialogDesc = rootView.findViewById(viewId);
            if (textDialogDesc == null) {
                break missingId;
            }

            viewId = R.id.text_dialog_title;
            TextView textDialogTitle = rootView.findViewById(viewId);
            if (textDialogTitle == null) {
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

            viewId = R.id.toolbarRightIcon;
            ImageView toolbarRightIcon = rootView.findViewById(viewId);
            if (toolbarRightIcon == null) {
                break missingId;
            }

            viewId = R.id.toolbarRightTitle;
            TextView toolbarRightTitle = rootView.findViewById(viewId);
            if (toolbarRightTitle == null) {
                break missingId;
            }

            viewId = R.id.viewPager;
            HackyViewPager viewPager = rootView.findViewById(viewId);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all twelve views exist. The root is passed twice, once as rootView
            // and once as the discarded layout argument.
            return new ActivityGaPreviewImageBinding((ConstraintLayout) rootView, confirmLayout,
                    dialogCancel, dialogConfirm, imageItemCheck, layout, textDialogDesc,
                    textDialogTitle, toolbar, toolbarCenterTitle, toolbarLeftTitle, toolbarRightIcon,
                    toolbarRightTitle, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGaPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false skip the attach step, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGaPreviewImageBinding inflate(@NonNull LayoutInflater inflater, 
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The view is added manually when attachToParent is true, and
        // then parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ga_preview_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
