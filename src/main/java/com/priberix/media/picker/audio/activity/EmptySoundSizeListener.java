/*
 * Stateless listener with a private constructor, so the single shared INSTANCE is the only object
 * of this type.
 */
package com.priberix.media.picker.audio.activity;

import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

public final class EmptySoundSizeListener implements RecordSoundSizeListener {

    public static final EmptySoundSizeListener INSTANCE = new EmptySoundSizeListener();

    private EmptySoundSizeListener() {

    }
}
