/*
 * Tells the user that a manual login is needed; confirming clears the stored credentials through
 * AuthProvider and then signs the given userId out of the product. The userId survives recreation:
 * onSaveInstanceState writes it to the bundle under "userId", and onCreateDialog reads it back.
 * Cancel has no listener, so it only closes the dialog.
 */
package com.xe.currency.utils.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.XeApplication;
import com.xe.currency.providers.AuthProvider;
import com.xe.currencypro.R;

public class ManualLoginDialog extends DialogFragment {

    /**
     * Injected in onCreateDialog before any button can be pressed.
     */
    AuthProvider authProvider;

    /**
     * Null when the no-arg constructor is used and there is no saved state.
     */
    private String userId;

    /**
     * Used by the system when the dialog is recreated; the userId comes back from the saved state.
     */
    public ManualLoginDialog() {
    }

    public ManualLoginDialog(String userId) {
        this.userId = userId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        XeApplication application = (XeApplication) getActivity().getApplication();
        application.getAppComponent().inject(this);
        // The bundle is non-null only when the dialog is recreated; the restored value then
        // replaces the field, and it is null if the key was never written.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.manual_login_title)
                .setMessage(R.string.manual_login_description)
                .setPositiveButton(R.string.manual_login_button_text, (dialog, which) -> {
                    // Credentials are cleared before the sign-out call receives the activity and
                    // userId.
                    authProvider.clearCredentials();
                    authProvider.signOutOfProduct(getActivity(), userId);
                })
                .setNegativeButton(R.string.generic_cancel, null)
                .setCancelable(false)
                .create();
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
    }
}
