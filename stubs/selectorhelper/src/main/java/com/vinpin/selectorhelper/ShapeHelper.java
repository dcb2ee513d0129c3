/*
 * Stand-in for ShapeHelper of the "selectorhelper" library (com.vinpin:selectorhelper), which no
 * registry serves: a builder of GradientDrawable shapes. Only the members the app calls.
 */
package com.vinpin.selectorhelper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ShapeHelper {

    private int shapeType = GradientDrawable.RECTANGLE;

    private boolean hasSolidColor;
    private int solidColor;

    private boolean hasRadius;
    private float radius;

    private GradientDrawable.Orientation gradientOrientation;
    private int[] gradientColors;

    private ShapeHelper() {
    }

    /** A new builder for each drawable. */
    public static ShapeHelper getInstance() {
        return new ShapeHelper();
    }

    /**
     * @param shape GradientDrawable.RECTANGLE (default), OVAL, LINE or RING
     */
    public ShapeHelper shape(int shape) {
        shapeType = shape;
        return this;
    }

    /** Fill colour as an int (ARGB). */
    public ShapeHelper solidColor(int color) {
        hasSolidColor = true;
        solidColor = color;
        return this;
    }

    /** Fill colour as "#RRGGBB" / "#AARRGGBB" or a colour name. */
    public ShapeHelper solidColor(String colorString) {
        return solidColor(Color.parseColor(colorString));
    }

    /** The same radius (px) on all four corners. */
    public ShapeHelper cornerRadius(float radius) {
        hasRadius = true;
        this.radius = radius;
        return this;
    }

    /**
     * Linear gradient fill through the colours, in the given direction.
     *
     * @param orientation position in GradientDrawable.Orientation.values(): 0 TOP_BOTTOM,
     *                    1 TR_BL, 2 RIGHT_LEFT, 3 BR_TL, 4 BOTTOM_TOP, 5 BL_TR, 6 LEFT_RIGHT, 7 TL_BR
     * @param colors      "#RRGGBB" strings, at least two
     */
    public ShapeHelper gradient(int orientation, String... colors) {
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        gradientOrientation = orientations[Math.floorMod(orientation, orientations.length)];
        gradientColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            gradientColors[i] = Color.parseColor(colors[i]);
        }
        return this;
    }

    public GradientDrawable create() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType);
        if (gradientColors != null) {
            drawable.setOrientation(gradientOrientation);
            drawable.setColors(gradientColors);
        } else if (hasSolidColor) {
            drawable.setColor(solidColor);
        }
        if (hasRadius) {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }
}
