package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Stand-in for MPAndroidChart's ChartTouchListener (not served on Maven Central): turns touches on
 * a chart into gestures and reports their start and end to the chart's OnChartGestureListener.
 */
public abstract class ChartTouchListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, PINCH_ZOOM, SINGLE_TAP
    }

    /** Touch modes: nothing yet, moving the view, zooming it, or moving the highlight. */
    protected static final int NONE = 0;
    protected static final int DRAG = 1;
    protected static final int PINCH_ZOOM = 2;
    protected static final int HIGHLIGHT_DRAG = 3;

    protected final LineChart mChart;
    protected int mTouchMode = NONE;
    protected ChartGesture mLastGesture = ChartGesture.NONE;

    protected ChartTouchListener(LineChart chart) {
        mChart = chart;
    }

    protected void startAction(MotionEvent me) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartGestureStart(me, mLastGesture);
        }
    }

    protected void endAction(MotionEvent me) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartGestureEnd(me, mLastGesture);
        }
    }
}
