/*
 * Stand-in for android.king.signature.config.PenConfig of the HandWritingSignature library
 * ("android.king.signature", by king), which no registry here serves. The decompiled app writes
 * THEME_COLOR under its obfuscated name android.king.signature.g.c.c.
 */
package android.king.signature.config;

import android.graphics.Color;

public class PenConfig {
    /** Colour of the signature screen's bar and buttons; the app sets it before starting it. */
    public static int THEME_COLOR = Color.parseColor("#3b98ed");
    /** Ink colour. */
    public static int PAINT_COLOR = Color.parseColor("#101010");
    /** The result extra that holds the saved image's path. */
    public static final String SAVE_PATH = "path";
    public static final String FORMAT_JPG = "JPG";
    public static final String FORMAT_PNG = "PNG";

    private PenConfig() {
    }
}
