/*
 * Shifts a FloatingActionButton up by the visible height of any Snackbar in the same
 * CoordinatorLayout, so the snackbar does not cover it.
 */
package com.xe.currency.utils.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the FloatingActionButton to the appropriate position whenever
 * a SnackBar appears.
 */
public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private int bottomOffset;

    public FloatingActionButtonBehavior(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int extraMargin = lp.bottomMargin - bottomOffset;
        // Example: snackbar height 150, translation 0, bottom margin 48 and offset 16 give 0 − 150
        // + 32 = −118; as the snackbar slides out the value rises and is clamped at 0, so the
        // button never drops below its resting place.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight() + extraMargin));
        return true;
    }
}
