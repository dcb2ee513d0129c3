/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, v2 API), which no registry
 * serves: a line chart view that draws its lines with Canvas. Only the members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * One point: a value at a position (index into the x labels).
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
