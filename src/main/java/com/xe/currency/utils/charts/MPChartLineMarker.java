/*
 * Draws the chart's highlight marker as a text label showing the selected entry's Y value, rounded
 * and grouped to the user's decimal-place setting. The constructor's ButterKnife bind fills
 * markerText, and refreshContent sets its text on each highlight. draw pins the label near the
 * top, while getOffsetForDrawingAtPoint keeps it inside the chart and the screen.
 */
package com.xe.currency.utils.charts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.xe.currency.providers.SettingsProvider;
import com.xe.shared.utils.GeneralUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MPChartLineMarker extends MarkerView {

    TextView markerText;

    private Context context;
    private SettingsProvider settingsProvider;
    private DecimalFormat formatter;

    public MPChartLineMarker(Context context, int layoutResource, SettingsProvider settingsProvider) {
        super(context, layoutResource);
        // The formatter is cached here. After the decimal-place setting changes, updateFormatter
        // must be called, or labels keep the old pattern while rounding already uses the new
        // places.
        formatter = GeneralUtils.getGroupedDecimalFormat(settingsProvider.getSettings().getDecimalPlaces());
        this.context = context;
        this.settingsProvider = settingsProvider;
        ButterKnife.bind(this);
    }

    public void updateFormatter() {
        formatter = GeneralUtils.getGroupedDecimalFormat(settingsProvider.getSettings().getDecimalPlaces());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The point's Y is replaced by half the label height, so the marker stays at the top
        // whatever the value's height.
        super.draw(canvas, posX, markerText.getHeight() / 2);

        final MPPointF offset = getOffsetForDrawingAtPoint(posX, markerText.getHeight() / 2);

        float tempPosX = offset.x;
        float tempPosY = offset.y;

    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker on the point by shifting it left and up by half its own size.
        return new MPPointF(-(getWidth() / 2), -(getHeight() / 2));
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The context must be an Activity, or this cast throws.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;

        int markerWidth = markerText.getWidth();

        MPPointF offset = new MPPointF();

        MPPointF myOffset = getOffset();

        offset.x = myOffset.x;
        offset.y = myOffset.y;

        ViewGroup chart = getChartView();

        float width = getWidth();
        float height = getHeight();


        // Keep the marker inside the chart horizontally, then inside the screen width
        if (posX + offset.x < 0.f) {
            // For example, posX 10 with a 100-pixel marker gives offset -50, so the marker would
            // start at -40; the offset becomes -10 and the left edge sits at 0.
            offset.x = -posX;
        } else if (chart != null && posX + width + offset.x > chart.getWidth()) {
            offset.x = chart.getWidth() - posX - width;
        } else if (markerWidth + posX > getWidth() / 2 + screenWidth) {
            offset.x = screenWidth - (markerWidth + posX);
        }


        // The vertical clamp mirrors the horizontal one but has no screen check.
        if (posY + offset.y < 0.f) {
            offset.y = -posY;
        } else if (chart != null && posY + height + offset.y > chart.getHeight()) {
            offset.y = chart.getHeight() - posY - height;
        }

        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Rounds the float Y through BigDecimal to the current decimal places before formatting.
        String value = formatter.format(GeneralUtils.roundDecimal(BigDecimal.valueOf(e.getY()), settingsProvider.getSettings().getDecimalPlaces()));
        markerText.setText(value);
        super.refreshContent(e, highlight);
    }

}
