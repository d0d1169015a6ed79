/*
 * Shows a yes/no alert whose title and message come from string resource IDs given to the
 * constructor, and runs the caller's click listeners for the two buttons. The two IDs are written
 * to the saved-state bundle in onSaveInstanceState and read back in onCreateDialog, so a recreated
 * instance shows the same text while its listeners stay null.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currencypro.R;

public class ConfirmationDialog extends DialogFragment {

  /**
   * Resource IDs for the title and message; they stay 0 until the constructor sets them or
   * onCreateDialog restores them from saved state.
   */
  private int titleResId;
  private int messageResId;
  private DialogInterface.OnClickListener positiveListener, negativeListener;

  private static final String KEY_TITLE_RES_ID = "titleResId";
  private static final String KEY_MESSAGE_RES_ID = "messageResId";

  /**
   * Used by the system when the dialog is recreated. Listeners are not restored, so both buttons
   * then simply close it.
   */
  public ConfirmationDialog() {
  }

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
    if (savedInstanceState != null) {
      // The current field value is the fallback, so a key missing from the bundle leaves the
      // constructor's value in place.
      titleResId = savedInstanceState.getInt(KEY_TITLE_RES_ID, titleResId);
      messageResId = savedInstanceState.getInt(KEY_MESSAGE_RES_ID, messageResId);
    }
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(R.string.yes, positiveListener)
            .setNegativeButton(R.string.no, negativeListener)
            .setCancelable(false)
            .create();
    // Passing the dim flag as both value and mask turns on only that bit and leaves the window's
    // other flags unchanged.
    alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return alertDialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(KEY_TITLE_RES_ID, titleResId);
    outState.putInt(KEY_MESSAGE_RES_ID, messageResId);
  }
}
