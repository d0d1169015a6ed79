package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (not served on Maven Central): the chart's content
 * area and how far it is zoomed (scale) and moved (translation, pixels) along X. Y is never scaled.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float transX;
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float maxScaleX) {
        this.maxScaleX = Math.max(1f, maxScaleX);
        zoomX(1f, contentRect.left, maxScaleX);
    }

    /** Y is never scaled by this chart, so any maximum already holds. */
    public void setMaximumScaleY(float maxScaleY) {
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        translateX(0f);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    public boolean isFullyZoomedOut() {
        return scaleX <= 1f;
    }

    /** Zooms by factor around the pivot (pixels), to at most limit and at most the maximum scale. */
    public void zoomX(float factor, float pivotX, float limit) {
        float newScale = Math.max(1f, Math.min(scaleX * factor, Math.min(maxScaleX, Math.max(1f, limit))));
        float u = pivotX - contentRect.left;
        transX = u - (u - transX) * newScale / scaleX;
        scaleX = newScale;
        translateX(0f);
    }

    /** Back to no zoom and no move. */
    public void fitScreen() {
        scaleX = 1f;
        transX = 0f;
    }

    /** Moves the content by dx pixels, never past its ends. */
    public void translateX(float dx) {
        float width = contentRect.width();
        transX = Math.max(width - width * scaleX, Math.min(0f, transX + dx));
    }
}
