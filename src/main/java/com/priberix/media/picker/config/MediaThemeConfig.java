package com.priberix.media.picker.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Colours of the picker screens. The theme colours are "#RRGGBB" strings: themeColor fills the
 * selection badges, themeStartColor and themeEndColor make the gradient of the confirm button.
 * Passed to the picker activities as the extra "item_image_theme_config".
 */
public class MediaThemeConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private String themeColor = "#1E88E5";
    private String themeStartColor = "#42A5F5";
    private String themeEndColor = "#1E88E5";
    private int toolbarRightTitleColor = Color.WHITE;
    private boolean previewFullScreen = false;

    public String getThemeColor() {
        return themeColor;
    }

    public MediaThemeConfig setThemeColor(String themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public String getThemeStartColor() {
        return themeStartColor;
    }

    public MediaThemeConfig setThemeStartColor(String themeStartColor) {
        this.themeStartColor = themeStartColor;
        return this;
    }

    public String getThemeEndColor() {
        return themeEndColor;
    }

    public MediaThemeConfig setThemeEndColor(String themeEndColor) {
        this.themeEndColor = themeEndColor;
        return this;
    }

    public int getToolbarRightTitleColor() {
        return toolbarRightTitleColor;
    }

    public MediaThemeConfig setToolbarRightTitleColor(int toolbarRightTitleColor) {
        this.toolbarRightTitleColor = toolbarRightTitleColor;
        return this;
    }

    /**
     * True hides the status bar in the image preview.
     */
    public boolean isPreviewFullScreen() {
        return previewFullScreen;
    }

    public MediaThemeConfig setPreviewFullScreen(boolean previewFullScreen) {
        this.previewFullScreen = previewFullScreen;
        return this;
    }
}
