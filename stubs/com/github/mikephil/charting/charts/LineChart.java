/*
 * Values are mapped to pixels here from data bounds taken once in setData, together with the
 * ViewPortHandler's content rectangle, X scale and X translation; the library instead routes this
 * through Transformer matrices and hands drawing to separate renderer classes.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's LineChart (not served on Maven Central): draws the LineData it is
 * given plainly on a Canvas (grid, axis labels, a filled polyline per data set, border), keeps one
 * highlighted point with its marker, zooms and moves along X, and renders itself to a Bitmap.
 * The description and legend are never drawn.
 */
public class LineChart extends ViewGroup {
    private static final int GRID_LINES = 4;

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat labelFormat = new DecimalFormat("0.####");

    private LineData data;
    private Highlight highlight;
    private MarkerView marker;
    private ChartTouchListener touchListener;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerDrag = true;
    private boolean highlightPerTap = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean drawGridBackground;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    private float visibleXRangeMinimum;
    private float phaseX = 1f;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchListener = new BarLineChartTouchListener(this, new Matrix(),
                3 * getResources().getDisplayMetrics().density);
    }

    // Data and highlight

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        calcBounds();
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data and the highlight; the no-data text shows instead. */
    public void clear() {
        setData(null);
    }

    /**
     * Highlights a point (null: none) and, when callListener is set, tells the value-selected
     * listener.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry entry = h == null ? null : entryFor(h);
        highlight = entry == null ? null : h;
        if (callListener && selectionListener != null) {
            if (highlight == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /** The point nearest along X to the touch at (x, y) (pixels), or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || data.getEntryCount() == 0) {
            return null;
        }
        float xValue = valueForPixelX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            // The nearest entry is chosen by X distance alone, and the earliest data set wins
            // ties; the library's highlighter also weighs the touch's pixel distance to each
            // candidate when it picks among data sets.
            Entry e = data.getDataSets().get(i).getEntryForXValue(xValue, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e != null && Math.abs(e.getX() - xValue) < bestDistance) {
                bestDistance = Math.abs(e.getX() - xValue);
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    private Entry entryFor(Highlight h) {
        if (data == null || h.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        return data.getDataSets().get(h.getDataSetIndex()).getEntryForXValue(h.getX(), h.getY(), DataSet.Rounding.CLOSEST);
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public MarkerView getMarker() {
        return marker;
    }

    // Listeners and touch

    public void setOnTouchListener(ChartTouchListener listener) {
        touchListener = listener;
    }

    public ChartTouchListener getOnTouchListener() {
        return touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null || data == null) {
            return super.onTouchEvent(event);
        }
        return touchListener.onTouch(this, event);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    /** This chart has no double-tap zoom, so it stays off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** This chart only ever scales along X, so Y scaling stays off. */
    public void setScaleYEnabled(boolean enabled) {
    }

    // Viewport

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Margins (pixels) between the view's edges and the area the data is drawn in. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        viewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setContentRect(offsetLeft, offsetTop, w - offsetRight, h - offsetBottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** The narrowest X range zooming may show. */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        zoomX(1f, viewPortHandler.getContentRect().left);
    }

    public void zoomX(float factor, float pivotX) {
        float range = maxX - minX;
        float limit = visibleXRangeMinimum > 0 && range > 0 ? range / visibleXRangeMinimum : Float.MAX_VALUE;
        viewPortHandler.zoomX(factor, pivotX, limit);
        invalidate();
    }

    public void translateX(float dx) {
        viewPortHandler.translateX(dx);
        invalidate();
    }

    /** Shows the whole data again: no zoom, no move. */
    public void fitScreen() {
        viewPortHandler.fitScreen();
        invalidate();
    }

    public boolean isFullyZoomedOut() {
        return viewPortHandler.isFullyZoomedOut();
    }

    public float getLowestVisibleX() {
        return valueForPixelX(viewPortHandler.getContentRect().left);
    }

    public float getHighestVisibleX() {
        return viewPortHandler.getContentRect().width() > 0 ? valueForPixelX(viewPortHandler.getContentRect().right) : maxX;
    }

    // Looks

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Draws the data from left to right over durationMillis, along the easing curve. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The chart as it is now, on its background (white without one). */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        draw(canvas);
        return bitmap;
    }

    // Drawing

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        int saveId = canvas.save();
        canvas.clipRect(content);
        drawGrid(canvas, density);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, density);
        }
        Entry highlighted = highlight == null ? null : entryFor(highlight);
        if (highlighted != null) {
            LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            float px = pixelForX(highlighted.getX());
            float py = pixelForY(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth());
            canvas.drawLine(px, content.top, px, content.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            canvas.restoreToCount(saveId);
            if (marker != null) {
                marker.refreshContent(highlighted, highlight);
                marker.draw(canvas, px, py);
            }
        } else {
            canvas.restoreToCount(saveId);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(borderColor);
            paint.setStrokeWidth(1f);
            canvas.drawRect(content, paint);
        }
    }

    private void drawGrid(Canvas canvas, float density) {
        RectF content = viewPortHandler.getContentRect();
        // Grid lines and their labels sit at fixed quarters of the content area, so each label
        // shows whatever value that pixel maps to; the library instead picks rounded label values
        // from each axis' label count.
        for (int i = 1; i < GRID_LINES; i++) {
            float px = content.left + content.width() * i / GRID_LINES;
            float py = content.bottom - content.height() * i / GRID_LINES;
            gridPaint(xAxis);
            canvas.drawLine(px, content.top, px, content.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                label(canvas, xAxis, density, labelFormat.format(valueForPixelX(px)), px, content.bottom - 2 * density, Paint.Align.CENTER);
            }
            gridPaint(axisLeft);
            canvas.drawLine(content.left, py, content.right, py, paint);
            if (axisLeft.isDrawLabelsEnabled()) {
                label(canvas, axisLeft, density, labelFormat.format(valueForPixelY(py)), content.left + 2 * density, py - 2 * density, Paint.Align.LEFT);
            }
            if (axisRight.isDrawLabelsEnabled()) {
                label(canvas, axisRight, density, labelFormat.format(valueForPixelY(py)), content.right - 2 * density, py - 2 * density, Paint.Align.RIGHT);
            }
        }
    }

    private void gridPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(axis.getGridColor());
        paint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void label(Canvas canvas, AxisBase axis, float density, String text, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float density) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        // While animating, only the first part of the entries is drawn.
        int last = (int) Math.ceil((count - 1) * phaseX);
        path.reset();
        for (int i = 0; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(pixelForX(e.getX()), pixelForY(e.getY()));
            } else {
                path.lineTo(pixelForX(e.getX()), pixelForY(e.getY()));
            }
        }
        paint.setPathEffect(null);
        if (set.isDrawFilledEnabled()) {
            RectF content = viewPortHandler.getContentRect();
            Path fill = new Path(path);
            fill.lineTo(pixelForX(set.getEntryForIndex(last).getX()), content.bottom);
            fill.lineTo(pixelForX(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(path, paint);
        for (int i = 0; i <= last; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = pixelForX(e.getX());
            float py = pixelForY(e.getY());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            if (set.isDrawCirclesEnabled()) {
                canvas.drawCircle(px, py, 3 * density, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setTextSize(9 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labelFormat.format(e.getY()), px, py - 5 * density, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    // Value <-> pixel mapping: X over the zoomed, moved content width; Y over the data's range
    // with a tenth of it as room above and below. The bounds are taken when the data is set.

    private void calcBounds() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        if (minX > maxX) {
            minX = maxX = minY = maxY = 0f;
        }
        float room = maxY > minY ? (maxY - minY) / 10 : Math.max(Math.abs(maxY) / 10, 1f);
        minY -= room;
        maxY += room;
    }

    private float pixelForX(float x) {
        RectF content = viewPortHandler.getContentRect();
        float fraction = maxX > minX ? (x - minX) / (maxX - minX) : 0.5f;
        return content.left + fraction * content.width() * viewPortHandler.getScaleX() + viewPortHandler.getTransX();
    }

    private float valueForPixelX(float px) {
        RectF content = viewPortHandler.getContentRect();
        float width = content.width() * viewPortHandler.getScaleX();
        return width > 0 ? minX + (px - content.left - viewPortHandler.getTransX()) / width * (maxX - minX) : minX;
    }

    private float pixelForY(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    private float valueForPixelY(float py) {
        RectF content = viewPortHandler.getContentRect();
        return minY + (content.bottom - py) / content.height() * (maxY - minY);
    }
}
