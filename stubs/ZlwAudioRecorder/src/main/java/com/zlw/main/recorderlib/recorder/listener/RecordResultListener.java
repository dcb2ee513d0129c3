/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder), which no registry serves.
 * Only the members the app calls. See RecordHelper for what it records.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordResultListener {
    /** Called on the main thread with the finished recording file. */
    default void onResult(java.io.File result) {
    }
}
