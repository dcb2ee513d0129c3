/*
 * Keeps the recording activity for FFT data callbacks; the final field is fixed at construction
 * and never changed afterwards.
 */
package com.priberix.media.picker.audio.activity;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;

public final class RecordFftListener implements RecordFftDataListener {
    public final GARecordAudioActivity activity;

    public RecordFftListener(GARecordAudioActivity activity) {
        this.activity = activity;
    }

}
