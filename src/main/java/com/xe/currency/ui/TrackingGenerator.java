package com.xe.currency.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.data.ChartDimensions;
import com.xe.currency.data.ChartsData;
import com.xe.currency.ui.view.XETextView;
import com.xe.currencypro.R;

import java.text.DecimalFormat;

/**
 * This class generates and controls everything that appears when the tracking method is
 * invoked via touching/hovering over the graph.
 */
public class TrackingGenerator {

    private boolean tracking1;
    private boolean tracking2;
    private ImageView trackingCircle;
    private ImageView trackingLine;

    private ChartDimensions dimen;

    private ChartsData data;

    private DecimalFormat formatter;

    private int[] graphPoints;

    private int margin;

    public TrackingGenerator(Context context, ChartStyle.Style style, ChartsData data, int width, int height) {
        // This style only feeds ChartDimensions and is not kept.
        ChartStyle chartStyle = new ChartStyle(context, style);
        this.data = data;

        this.margin = (int) context.getResources().getDimension(R.dimen.charts_tracking_margin);

        //Use a reasonable default for the dimensions to avoid invalid sizes
        if (width <= 0 || height <= 0) {
            width = 1;
            height = 1;
        }
        this.dimen = new ChartDimensions(context, width, height, chartStyle, data);

        formatter = new DecimalFormat();
        formatter.setGroupingUsed(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stays 4 when the stored preference does not parse as an integer.
        int decimals = 4;
        try {
            decimals = Integer.parseInt(
                    prefs.getString(context.getString(R.string.pref_decimals_key), context.getString(R.string.pref_decimals_def)));
        } catch (NumberFormatException ex) {
            //Decimals not found... doesn't matter because not all preferences are guaranteed to exist
        }

        // Equal minimum and maximum fix the digit count. With 4, 1.2 formats as "1.2000" and
        // 1234.5 as "1,234.5000" in an English locale. A negative setting is treated as 0.
        formatter.setMaximumFractionDigits(decimals);
        formatter.setMinimumFractionDigits(decimals);
    }

    /**
     *
     * Method will use the xPoint1 and xPoint2 indices to get the current values at those two chosen indices
     * for the value TextViews.
     *
     * @param relativeLayout - RelativeLayout to add the children views to
     * @param xPoint1 - Left tracking index point
     * @param xPoint2 - Right tracking index point
     */
    public void createTrackingLayout(RelativeLayout relativeLayout, int xPoint1, int xPoint2, int yPosition1, int yPosition2) {
        // Both flags are reset on every call, so a point that leaves the chart area stops being
        // drawn. A point counts only if its (x, y) lies inside the chart area; an untracked point
        // passes x 0, which drawTracking ignores.
        int tracking1X = 0;
        int tracking2X = 0;

        tracking1 = false;
        tracking2 = false;

        //check if we can track left
        if (dimen.getChartAreaRectF().contains(xPoint1, yPosition1)) {
            tracking1X = xPoint1;
            tracking1 = true;
        }
        //check if we can track right
        if (dimen.getChartAreaRectF().contains(xPoint2, yPosition2)) {
            tracking2X = xPoint2;
            tracking2 = true;
        }


        drawTracking(relativeLayout, tracking1X, tracking2X);
    }

    /**
     *
     * This method will use the xPoint1 and xPoint2 <b>index points</b> of the
     * values array to calculate and assign the proper values to the correct
     * textView locations.  If it is out of bounds, then the tracking line,
     * tracking dot, and the TextViews will not be drawn onto the screen until
     * the user scrolls to show them again.
     *
     * @param relativeLayout - RelativeLayout to add the children views to
     * @param xPoint1 - the index to access the proper value contained in the values ArrayList.
     * @param xPoint2 - the index to access the proper value contained in the values ArrayList.
     */
    private void drawTracking(RelativeLayout relativeLayout, int xPoint1, int xPoint2) {
        // graphPoints is indexed by pixel column minus graphLeft, so it needs an entry for every
        // tracked x from graphLeft on. setGraphPoints must run before any point is tracked.
        int graphRight = dimen.getGraphRight();
        int graphLeft = dimen.getGraphLeft();

        //Defaults used when a tracking point is not shown
        int widthDiff = 0;
        int xTextViewLeftWidth = 0;
        int xTextViewRightWidth = 0;
        // With no difference box, its edge defaults to graphRight, which then bounds a lone left
        // label.
        int rdiff = graphRight;
        float diff = 0;
        int paddingSum = (int) relativeLayout.getResources()
                .getDimension(R.dimen.charts_padding_offset);
        String sdiff = "";

        XETextView xTextViewLeft = (XETextView)
                relativeLayout.findViewById(R.id.tracking_value1);
        XETextView xTextViewRight = (XETextView)
                relativeLayout.findViewById(R.id.tracking_value2);
        XETextView xTextDiff = (XETextView)
                relativeLayout.findViewById(R.id.tracking_diff);

        //Make sure that the left tracking point is valid
        if (tracking1) {
            String valFormat = "";

            //assign the first tracking line if it is a legal value
            valFormat = formatter.format(data.getValueAt(graphPoints[xPoint1 - graphLeft]));

            xTextViewLeft.setText(valFormat);
            // A (0, 0) spec is UNSPECIFIED, so the measured width is the text's natural width,
            // known before layout.
            xTextViewLeft.measure(0, 0);
            xTextViewLeftWidth = xTextViewLeft.getMeasuredWidth();
        }

        //Make sure that the right tracking point is valid
        if (tracking2) {
            String valFormat = "";

            valFormat = formatter.format(data.getValueAt(graphPoints[xPoint2 - graphLeft]));

            xTextViewRight.setText(valFormat);
            xTextViewRight.measure(0, 0);
            xTextViewRightWidth = xTextViewRight.getMeasuredWidth();
        }

        if (tracking1 && tracking2) {
            // The difference is right minus left, and the percentage is relative to the left
            // value. Left 1.2000 and right 1.2600 give "0.0600 5.0000%". A left value of 0 gives
            // an infinite or NaN percentage.
            diff = data.getValueAt(graphPoints[xPoint2 - graphLeft])
                    - data.getValueAt(graphPoints[xPoint1 - graphLeft]);

            sdiff += formatter.format(diff);
            sdiff += " " + formatter.format(diff / data.getValueAt(graphPoints[xPoint1 - graphLeft]) * 100) + "%";

            xTextDiff.setText(sdiff);
            xTextDiff.measure(0, 0);
            widthDiff = xTextDiff.getMeasuredWidth();
            // The box is centred between the points: x 100 and 300 with width 80 start it at 160.
            // It is then capped so it ends before the right label and kept past the left label.
            // Math.max is applied last, so the left bound wins on conflict.
            rdiff = Math.max(graphLeft + xTextViewLeftWidth + margin,
                    Math.min((xPoint1 + xPoint2 - widthDiff)
                            / 2, graphRight - xTextViewRightWidth - widthDiff - (6 * margin) + paddingSum));
        }

        int backgroundResource = R.drawable.chart_textview_background;
        // Gap kept from graphRight by the right label, and by the left label when it is alone.
        int rightPadding = (5 * margin) - paddingSum;

        if (tracking1) {
            //The textboxes are each a different height depending on the amount of padding.
            int minHeight = dimen.getGraphHeight() - xTextViewLeft.getHeight();
            int paddingR = (tracking2) ? margin : rightPadding;
            // Centred on its point and kept left of rdiff by paddingR, but never before graphLeft,
            // which wins on conflict.
            int xPosition = Math.max(graphLeft, Math.min(xPoint1 - (xTextViewLeftWidth / 2),
                    rdiff - xTextViewLeftWidth - paddingR));

            drawTouchIndicator(relativeLayout, xPoint1, minHeight, xTextViewLeft.getId());
            drawTextBox(xTextViewLeft, xPosition, backgroundResource);
        }

        if (tracking2) {
            int minHeight = dimen.getGraphHeight() - xTextViewRight.getHeight();
            // Centred on its point and pushed past the difference box by margin, but never closer
            // than rightPadding to graphRight, which wins on conflict.
            int xPosition = Math.min(graphRight - xTextViewRightWidth - rightPadding, Math.max(xPoint2 - (xTextViewRightWidth / 2),
                    rdiff + widthDiff + margin));

            drawTouchIndicator(relativeLayout, xPoint2, minHeight, xTextViewRight.getId());
            drawTextBox(xTextViewRight, xPosition, backgroundResource);

        }

        if (tracking1 && tracking2) {
            backgroundResource = R.drawable.chart_textview_background_green;
            // A zero change keeps the green background; only a drop shows red.
            if (diff < 0) {
                backgroundResource = R.drawable.chart_textview_background_red;
            }

            drawTextBox(xTextDiff, rdiff, backgroundResource);
        }
    }

    /**
     *
     * This method will only be called if an item is called and should be drawn onto the chart.  The
     * method will draw the tracking line and circle at @xPosPx.
     *
     *
     * @param relativeLayout - RelativeLayout to add the children views to
     * @param xPosPx - X value for the Tracking bar
     * @param verticalLineHeight - Height of the Tracking line
     * @param viewId - ID of the TextView on which to draw the line
     */
    private void drawTouchIndicator(RelativeLayout relativeLayout, int xPosPx, int verticalLineHeight, int viewId) {
        float graphTop = dimen.getGraphTop();
        // Screen y grows downward, so the value is measured up from the graph's bottom pixel. Top
        // 10 and height 200 give maxVal 209; a value of 1.25 over a minimum of 1.20 at scale 1000
        // puts the dot at y 159.
        float maxVal = dimen.getGraphHeight() + graphTop - 1;
        float pointInData = data.getValueAt(graphPoints[xPosPx - dimen.getGraphLeft()]) - dimen.getMinOnGraph();
        float yPosPx = maxVal - (dimen.getValuesScale() * pointInData);

        // Only the two value label ids pick a circle and line pair; any other id reuses the pair
        // from the previous call.
        switch (viewId) {
            case R.id.tracking_value1:
                trackingCircle = (ImageView)
                        relativeLayout.findViewById(R.id.tracking_value1_circle);
                trackingLine = (ImageView)
                        relativeLayout.findViewById(R.id.tracking_value1_line);
                break;
            case R.id.tracking_value2:
                trackingCircle = (ImageView)
                        relativeLayout.findViewById(R.id.tracking_value2_circle);
                trackingLine = (ImageView)
                        relativeLayout.findViewById(R.id.tracking_value2_line);
                break;
        }
        drawTrackingLine(trackingLine, xPosPx, verticalLineHeight);
        drawTrackingCircle(trackingCircle, xPosPx, yPosPx);

    }

    /**
     *
     * This method will draw the tracking circle at the <b>float</b> X and Y coordinates on
     * @iv - ImageView that was passed into @drawTouchIndicator
     *
     * @param iv - ImageView located at the mouse
     * @param x - X Point at where to draw the ImageView
     * @param y - Y Point at where to draw the ImageView
     */
    private void drawTrackingCircle(ImageView iv, float x, float y) {
        // Offset by half the dot size so the dot is centred on (x, y); a 12 px dot shifts 6 px
        // left and up.
        float distPx = iv.getResources().getDimension(R.dimen.charts_tracking_dot_size) / 2;
        iv.setImageResource(R.drawable.chart_tracking_circle);

        iv.setX(x - distPx);
        iv.setY(y - distPx);

    }

    /**
     *
     * This method will draw the tracking line at the <b>float</b> X coordinate on
     * @iv - ImageView that was passed into @drawTouchIndicator
     *
     * @param iv - ImageView located at the mouse
     * @param x - X Point at where to draw the ImageView
     * @param height - Height of the ImageView being drawn
     */
    private void drawTrackingLine(ImageView iv, float x, int height) {
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // The height goes through the layout params, which requests a new layout, while setX only
        // moves the view.
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);

        iv.setX(x);
    }

    /**
     *
     * The method will draw the XETextView @xTextView onto the screen.
     *
     * @param xTextView - The TextView to be drawn
     * @param toEdge - The left X-coord to draw the TextView on the screen
     * @param background - Reference to the drawable used for this XETextView
     */
    private void drawTextBox(XETextView xTextView, int toEdge, int background) {
        // toEdge is a pixel position within the parent layout.
        xTextView.setX(toEdge);
        xTextView.setBackgroundResource(background);
    }

    public void setGraphPoints(int[] graphPoints) {
        // Kept by reference, so later changes to the array are seen here.
        this.graphPoints = graphPoints;
    }
}
