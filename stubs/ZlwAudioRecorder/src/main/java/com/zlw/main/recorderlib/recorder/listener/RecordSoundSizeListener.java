/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no registry serves.
 * Only the members the app calls. See RecordHelper for what it records.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    /** Called on the main thread with the loudness of the last buffer, 0 to about 90 (dB). */
    default void onSoundSize(int soundSize) {
    }
}
