/*
 * Base dialog fragment that applies STYLE_NORMAL with the platform's black, full-screen, no-title
 * theme in onCreate, which runs before any dialog is built, so dialogs from subclasses get that
 * theme.
 */
package com.xe.currency.utils.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class FullScreenDialogFragment extends DialogFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(
      DialogFragment.STYLE_NORMAL,
      android.R.style.Theme_Black_NoTitleBar_Fullscreen
    );
  }
}
