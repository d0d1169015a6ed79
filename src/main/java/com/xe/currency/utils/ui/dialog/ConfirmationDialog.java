package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currencypro.R;

/**
 * Yes/No dialog whose title, message and button listeners are all supplied by the caller.
 */
public class ConfirmationDialog extends DialogFragment {

  private int titleResId;
  private int messageResId;
  private DialogInterface.OnClickListener positiveListener, negativeListener;

  /**
   * Either listener may be null. AlertDialog then simply closes when that button is pressed.
   */
  public ConfirmationDialog(
      int titleResId,
      int messageResId,
      final DialogInterface.OnClickListener positiveListener,
      final DialogInterface.OnClickListener negativeListener) {
    this.titleResId = titleResId;
    this.messageResId = messageResId;
    this.positiveListener = positiveListener;
    this.negativeListener = negativeListener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Not cancelable, so the user must pick Yes or No.
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.yes, positiveListener)
            .setNegativeButton(R.string.no, negativeListener)
            .setCancelable(false)
            .create();
    alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return alertDialog;
  }
}
