/*
 * Shows a full-screen update prompt from the dialog_hard_steer layout, whose update button opens
 * the Play Store through UiUtils and leaves the dialog showing.
 */
package com.xe.currency.utils.ui.dialog.steer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.ui.dialog.FullScreenDialogFragment;
import com.xe.currencypro.R;

public class HardSteerDialog extends FullScreenDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_hard_steer, container, false);

        Button updateButton = dialogView.findViewById(R.id.update_now);
        updateButton.setOnClickListener(view -> UiUtils.openPlayStore(view.getContext()));

        // With cancel turned off, the back key does not close this dialog, unlike the soft steer
        // dialog.
        setCancelable(false);

        return dialogView;
    }
}
