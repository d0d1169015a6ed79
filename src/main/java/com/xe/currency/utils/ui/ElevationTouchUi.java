/*
 * Implements the RecyclerView item touch drawing hooks with View properties. A selected row is
 * lifted to a fixed elevation by a short animation, and a dragged or swiped row is moved by
 * translation rather than drawn on the canvas. Clearing animates the row back to the elevation
 * saved in a view tag and zeroes its translation. onSelected must run before clearView for a saved
 * elevation to exist.
 */
package com.xe.currency.utils.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.xe.currencypro.R;

/**
 * The Default UI implementation for a View.
 */
public class ElevationTouchUi implements ItemTouchUIUtil {

    private float elevation;

    /**
     * Package-private, so only code in this package can build it, as SwipeDragCallback does.
     */
    ElevationTouchUi(float elevation) {
        this.elevation = elevation;
    }

    private void animateElevation(View view, float val) {
        // Animates from the view's current elevation to val over 100 ms, so an interrupted
        // animation continues without a jump.
        ObjectAnimator elevation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("elevation", view.getElevation(), val));
        elevation.setDuration(100);
        elevation.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDrawOver(Canvas c, final RecyclerView recyclerView, final View viewToDraw,
                  float translationX, float translationY, int actionState, boolean isActionActive) {
        // Ignored
    }

    /**
     * Restores the view's previous elevation and resets its translation.
     */
    public void clearView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                animateElevation(view, (Float) tag);
            }
            // Clearing the tag keeps a later clearView with no new selection from restoring a
            // stale value.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
        }

        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * Moves the view by the given translation.
     */
    public void onDraw(Canvas c, RecyclerView recyclerView, final View viewToDraw, float translationX, float translationY, int actionState, boolean isActionActive) {
        viewToDraw.setTranslationX(translationX);
        viewToDraw.setTranslationY(translationY);
    }

    /**
     * Stores the view's current elevation and raises it.
     */
    public void onSelected(View view) {
        if (view != null) {
            view.setTag(R.id.item_touch_helper_previous_elevation, view.getElevation());
            animateElevation(view, elevation);
        }
    }
}
