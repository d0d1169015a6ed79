/*
 * Unlike MPAndroidChart's listener, it keeps no gesture detector, so double taps, long presses and
 * flings are never reported, and Y is never moved or zoomed.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Stand-in for MPAndroidChart's BarLineChartTouchListener (not served on Maven Central). A tap
 * highlights the nearest point; a drag past the trigger distance moves the highlight when the chart
 * is zoomed out, or moves the view along X when it is zoomed in; two fingers zoom along X. Each
 * gesture's translation and scale are also kept in the given matrix (reset when a gesture starts).
 * Distances are in pixels.
 */
public class BarLineChartTouchListener extends ChartTouchListener {
    protected final Matrix mMatrix;
    protected float mDragTriggerDist;
    protected float mMinScalePointerDistance;

    private float touchStartX;
    private float touchStartY;
    private float lastX;
    private float savedDist;

    public BarLineChartTouchListener(LineChart chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
        // The library reads the trigger distance as dp and uses its own fixed minimum pinch
        // spacing; here both are the given pixel value.
        mMinScalePointerDistance = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                // The library keeps the matrix across gestures and saves it at touch down; here it
                // starts from identity each time.
                mMatrix.reset();
                mTouchMode = NONE;
                touchStartX = x;
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && spacing(event) > mMinScalePointerDistance) {
                    savedDist = spacing(event);
                    mTouchMode = PINCH_ZOOM;
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    float dx = x - lastX;
                    mChart.translateX(dx);
                    mMatrix.postTranslate(dx, 0);
                    mLastGesture = ChartGesture.DRAG;
                    if (listener != null) {
                        listener.onChartTranslate(event, dx, 0);
                    }
                } else if (mTouchMode == PINCH_ZOOM && event.getPointerCount() >= 2) {
                    float dist = spacing(event);
                    float scale = dist / savedDist;
                    float pivotX = (event.getX(0) + event.getX(1)) / 2;
                    savedDist = dist;
                    mChart.zoomX(scale, pivotX);
                    mMatrix.postScale(scale, 1, pivotX, 0);
                    mLastGesture = ChartGesture.PINCH_ZOOM;
                    if (listener != null) {
                        listener.onChartScale(event, scale, 1);
                    }
                } else if (mTouchMode == HIGHLIGHT_DRAG) {
                    mChart.highlightValue(mChart.getHighlightByTouchPoint(x, event.getY()), true);
                } else if (mTouchMode == NONE && (Math.abs(x - touchStartX) > mDragTriggerDist
                        || Math.abs(event.getY() - touchStartY) > mDragTriggerDist)) {
                    if (!mChart.isFullyZoomedOut()) {
                        mTouchMode = DRAG;
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mTouchMode = HIGHLIGHT_DRAG;
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        mChart.highlightValue(mChart.getHighlightByTouchPoint(x, event.getY()), true);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind goes on as a new touch, from where it is now.
                mTouchMode = NONE;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(remaining);
                touchStartX = x;
                touchStartY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == NONE && Math.abs(x - touchStartX) <= mDragTriggerDist
                        && Math.abs(event.getY() - touchStartY) <= mDragTriggerDist) {
                    mLastGesture = ChartGesture.SINGLE_TAP;
                    if (listener != null) {
                        listener.onChartSingleTapped(event);
                    }
                    if (mChart.isHighlightPerTapEnabled()) {
                        mChart.highlightValue(mChart.getHighlightByTouchPoint(x, event.getY()), true);
                    }
                }
                mTouchMode = NONE;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                endAction(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                endAction(event);
                break;
        }
        lastX = x;
        return true;
    }

    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
