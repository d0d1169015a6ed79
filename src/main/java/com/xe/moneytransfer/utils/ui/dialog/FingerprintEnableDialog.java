/*
 * Asks the user whether to enable fingerprint sign-in. OK hands off to the listener passed to the
 * constructor, and No clears the stored auth credentials. Never also turns off the settings' show
 * flag, saves the settings and sets the auth_never_ask_fingerprint preference to true. The
 * injected fields must be filled before any button is pressed, which is why onCreateDialog injects
 * first.
 */
package com.xe.moneytransfer.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.settings.display.ConverterDisplaySettings;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currencypro.R;

public class FingerprintEnableDialog extends DialogFragment {

    SharedPreferences preferences;

    SettingsProvider settingsProvider;

    AuthProvider authProvider;

    private DialogInterface.OnClickListener positiveListener;

    /**
     * With this constructor positiveListener stays null, so OK only closes the dialog.
     */
    public FingerprintEnableDialog() {
    }

    public FingerprintEnableDialog(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((XeApplication) getActivity().getApplication()).getAppComponent().inject(this);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(R.string.enable_fingerprint_title)
            .setMessage(R.string.enable_fingerprint_description)
            .setPositiveButton(android.R.string.ok, positiveListener)
            .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                authProvider.clearCredentials();
            })
            .setNeutralButton(R.string.never, (dialogInterface, i) -> {
                ConverterDisplaySettings settings = settingsProvider.getSettings();
                settings.setShowFlag(false);
                settingsProvider.updateSettings(settings);
                authProvider.clearCredentials();
                preferences.edit().putBoolean("auth_never_ask_fingerprint", true).apply();
        }).create();
        // Dims the activity behind the dialog while the dialog is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}
