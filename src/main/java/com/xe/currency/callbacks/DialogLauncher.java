/*
 * Contract for showing a DialogFragment under a given tag.
 */
package com.xe.currency.callbacks;

import androidx.fragment.app.DialogFragment;

public interface DialogLauncher {
    void showDialog(DialogFragment dialog, String dialogTag);
}
