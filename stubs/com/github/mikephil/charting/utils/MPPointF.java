package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's MPPointF (not served on Maven Central): a mutable float point.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
