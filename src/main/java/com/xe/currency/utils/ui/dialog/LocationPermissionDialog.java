/*
 * Explains why location is used and records in shared preferences, under "seen_location_dialog",
 * that the user has answered. Both buttons store true, and Allow also starts the location
 * permission request through LocationPermissions.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.XeApplication;
import com.xe.currency.support.LocationPermissions;
import com.xe.currencypro.R;

public class LocationPermissionDialog extends DialogFragment {

  /**
   * Null until the inject call in onCreateDialog assigns it.
   */
  SharedPreferences sharedPreferences;

  private void saveLocationDialogSeen(boolean seen) {
    // apply writes the value in the background, so the click handler does not wait for the disk.
    sharedPreferences.edit().putBoolean("seen_location_dialog", seen).apply();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    XeApplication application = (XeApplication) getActivity().getApplication();
    // The injection must run before either button handler calls saveLocationDialogSeen.
    application.getAppComponent().inject(this);
    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
      .setTitle(R.string.location_title)
      .setMessage(R.string.location_message)
      .setPositiveButton(R.string.allow, (dialog, which) -> {
          saveLocationDialogSeen(true);
          dialog.dismiss();
          // The permission request goes through the activity that hosts this fragment.
          LocationPermissions.requestLocationPermission(getActivity());
      })
      .setNegativeButton(R.string.deny, (dialog, which) -> {
        saveLocationDialogSeen(true);
        dialog.dismiss();
      })
      .setCancelable(false)
      .create();
    alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return alertDialog;
  }
}
