/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, v2 API), which no registry
 * serves: a line chart view that draws its lines with Canvas. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

/**
 * A y axis: its labels and horizontal grid lines.
 */
public class YAxis {

    private boolean enabled = true;
    private boolean startAtZero = true;
    private float[] dashIntervals;
    private float dashPhase;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** true: the axis starts at 0 rather than at the smallest value. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    /** Dashed grid lines: lineLength on, spaceLength off (px), starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        dashIntervals = new float[]{lineLength, spaceLength};
        dashPhase = phase;
    }

    /** null for solid grid lines. */
    public float[] getGridDashIntervals() {
        return dashIntervals;
    }

    public float getGridDashPhase() {
        return dashPhase;
    }
}
