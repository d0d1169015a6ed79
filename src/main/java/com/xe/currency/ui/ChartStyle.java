/*
 * Holds the chart colors, fonts and info-text flag, fixed once in the constructor from the chosen
 * Style and then only read through getters. INAPP takes the charts_ color resources and shows info
 * text. WIDGET takes widget_ resources, makes grid, highlight and text transparent and hides info
 * text. Fonts and underline colors load the same way for both styles.
 */
package com.xe.currency.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.xe.currencypro.R;

/**
 * This class contains all of the styling information needed for charts. To create new look,
 * construct a new style here and add an option in the Style enum. Then plug that style
 * in via the constructor.
 *
 * See @ChartsView.java for an example.
 *
 */
public class ChartStyle {
    private int graphColor;
    private int highlightColor;
    private int backgroundColor;
    private int gridColor;
    private int textColor;
    private int trackingUnderlineColor;
    private int trackingUnderlineDownColor;
    private int trackingUnderlineUpColor;

    private Typeface normalFont;
    private Typeface boldFont;

    private boolean showInfoText;

    /**
     * Top and bottom stops of the area fill under the line; they are read only by getFillGradient.
     */
    private int fillColorTop;
    private int fillColorBottom;

    /**
     * If the constructor gets a null Style, neither branch runs, so the graph, grid, fill,
     * highlight, background and text colors stay 0 and showInfoText stays false.
     */
    private Style style;

    public enum Style {
        INAPP, WIDGET
    }

    public ChartStyle(Context context, Style style) {
        context.getResources();
        this.style = style;

        if (style == Style.INAPP) {
            this.graphColor = ContextCompat.getColor(context, R.color.charts_line_color);
            this.gridColor = ContextCompat.getColor(context, R.color.charts_grid_color);
            this.fillColorTop = ContextCompat.getColor(context, R.color.charts_fill_top);
            this.fillColorBottom = ContextCompat.getColor(context, R.color.charts_fill_bottom);
            this.highlightColor = ContextCompat.getColor(context, R.color.charts_highlight_color);
            this.backgroundColor = ContextCompat.getColor(context, R.color.charts_background_color);
            this.textColor = ContextCompat.getColor(context, R.color.charts_black_text);
            this.showInfoText = true;
        } else if (style == Style.WIDGET) {
            this.graphColor = ContextCompat.getColor(context, R.color.widget_charts_line_color);
            // Color.parseColor reads #AARRGGBB, so alpha 00 makes the grid, highlight and text
            // invisible in the widget while the drawing code stays the same.
            this.gridColor = Color.parseColor("#00000000");
            this.fillColorTop = ContextCompat.getColor(context, R.color.widget_charts_fill_top);
            this.fillColorBottom = ContextCompat.getColor(context, R.color.widget_charts_fill_bottom);

            this.highlightColor = Color.parseColor("#00000000");
            this.backgroundColor = ContextCompat.getColor(context, R.color.widget_charts_background_color);
            this.textColor = Color.parseColor("#00000000");
            this.showInfoText = false;
        }

        this.trackingUnderlineColor = ContextCompat.getColor(context, R.color.charts_underline);
        this.trackingUnderlineDownColor = ContextCompat.getColor(context, R.color.charts_underline_down);
        this.trackingUnderlineUpColor = ContextCompat.getColor(context, R.color.charts_underline_up);

        // FontManager caches each Typeface in a static field, so every ChartStyle shares the same
        // two font instances after the first asset load.
        this.normalFont = FontManager.getFont(context, FontManager.Font.ARIAL);
        this.boldFont = FontManager.getFont(context, FontManager.Font.ARIAL_BOLD);
    }

    public int getGraphColor() {
        return this.graphColor;
    }

    public int getGridColor() {
        return this.gridColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public Typeface getNormalFont() {
        return this.normalFont;
    }

    public Typeface getBoldFont() {
        return this.boldFont;
    }

    public Style getStyle() {
        return this.style;
    }

    public boolean getShowInfoText() {
        return showInfoText;
    }

    /**
     * Both x coordinates are 0, so the gradient runs vertically from y=top to y=top+height. For
     * example, top 10 and height 100 put fillColorTop at y 10 and fillColorBottom at y 110, and
     * CLAMP repeats the end colors outside that band.
     */
    public LinearGradient getFillGradient(int top, int height) {
        return new LinearGradient(0, top, 0,
                top + height, fillColorTop, fillColorBottom, Shader.TileMode.CLAMP);
    }
}
