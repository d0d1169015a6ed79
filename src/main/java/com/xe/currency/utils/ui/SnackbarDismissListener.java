package com.xe.currency.utils.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A simple OnClickListener Class to Dismiss a given Snackbar.
 */

public class SnackbarDismissListener implements View.OnClickListener {

    private Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Every click makes the same call on the stored snackbar, whatever view was clicked.
     */
    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
