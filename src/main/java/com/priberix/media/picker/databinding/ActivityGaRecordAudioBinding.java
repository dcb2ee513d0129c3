/*
 * Binds the audio-recording screen layout. bind looks up eight required views by ID in order: the
 * record and stop buttons, the state text, the audio view, then the toolbar and its three titles.
 * It throws NullPointerException naming the first one absent. Only the two buttons, the state text
 * and the audio view are kept with the root; the toolbar views are verified and dropped. inflate
 * creates the tree unattached, optionally adds it to a parent, and then delegates to bind.
 */
package com.priberix.media.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priberix.media.picker.R;
import com.priberix.media.picker.view.AudioView;

public final class ActivityGaRecordAudioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.audioRecord; the constructor parameter is named audioRecord.
     */
    @NonNull
    public final Button audioRecordButton;

    @NonNull
    public final TextView audioState;

    @NonNull
    public final AudioView audioView;

    /**
     * Found under R.id.stopRecord; the constructor parameter is named stopRecord.
     */
    @NonNull
    public final Button stopRecordButton;

    /**
     * Assigns the root and four content views. The toolbar and its three title parameters are not
     * stored.
     */
    private ActivityGaRecordAudioBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull Button audioRecord, @NonNull TextView audioState,
                                         @NonNull AudioView audioView, @NonNull Button stopRecord, @NonNull Toolbar toolbar,
                                         @NonNull TextView toolbarCenterTitle, @NonNull TextView toolbarLeftTitle,
                                         @NonNull TextView toolbarRightTitle) {
        this.rootView = rootView;
        this.audioRecordButton = audioRecord;
        this.audioState = audioState;
        this.audioView = audioView;
        this.stopRecordButton = stopRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityGaRecordAudioBinding bind(@NonNull View rootView) {
        // Always holds the ID last attempted, so the exception message names the lookup that
        // failed. For example, a missing R.id.audioView stops the sequence before stopRecord is
        // tried.
        int viewId;
        missingId: {
            viewId = R.id.audioRecord;
            Button audioRecord = rootView.findViewById(viewId);
            if (audioRecord == null) {
                break missingId;
            }

            viewId = R.id.audioState;
            TextView audioState = rootView.findViewById(viewId);
            if (audioState == null) {
                break missingId;
            }

            viewId = R.id.audioView;
            AudioView audioView = rootView.findViewById(viewId);
            if (audioView == null) {
                break missingId;
            }

            viewId = R.id.stopRecord;
            Button stopRecord = rootView.findViewById(viewId);
            if (stopRecord == null) {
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

            // Reached only when all eight views exist. The root must be a ConstraintLayout or the
            // cast throws ClassCastException.
            return new ActivityGaRecordAudioBinding((ConstraintLayout) rootView, audioRecord,
                    audioState, audioView, stopRecord, toolbar, toolbarCenterTitle, toolbarLeftTitle,
                    toolbarRightTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityGaRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGaRecordAudioBinding inflate(@NonNull LayoutInflater inflater, 
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false regardless of the flag and attaches manually afterwards. A true flag
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_ga_record_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
