package com.rta.wms.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.priberix.media.picker.R;
import com.priberix.media.picker.audio.activity.GARecordAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1: the media picker's recording screen, opened by a caller for its result (nothing in the app opens it): the
 * record button records the microphone, stop writes the recording into the phone's Record folder, the gallery scans
 * it and the caller gets its path.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAudioTest {

    @Test
    public void aRecordingReachesTheCaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.startActivityForResult(new Intent(host, GARecordAudioActivity.class), 1);
        Activity recorder = AppHost.start(shadowOf(host).getNextStartedActivityForResult().intent);
        TextView state = recorder.findViewById(R.id.audioState);

        recorder.findViewById(R.id.audioRecord).performClick();
        assertTrue(AppHost.await(() -> "录音中".contentEquals(state.getText()), 5000));
        Thread.sleep(300); // the microphone is heard for a while
        recorder.findViewById(R.id.stopRecord).performClick();

        assertTrue(AppHost.await(() -> shadowOf(recorder).getResultIntent() != null, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        File recording = new File(shadowOf(recorder).getResultIntent().getStringExtra("result_record_audio_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Record"), recording.getParentFile());
        assertTrue(recording.length() > 44); // a WAV header and samples
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(recording.getAbsolutePath()));
    }
}
