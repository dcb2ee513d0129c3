/*
 * Holds the recording activity for a record-result callback; the reference is set once at
 * construction and never reassigned.
 */
package com.priberix.media.picker.audio.activity;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

public final class AudioRecordResultListener implements RecordResultListener {

    public final GARecordAudioActivity activity;

    public AudioRecordResultListener(GARecordAudioActivity activity) {
        this.activity = activity;
    }

}
