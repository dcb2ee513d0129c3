/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no registry serves.
 * Only the members the app calls. See RecordHelper for what it records.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    /** Called on the main thread with the magnitude spectrum of the last buffer (0..127 per bin). */
    default void onFftData(byte[] data) {
    }
}
