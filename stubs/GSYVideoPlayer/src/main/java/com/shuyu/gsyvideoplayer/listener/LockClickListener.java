/*
 * Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), which no registry serves: a video player
 * view over android.widget.VideoView. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * The lock button of the full-screen player was tapped; lock is the new state.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
