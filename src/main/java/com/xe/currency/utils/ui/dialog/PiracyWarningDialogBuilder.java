/*
 * An AlertDialog.Builder already set up with the piracy title and message and an OK button that
 * dismisses the dialog; callers can still change it before calling create or show.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.xe.currencypro.R;

/**
 * Reusable builder for the piracy warning dialog.
 */
public class PiracyWarningDialogBuilder extends AlertDialog.Builder {

  public PiracyWarningDialogBuilder(Context context) {
    super(context);
    setTitle(R.string.piracy_title);
    setMessage(R.string.piracy_message);
    setPositiveButton(android.R.string.ok, (di, i) -> di.dismiss());
  }
}
