package com.xe.currency.utils.charts;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Chart touch handling with the fragment's trigger distances, in pixels. While one finger stays
 * within the highlight distance of where it went down, it only highlights the entry under it; the
 * base listener pans after the drag distance. Two fingers zoom only once their spacing has changed
 * by the scale distance. The listener owns the touch matrix, so reset() can unzoom the chart.
 */
public class ChartGestureTouchListener extends BarLineChartTouchListener {

    private final Matrix touchMatrix;
    private final float highlightTriggerDistance;
    private final float scaleTriggerDistance;

    private float touchStartX;
    private float touchStartY;
    private float pointerStartSpacing;

    public ChartGestureTouchListener(LineChart chart, Matrix touchMatrix, float highlightTriggerDistance,
                                     float dragTriggerDistance, float scaleTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
        this.touchMatrix = touchMatrix;
        this.highlightTriggerDistance = highlightTriggerDistance;
        this.scaleTriggerDistance = scaleTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerStartSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (Math.abs(spacing(event) - pointerStartSpacing) < scaleTriggerDistance) {
                        return true;
                    }
                } else if (mTouchMode == NONE
                        && Math.hypot(event.getX() - touchStartX, event.getY() - touchStartY) < highlightTriggerDistance) {
                    mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()), true);
                    return true;
                }
                break;
        }
        return super.onTouch(v, event);
    }

    /**
     * Ends any gesture in progress and returns the chart to its unzoomed, unpanned state.
     */
    public void reset() {
        mTouchMode = NONE;
        touchMatrix.reset();
        mChart.fitScreen();
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
