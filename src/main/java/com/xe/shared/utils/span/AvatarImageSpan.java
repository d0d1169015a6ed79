/*
 * Pads an ImageSpan horizontally in two steps. getSize adds both paddings to the width that text
 * layout reserves, and draw shifts the image right by the left padding. The right padding is never
 * drawn, so it stays as empty space after the image.
 */
package com.xe.shared.utils.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;

/**
 * An image span with extra space to the left and right of the image.
 */
public class AvatarImageSpan extends ImageSpan {

    private int leftPadding;
    private int rightPadding;

    public AvatarImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    /**
     * Both paddings start at 0, which gives plain ImageSpan behaviour. Call this before the text
     * is laid out, since layout reserves width from getSize.
     */
    public void setPadding(int leftPadding, int rightPadding) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a 40 px wide image with paddings 8 and 4 reserves 8 + 40 + 4 = 52 px.
        return leftPadding + super.getSize(paint, text, start, end, fm) + rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Only the left padding moves the image. The right padding is just space that getSize
        // counted.
        super.draw(canvas, text, start, end, x + leftPadding, top, y, bottom, paint);
    }
}
