/*
 * Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), which no registry serves: a video player
 * view over android.widget.VideoView. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Knows the player that is in window full screen, if any.
 */
public class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> fullScreenPlayer;

    private GSYVideoManager() {
    }

    public static void setFullScreenPlayer(StandardGSYVideoPlayer player) {
        fullScreenPlayer = player == null ? null : new WeakReference<>(player);
    }

    /**
     * Brings a player of this context's activity back from window full screen.
     *
     * @return true when a player was in full screen (the back key is then used up)
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = fullScreenPlayer == null ? null : fullScreenPlayer.get();
        if (player == null || !player.isIfCurrentIsFullscreen()) {
            return false;
        }
        if (context != null && player.getContext() != context
                && player.getContext() != context.getApplicationContext()) {
            return false;
        }
        player.backFromFull();
        return true;
    }
}
