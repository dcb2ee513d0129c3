/*
 * Holds typed references to the views of the audio list item layout. inflate builds
 * R.layout.ga_item_audio_layout, adds it to the parent only on request, and passes the result to
 * bind. bind looks up eight child views by id and builds the binding only when every one is found.
 * If a view is missing, it throws with the resource name of the first missing id. All fields are
 * set once in the private constructor, and getRoot returns the bound root as a RelativeLayout.
 */
package com.priberix.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;
import com.priberix.media.picker.view.GAImageView;

public final class AudioItemBinding implements ViewBinding {
    @NonNull
    public final TextView check;

    @NonNull
    public final RelativeLayout checkLayout;

    @NonNull
    public final TextView duration;

    @NonNull
    public final GAImageView icon;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView unCheck;

    /**
     * Reached only from bind after every lookup succeeded, so each field is non-null for the life
     * of the binding.
     */
    private AudioItemBinding(@NonNull RelativeLayout root, @NonNull TextView check, @NonNull RelativeLayout checkLayout, @NonNull TextView duration, @NonNull GAImageView icon, @NonNull RelativeLayout layout, @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView unCheck) {
        this.root = root;
        this.check = check;
        this.checkLayout = checkLayout;
        this.duration = duration;
        this.icon = icon;
        this.layout = layout;
        this.subTitle = subTitle;
        this.title = title;
        this.unCheck = unCheck;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The view handed to bind, cast to the layout's root type.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false makes inflate return the item view itself rather than
        // the parent, so bind always receives the item root. When attachToRoot is true the parent
        // must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.ga_item_audio_layout, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Labeled block: the success path returns from inside it, so falling out of it always
        // means a lookup returned null.
        missingId:

        {
            id = R.id.audioItemCheck;
            TextView check = rootView.findViewById(id);
            if (check == null) {
                break missingId;
            }

            id = R.id.audioItemCheckLayout;
            RelativeLayout checkLayout = rootView.findViewById(id);
            if (checkLayout == null) {
                break missingId;
            }

            id = R.id.audioItemDuration;
            TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.audioItemIcon;
            GAImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.audioItemLayout;
            RelativeLayout layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.audioItemSubTitle;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.audioItemTitle;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.audioItemUnCheck;
            TextView unCheck = rootView.findViewById(id);
            if (unCheck == null) {
                break missingId;
            }

            // The cast requires rootView to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new AudioItemBinding((RelativeLayout) rootView, check, checkLayout, duration, icon, layout, subTitle, title, unCheck);
        }
        // id still holds the last value assigned, which is the id whose lookup just failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
