package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (not served on Maven Central): a vertical axis (left or
 * right); its labels are drawn inside the chart next to its edge.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.INSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
