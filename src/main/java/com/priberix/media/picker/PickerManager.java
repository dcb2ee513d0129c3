/*
 * A lazily created, process-wide singleton. The three pick configs are built with their builder
 * defaults on first get, unless a setter stored one first. The loaders and the select listener
 * stay null until the host app sets them, so callers must handle null. The four lists are created
 * once and handed out by reference, so the screens edit them in place. Apart from creating the
 * instance, nothing here is synchronized.
 */
package com.priberix.media.picker;

import com.priberix.media.picker.config.IImagePickConfig;
import com.priberix.media.picker.config.IVideoPickConfig;
import com.priberix.media.picker.config.MediaThemeConfig;
import com.priberix.media.picker.config.impl.ImagePickConfig;
import com.priberix.media.picker.config.impl.VideoPickConfig;
import com.priberix.media.picker.loadframe.impl.AudioLoadFrame;
import com.priberix.media.picker.loadframe.impl.ImageLoadFrame;
import com.priberix.media.picker.loadframe.impl.VideoLoadFrame;
import com.priberix.media.picker.model.GAMediaModel;
import com.priberix.media.picker.model.GAVideoModel;

import java.util.ArrayList;

/**
 * Process-wide state of the media picker: the default configs and theme, the loaders the host app
 * plugs in, and the lists the picker screens tick items into. The lists are shared, so a screen
 * clears the one it uses before a new pick starts.
 */
public final class PickerManager {

    /**
     * volatile lets the double-checked locking in getInstance work: a thread that reads a non-null
     * value also sees a fully built object.
     */
    private static volatile PickerManager instance;

    public static PickerManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, keeps two threads that both saw null from each making an instance.
        if (instance == null) {
            synchronized (PickerManager.class) {
                if (instance == null) {
                    instance = new PickerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Never null: it starts with a default, and setThemeConfig swaps a null for a new default.
     */
    private MediaThemeConfig themeConfig = new MediaThemeConfig();
    private IImagePickConfig imagePickConfig;
    private IVideoPickConfig videoPickConfig;
    private IVideoPickConfig audioPickConfig;

    private ImageLoadFrame imageLoadFrame;
    private VideoLoadFrame videoLoadFrame;
    private AudioLoadFrame audioLoadFrame;

    private SelectMediaListListener selectMediaListener;

    /** Images ticked in the image preview (SELECT mode). */
    private final ArrayList<GAMediaModel> imageList = new ArrayList<>();
    /** Items ticked in the media file list. */
    private final ArrayList<GAMediaModel> mediaList = new ArrayList<>();
    /** Audio files ticked in the audio list. */
    private final ArrayList<GAVideoModel> audioList = new ArrayList<>();
    /** Videos ticked in the video list. */
    private final ArrayList<GAVideoModel> videoList = new ArrayList<>();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PickerManager() {
    }

    public MediaThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public void setThemeConfig(MediaThemeConfig themeConfig) {
        // Passing null resets to the default colours instead of storing null.
        this.themeConfig = themeConfig == null ? new MediaThemeConfig() : themeConfig;
    }

    /**
     * Built on first use with ImagePickConfig's defaults, unless the host app set one.
     */
    public IImagePickConfig getImagePickConfig() {
        if (imagePickConfig == null) {
            imagePickConfig = new ImagePickConfig.Builder().create();
        }
        return imagePickConfig;
    }

    /**
     * Setting null makes the next getImagePickConfig build a default config again.
     */
    public void setImagePickConfig(IImagePickConfig imagePickConfig) {
        this.imagePickConfig = imagePickConfig;
    }

    public IVideoPickConfig getVideoPickConfig() {
        if (videoPickConfig == null) {
            videoPickConfig = new VideoPickConfig.Builder().create();
        }
        return videoPickConfig;
    }

    public void setVideoPickConfig(IVideoPickConfig videoPickConfig) {
        this.videoPickConfig = videoPickConfig;
    }

    public IVideoPickConfig getAudioPickConfig() {
        // Audio uses the video config type and VideoPickConfig's builder, so by default it gets
        // the same limits as video. The separate field lets its limits be set on their own.
        if (audioPickConfig == null) {
            audioPickConfig = new VideoPickConfig.Builder().create();
        }
        return audioPickConfig;
    }

    public void setAudioPickConfig(IVideoPickConfig audioPickConfig) {
        this.audioPickConfig = audioPickConfig;
    }

    /**
     * Null unless the host app set one.
     */
    public ImageLoadFrame getImageLoadFrame() {
        return imageLoadFrame;
    }

    public void setImageLoadFrame(ImageLoadFrame imageLoadFrame) {
        this.imageLoadFrame = imageLoadFrame;
    }

    public VideoLoadFrame getVideoLoadFrame() {
        return videoLoadFrame;
    }

    public void setVideoLoadFrame(VideoLoadFrame videoLoadFrame) {
        this.videoLoadFrame = videoLoadFrame;
    }

    public AudioLoadFrame getAudioLoadFrame() {
        return audioLoadFrame;
    }

    public void setAudioLoadFrame(AudioLoadFrame audioLoadFrame) {
        this.audioLoadFrame = audioLoadFrame;
    }

    public SelectMediaListListener getSelectMediaListener() {
        return selectMediaListener;
    }

    public void setSelectMediaListener(SelectMediaListListener selectMediaListener) {
        this.selectMediaListener = selectMediaListener;
    }

    /**
     * Returns the live list, not a copy. Whatever a caller adds or clears is seen by every screen
     * that reads it.
     */
    public ArrayList<GAMediaModel> getImageList() {
        return imageList;
    }

    public ArrayList<GAMediaModel> getMediaList() {
        return mediaList;
    }

    public ArrayList<GAVideoModel> getAudioList() {
        return audioList;
    }

    public ArrayList<GAVideoModel> getVideoList() {
        return videoList;
    }
}
