/*
 * Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), which no registry serves: a video player
 * view over android.widget.VideoView. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events. objects are the title and the player view.
 */
public interface VideoAllCallBack {

    /** The video is ready and starts playing. */
    void onPrepared(String url, Object... objects);

    /** The player left window full screen. */
    void onQuitFullscreen(String url, Object... objects);
}
