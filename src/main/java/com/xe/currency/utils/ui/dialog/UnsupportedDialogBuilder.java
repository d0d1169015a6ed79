/*
 * An AlertDialog.Builder already set up with the unsupported title and message and an OK button
 * that dismisses the dialog; callers can still change it before calling create or show.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xe.currencypro.R;

/**
 * Reusable builder for the unsupported warning dialog.
 */
public class UnsupportedDialogBuilder extends AlertDialog.Builder {

  public UnsupportedDialogBuilder(Context context) {
    super(context);
    setTitle(R.string.unsupported_tmi4_title);
    setMessage(R.string.unsupported_tmi4_message);
    setPositiveButton(android.R.string.ok, (di, i)-> di.dismiss());
  }
}
