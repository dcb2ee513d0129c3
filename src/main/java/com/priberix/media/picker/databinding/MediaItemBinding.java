/*
 * Holds typed references to the views of the media grid item layout. It works like the audio item
 * binding but with four child views and a ConstraintLayout root. inflate builds
 * R.layout.ga_item_media_layout and attaches it only on request. bind either returns a fully
 * populated binding or throws naming the first missing id.
 */
package com.priberix.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;
import com.priberix.media.picker.view.GAImageView;

public final class MediaItemBinding implements ViewBinding {
    @NonNull
    public final TextView check;

    @NonNull
    public final TextView duration;

    @NonNull
    public final GAImageView icon;

    @NonNull
    public final TextView layout;

    private MediaItemBinding(@NonNull ConstraintLayout root, @NonNull TextView check, @NonNull TextView duration, @NonNull GAImageView icon, @NonNull TextView layout) {
        this.root = root;
        this.check = check;
        this.duration = duration;
        this.icon = icon;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is false here so the item root, not the parent, reaches bind. Attaching
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.ga_item_media_layout, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId:

        {
            id = R.id.mediaItemCheck;
            TextView check = rootView.findViewById(id);
            if (check == null) {
                break missingId;
            }

            id = R.id.mediaItemDuration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.mediaItemIcon;
            GAImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.mediaItemLayout;
            TextView layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            // A rootView that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new MediaItemBinding((ConstraintLayout) rootView, check, duration, icon, layout);
        }
        // Lookups run in a fixed order, so if several views are absent only the earliest one
        // checked is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
