package com.xe.currency.host;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Host part, not app code: Robolectric's legacy graphics (the only mode on every machine here) leave
 * Paint.getTextBounds empty, while a device measures the glyphs. This gives text a height from the
 * paint's text size and the width Robolectric already measures, so screens that size images to their
 * text (currency symbols) get a real size. Registered in robolectric.properties.
 */
@Implements(Paint.class)
public class ShadowTextPaint extends ShadowPaint {
    @RealObject
    private Paint paint;

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        bounds.set(0, -Math.round(paint.getTextSize() * 0.7f), (int) paint.measureText(text, start, end), 0);
    }
}
