/*
 * Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), which no registry serves: a video player
 * view over android.widget.VideoView. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * Player view: a VideoView with the system MediaController (play/pause, seek bar), a cover view
 * shown until playback starts, a top bar with back button and title, a full-screen button and,
 * in full screen, an optional lock button that blocks the controls.
 * Window full screen moves this view into the activity's content frame over everything else and
 * hides the status bar; backFromFull puts it back where it was.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private final MediaController mediaController;

    private String url;
    private String title;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;
    private boolean touchWidget = true;
    private boolean needLockFull;
    private boolean locked;

    private boolean fullscreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalLayoutParams;
    private boolean hidStatusBar;
    private boolean hidActionBar;

    private int pausedPosition;
    private boolean pausedWhilePlaying;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = iconButton(context, android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = iconButton(context, android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(dp(44), dp(44), Gravity.BOTTOM | Gravity.END));

        lockButton = iconButton(context, android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> toggleLock());
        addView(lockButton, new LayoutParams(dp(44), dp(44), Gravity.CENTER_VERTICAL | Gravity.START));

        mediaController = new MediaController(context);
        mediaController.setAnchorView(this);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mp -> {
            thumbContainer.setVisibility(GONE);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url, title, this);
            }
        });
        videoView.setOnCompletionListener(mp -> thumbContainer.setVisibility(VISIBLE));
    }

    private ImageView iconButton(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setColorFilter(Color.WHITE);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(dp(10), dp(10), dp(10), dp(10));
        return view;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Sets the video and its title; playback starts with startPlayLogic. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored in this stub; in GSYVideoPlayer, true makes the video be cached
        // while it plays.
        this.url = url;
        this.title = title;
        titleView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
        videoView.setMediaController(isTouchWiget && !locked ? mediaController : null);
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        updateLockButton();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /** The view that plays: this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        // In GSYVideoPlayer, window full screen plays in a separate player, and this method
        // returns that one while it is shown. In this stub, full screen moves this same view, so
        // the method always returns this.
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /** Loads the video set with setUp and plays it. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        thumbContainer.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void onVideoPause() {
        pausedWhilePlaying = videoView.isPlaying();
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * Plays on after onVideoPause if the video was playing then.
     *
     * @param seek whether to go back to the position saved by onVideoPause first
     */
    public void onVideoResume(boolean seek) {
        if (seek && pausedPosition > 0) {
            videoView.seekTo(pausedPosition);
        }
        if (pausedWhilePlaying) {
            videoView.start();
            pausedWhilePlaying = false;
        }
    }

    public void release() {
        mediaController.hide();
        videoView.stopPlayback();
    }

    /**
     * Moves the player over the whole window.
     *
     * @param actionBar hide the activity's action bar
     * @param statusBar hide the status bar
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (fullscreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalLayoutParams = getLayoutParams();
        moveTo(content, -1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hidStatusBar = statusBar;
        hidActionBar = actionBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        fullscreen = true;
        GSYVideoManager.setFullScreenPlayer(this);
        updateLockButton();
        return this;
    }

    /** Puts the player back where it was before window full screen. */
    public void backFromFull() {
        if (!fullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        moveTo(normalParent, normalIndex, normalLayoutParams);
        if (activity != null) {
            if (hidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (hidActionBar && activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        fullscreen = false;
        GSYVideoManager.setFullScreenPlayer(null);
        if (locked) {
            toggleLock();
        }
        updateLockButton();
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
    }

    /**
     * Follows a rotation: landscape enters window full screen, portrait leaves it.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig,
                                       OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullscreen) {
            backFromFull();
        }
    }

    /**
     * Moving the view destroys the VideoView's surface, which drops the player; the position and
     * play state are restored once it is attached again.
     */
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        final int position = videoView.getCurrentPosition();
        final boolean playing = videoView.isPlaying();
        mediaController.hide();
        ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, index, params);
        post(() -> {
            if (position > 0) {
                videoView.seekTo(position);
            }
            if (playing) {
                videoView.start();
            }
        });
    }

    private void toggleLock() {
        locked = !locked;
        lockButton.setAlpha(locked ? 1f : 0.5f);
        backButton.setVisibility(locked ? INVISIBLE : VISIBLE);
        fullscreenButton.setVisibility(locked ? INVISIBLE : VISIBLE);
        setIsTouchWiget(touchWidget);
        if (locked) {
            mediaController.hide();
        }
        if (lockClickListener != null) {
            lockClickListener.onClick(lockButton, locked);
        }
    }

    private void updateLockButton() {
        lockButton.setVisibility(fullscreen && needLockFull ? VISIBLE : GONE);
        lockButton.setAlpha(locked ? 1f : 0.5f);
    }

    /** While locked, only the lock button takes touches. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            float x = ev.getX();
            float y = ev.getY();
            boolean onLock = x >= lockButton.getLeft() && x < lockButton.getRight()
                    && y >= lockButton.getTop() && y < lockButton.getBottom();
            return !onLock;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return locked || super.onTouchEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
