package com.priberix.media.picker.audio.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

/**
 * Gets the finished recording: has the media scanner index it, so the audio list shows it, and
 * makes its path the activity's result ("result_record_audio_path").
 */
public final class RecordResultListener2 implements RecordResultListener {

    public static final String RESULT_RECORD_AUDIO_PATH = "result_record_audio_path";

    public final GARecordAudioActivity activity;

    public RecordResultListener2(GARecordAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(File result) {
        if (result == null || !result.exists()) {
            return;
        }
        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                new String[]{result.getAbsolutePath()}, null, null);
        Intent intent = new Intent();
        intent.putExtra(RESULT_RECORD_AUDIO_PATH, result.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
