package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (not served on Maven Central): the horizontal axis; its
 * labels are drawn inside the chart along the bottom edge.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.BOTTOM_INSIDE;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
