package com.xe.currency.callbacks;

import androidx.fragment.app.b_2;

public interface DialogLauncher {
    /**
     * Shows the dialog under the given tag, so it can be identified later.
     */
    void showDialog(b_2 dialog, String dialogTag);
}
