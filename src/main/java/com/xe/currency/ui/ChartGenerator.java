package com.xe.currency.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;

import com.xe.currency.data.ChartDimensions;
import com.xe.currency.data.ChartsData;
import com.xe.currencypro.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Draws a chart into a bitmap sized to the view. One canvas and paint are shared, hence the
 * synchronized public methods.
 */
public class ChartGenerator {
    private int[] graphPoints;

    private ChartStyle style;
    private Resources res;
    private ChartsData data;
    private Bitmap bitmap;
    private Canvas canvas;
    private ChartDimensions dimen;
    private Paint paint;
    private DecimalFormat formatter;

    /**
     * Stays 1x1 when the view is absent or not laid out yet, since createBitmap needs positive
     * sizes.
     */
    private int width = 1;
    private int height = 1;

    public ChartGenerator(Context context, ChartStyle.Style type, ChartsData data, View v) {
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
            width = v.getWidth();
            height = v.getHeight();
        }

        setUpGenerator(context, type, data);
    }

    private void setUpGenerator(Context context, ChartStyle.Style type, ChartsData data) {
        this.style = new ChartStyle(context, type);
        this.res = context.getResources();
        this.data = data;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        dimen = new ChartDimensions(context, width, height, style, data);

        formatter = new DecimalFormat();
        formatter.setGroupingUsed(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Used when the preference is not an integer.
        int decimals = 4;
        try {
            decimals = Integer.parseInt(prefs.getString(context.getString(R.string.pref_decimals_key),
                    context.getString(R.string.pref_decimals_def)));
        } catch (NumberFormatException e) {
            // keep the default number of decimals
        }
        // Min and max are equal, so labels always show exactly that many digits. With 4 decimals,
        // 1.5 shows as "1.5000".
        formatter.setMaximumFractionDigits(decimals);
        formatter.setMinimumFractionDigits(decimals);

        paint = new Paint();
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                context.getString(R.string.arial_font));
        paint.setTypeface(tf);
        paint.setAntiAlias(true);
    }

    /**
     * Create and return a graph that will fill the area provided by the constructor
     *
     * @return the chart bitmap
     */
    public synchronized Bitmap createGraph() {
        // With invalid data, the bitmap is returned as it is and graphPoints keeps its previous
        // value.
        if (data.isValid()) {
            // drawGraph fills indices 0 to graphRight - graphLeft - 1, which fits in this length.
            graphPoints = new int[dimen.getGraphRight()];
            drawBackground();
            if (style.getShowInfoText()) {
                drawWaterMark();
                drawGrid();
            }
            drawGraph();
        }

        return bitmap;
    }

    private void drawBackground() {
        paint.setColor(style.getBackgroundColor());
        paint.setStyle(Paint.Style.FILL);
        RectF graphRect = dimen.getChartAreaRectF();
        canvas.drawRoundRect(graphRect, dimen.getRoundness(), dimen.getRoundness(), paint);
    }

    private void drawWaterMark() {
        paint.setStyle(Paint.Style.FILL);
        int graphWidth = dimen.getGraphWidth();
        int graphHeight = dimen.getGraphHeight();

        Bitmap watermark = BitmapFactory.decodeResource(res, R.drawable.watermark);
        int watermarkHeight, watermarkWidth;
        float cutOff = res.getDimension(R.dimen.watermark_cutoff_amount);
        // Aspect ratio is kept. A 100x50 watermark in a 200-wide, 400-tall graph becomes 200x100.
        if (graphHeight > graphWidth) {  // fill width and figure height
            watermarkHeight = (int) ((float) graphWidth / watermark.getWidth() * watermark
                    .getHeight());
            watermarkWidth = graphWidth;
        } else {  // fill height and figure width
            // Capped by the width so a wide, short graph cannot get an oversized watermark.
            watermarkHeight = Math.min((int) (graphHeight * cutOff), graphWidth);
            watermarkWidth = (int) ((float) watermarkHeight / watermark.getHeight() * watermark
                    .getWidth());
        }
        Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, watermarkWidth,
                watermarkHeight,
                true);
        paint.setAlpha(res.getInteger(R.integer.watermark_alpha));
        canvas.drawBitmap(scaledWatermark,
                dimen.getGraphLeft() + (graphWidth - watermarkWidth) / 2,
                dimen.getGraphTop() + (graphHeight - scaledWatermark.getHeight()) / 2, paint);
        // Paint still holds the background colour from drawBackground. The two rects below repaint
        // the bands above and below the plot, covering any watermark that spills into them.
        paint.setAlpha(255);  // reset alpha

        float roundness = dimen.getRoundness();
        RectF graphRect = new RectF(dimen.getBorder(),
                dimen.getGraphAreaTop(),
                dimen.getGraphAreaRight(),
                dimen.getGraphTop());
        canvas.drawRoundRect(graphRect, roundness, roundness, paint);

        RectF graphRectBottom = new RectF(dimen.getBorder(),
                dimen.getGraphTop() + graphHeight,
                dimen.getGraphAreaRight(),
                dimen.getGraphAreaBottom());
        canvas.drawRoundRect(graphRectBottom, roundness, roundness, paint);
    }

    private void drawGrid() {
        int graphLeft = dimen.getGraphLeft();
        int graphTop = dimen.getGraphTop();
        int graphRight = dimen.getGraphRight();
        int graphHeight = dimen.getGraphHeight();

        paint.setTextSize(dimen.getTextSizeMedium());
        paint.setTypeface(style.getNormalFont());
        paint.setColor(style.getGridColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(graphLeft, graphTop, graphRight, graphTop + graphHeight, paint);

        float inc = 0;

        // BigDecimal keeps label values exact across repeated additions. The start is rounded to
        // the increment's scale, so an increment of 0.05 and a minimum of 1.2345 give labels 1.23,
        // 1.28, and so on.
        BigDecimal bgNum = new BigDecimal(String.valueOf(dimen.getInc()));
        BigDecimal bgGraphNum = new BigDecimal(String.valueOf(dimen.getMinOnGraph()));
        bgGraphNum = bgGraphNum.setScale(bgNum.scale(), RoundingMode.HALF_EVEN);
        // Draw horizontal grid lines
        while (dimen.getMinOnGraph() + inc < dimen.getMaxOnGraph()) {
            // get the point for the gridline relative to the max value * scale (pixels / unit)
            int point = (int) (graphTop + graphHeight - dimen.getValuesScale() * inc);
            // Top of graph
            if (point < graphTop + dimen.getBorder() * 2) {
                // Stops when the label would fall within two borders of the top.
                break;
            }
            String txt = formatter.format(bgGraphNum);

            // make background for the number label
            paint.setColor(style.getHighlightColor());
            paint.setStyle(Paint.Style.FILL);
            // Highlight, then line, then text, so the label sits on top of the gridline.
            canvas.drawRect(graphLeft, point - paint.getTextSize(), graphLeft + paint.measureText(txt), point,
                    paint);
            // make gridline
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(style.getGridColor());
            canvas.drawLine(graphLeft, point, graphRight, point, paint);
            // draw text over gridline and highlight
            paint.setColor(style.getTextColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(txt, graphLeft, point, paint);
            // move to next value
            inc += dimen.getInc();
            bgGraphNum = bgGraphNum.add(bgNum);
        }

        // Draw vertical grid lines
        // Formats to be used over the next few steps
        SimpleDateFormat fYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat fMonth = new SimpleDateFormat("MMM");
        SimpleDateFormat fMonthDay = new SimpleDateFormat("MMM dd");
        SimpleDateFormat fHourMin = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format = fMonthDay;
        paint.setStyle(Paint.Style.FILL);
        long time = data.getFirstTimeOnGraph();  // reset time
        // Vertical lines start from the first time's day at 00:00. Each case then moves the
        // calendar forward and relies on lenient Calendar rollover. With a 6-hour spacing, 18:00
        // becomes 00:00 the next day and gets a bold date label.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(data.getFirstTimeOnGraph()));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        // Loop through all the other times for the date labels
        while (time < data.getLastTime()) {
            paint.setTypeface(style.getNormalFont());
            Typeface bold = style.getBoldFont();

            /*
             * Set the increment for the next vertical grid line and also
             * the format type that it uses
             */
            switch (data.getTimespan()) {
                case DAY:
                    calendar.set(Calendar.HOUR_OF_DAY,
                            calendar.get(Calendar.HOUR_OF_DAY) + res.getInteger(R.integer.chart_day_spacing_hours));

                    if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                        format = fMonthDay;  // include the date if it's a big day
                        paint.setTypeface(bold);
                    } else {
                        format = fHourMin;  // otherwise, just show the time
                    }
                    break;

                case WEEK:
                    calendar.set(Calendar.DAY_OF_MONTH,
                            calendar.get(Calendar.DAY_OF_MONTH) + res.getInteger(R.integer.chart_week_spacing_days));
                    if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                        format = fMonth; // include the month if it's a big day
                        paint.setTypeface(bold);
                    } else {
                        format = fMonthDay; // otherwise, just show the date
                    }
                    break;

                case MONTH:
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    calendar.set(Calendar.DAY_OF_MONTH,
                            calendar.get(Calendar.DAY_OF_MONTH) + res.getInteger(R.integer.chart_month_spacing_days));
                    if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                        format = fMonth; // include the month if it's a big day
                        paint.setTypeface(bold);
                    } else {
                        format = fMonthDay; // otherwise, just show the date
                    }
                    break;
                case THREE_MONTH:
                    calendar.set(Calendar.MONTH,
                            calendar.get(Calendar.MONTH)
                                    + res.getInteger(R.integer.chart_3month_spacing_months));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    if (calendar.get(Calendar.MONTH) == 0) {
                        format = fYear;  // keep the year for large format
                        paint.setTypeface(bold);
                    } else {
                        format = fMonth;  // otherwise, just month
                    }
                    break;

                case YEAR:
                    // Only on the first line, snap to January so labels fall on steps counted from
                    // the year start.
                    if (time == data.getFirstTimeOnGraph())
                        calendar.set(Calendar.MONTH, 0);

                    calendar.set(Calendar.MONTH,
                            calendar.get(Calendar.MONTH)
                                    + res.getInteger(R.integer.chart_year_spacing_months));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    if (calendar.get(Calendar.MONTH) == 0) {
                        format = fYear;  // keep the year for large format
                        paint.setTypeface(bold);
                    } else {
                        format = fMonth;  // otherwise, just month
                    }
                    break;

                case FIVE_YEAR:
                case TEN_YEAR:
                    // Every year boundary gets a line labelled with the year.
                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                    calendar.set(Calendar.DAY_OF_YEAR, 1);
                    format = fYear;
                    break;
            }

            Date date = calendar.getTime();
            String txt = format.format(date);
            time = date.getTime();
            // The time scale is time units per pixel. The +1 keeps lines off the left border.
            int x = graphLeft
                    + 1
                    + (int) ((time - data.getFirstTimeOnGraph()) / dimen.getTimesScale());
            if (x > graphLeft && x < graphRight) {
                // draw a dashed line
                paint.setColor(style.getGridColor());
                drawDashedLine(canvas, x, graphTop, x, graphTop + graphHeight + dimen.getBorder());
                // draw label text below the line (only if it will fit)
                if (x < graphRight - paint.measureText(txt)) {
                    paint.setColor(style.getTextColor());
                    canvas.drawText(txt, x + 2, graphTop + graphHeight + paint.getTextSize(), paint);
                }
            }
        }
    }

    /**
     * Draws one pixel column at a time and records which data index each column shows.
     */
    private void drawGraph() {
        paint.setStyle(Paint.Style.FILL);
        int graphLeft = dimen.getGraphLeft();
        int graphTop = dimen.getGraphTop();
        int graphHeight = dimen.getGraphHeight();

        int x = 0;
        float minVal = dimen.getMinOnGraph();
        float scale = dimen.getValuesScale();
        float tScale = dimen.getTimesScale();
        // Advances to the first point at or after the column's time.
        int i = data.getFirstIndex();
        int iPrevious = 0;
        int y1 = (int) ((data.getFirstValueOnGraph() - minVal) * scale);
        while (x < dimen.getGraphRight() - graphLeft) {
            // get the next point that occurs after the current time
            while (data.getTimeAt(i) < x * tScale + data.getFirstTimeOnGraph())
                i++;

            int y2;
            // When a column maps to the same point as the previous one, y moves a quarter of the
            // way toward the next value, which smooths flat steps.
            if (iPrevious == i && i < data.getNumberOfPoints() - 1) {  // add interpolation
                long timeBefore = data.getTimeAt(i);
                long timeAfter = data.getTimeAt(i + 1);
                if (timeBefore != timeAfter) {
                    y2 = y1 + ((int) ((data.getValueAt(i + 1) - minVal) * scale) - y1) / 4;
                }
                // sudden change, cannot interpolate
                else {
                    y2 = (int) ((data.getValueAt(i) - minVal) * scale);
                }
            }
            // won't interpolate backwards or into future
            else {
                y2 = (int) ((data.getValueAt(i) - minVal) * scale);
            }

            // fill below the line; '2' adds padding
            paint.setShader(style.getFillGradient(graphTop, graphHeight));
            // Gradient fill from 2 px below the line down to the graph bottom.
            canvas.drawLine(x + 1 + graphLeft, graphTop + graphHeight - y2 + 2, x + 1 + graphLeft,
                    graphTop + graphHeight - 1, paint);
            paint.setShader(null);

            paint.setColor(style.getGraphColor());
            canvas.drawLine(x + graphLeft, graphTop + graphHeight - y1, x + 1 + graphLeft,
                    graphTop + graphHeight - y2, paint);
            // Used to map a touched x column back to a data index.
            graphPoints[x] = i;
            y1 = y2;
            x++;
            iPrevious = i;
        }
    }

    /**
     * Draws a vertical dashed line from x1,y1 to x2,y2.
     *
     * @param c      Canvas onto which line is to be drawn
     * @param x1     x-coordinate of anchor point
     * @param y1     y-coordinate of anchor point
     * @param x2     x-coordinate of floating point
     * @param y2     y-coordinate of floating point
     */
    private void drawDashedLine(Canvas c, int x1, int y1, int x2, int y2) {
        // Dashes and gaps are both d long, drawn upward from y2. With d = 4, y1 = 0 and y2 = 20,
        // the dashes are 20 to 16 and 12 to 8.
        int d = (int) res.getDimension(R.dimen.charts_dashedline_length);
        int i = y2;  // start at bottom and work up
        while (i > y1 + d) {
            c.drawLine(x1, i, x2, i - d, paint); // draw a small piece of the line
            i -= 2 * d;  // jump up and repeat
        }
    }

    /**
     * Create and return a graph with a message instead of the data passed into the constructor.
     *
     * @param msg message to show in the chart
     * @return the chart bitmap
     */
    public synchronized Bitmap createEmptyChart(String msg) {
        // Draws over whatever the bitmap already holds.
        drawBackground();
        drawWaterMark();

        //DrawBorder
        paint.setAntiAlias(true);
        paint.setColor(style.getGridColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(dimen.getGraphLeft(), dimen.getGraphTop(), dimen.getGraphRight() + 1,
                dimen.getGraphTop() + dimen.getGraphHeight(), paint);

        //Draw message
        paint.setTypeface(style.getBoldFont());
        paint.setColor(style.getGraphColor());
        paint.setTextSize(dimen.getTextSizeSmall());
        paint.setStyle(Paint.Style.FILL);
        int x = (int) (dimen.getGraphLeft() + (dimen.getGraphWidth() - paint
                .measureText(msg)) / 2);
        int y = (int) (dimen.getGraphTop() + (dimen.getGraphHeight() - paint.getTextSize()) / 2);
        canvas.drawText(msg, x, y, paint);

        return bitmap;
    }

    /**
     * The message is drawn over the graph at its centre.
     */
    public synchronized Bitmap createSameToFrom(String msg) {
        Bitmap bitmap = createGraph();
        //Draw message
        paint.setTypeface(style.getBoldFont());
        paint.setColor(style.getGraphColor());
        paint.setTextSize(dimen.getTextSizeSmall());
        paint.setStyle(Paint.Style.FILL);
        int x = (int) (dimen.getGraphLeft() + (dimen.getGraphWidth() - paint
                .measureText(msg)) / 2);
        int y = (int) (dimen.getGraphTop() + (dimen.getGraphHeight() - paint.getTextSize()) / 2);
        canvas.drawText(msg, x, y, paint);

        return bitmap;
    }

    /**
     * Get an array of ints that represent the index in the data for the graph points.
     *
     * @return int[]
     */
    public int[] getGraphPoints() {
        // Null until createGraph has run with valid data.
        return graphPoints;
    }
}
