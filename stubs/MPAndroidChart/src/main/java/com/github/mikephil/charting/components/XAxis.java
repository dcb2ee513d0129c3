/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, v2 API), which no registry
 * serves: a line chart view that draws its lines with Canvas. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * The x axis: where its labels go, how many are skipped, their angle, vertical grid lines.
 */
public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private int labelsToSkip;
    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;
    private float labelRotationAngle;

    /** Draw one label, then leave out this many. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Degrees, clockwise. */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
