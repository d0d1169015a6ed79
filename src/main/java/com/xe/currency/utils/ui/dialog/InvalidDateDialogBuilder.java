/*
 * An AlertDialog.Builder already set up with the invalid-date title and message and an OK button
 * that dismisses the dialog; callers can still change it before calling create or show.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xe.currencypro.R;

/**
 * Reusable builder for the invalid date warning dialog.
 */
public class InvalidDateDialogBuilder extends AlertDialog.Builder {

  public InvalidDateDialogBuilder(Context context) {
    super(context);
    setTitle(R.string.invalid_date_tmi4_title);
    setMessage(R.string.invalid_tmi4_message);
    setPositiveButton(android.R.string.ok, (di, i)-> di.dismiss());
  }
}
