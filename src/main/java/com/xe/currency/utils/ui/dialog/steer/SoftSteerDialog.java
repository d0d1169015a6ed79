/*
 * Shows a full-screen update prompt from the dialog_soft_steer layout with an update button and a
 * "later" text. Both close the dialog, and the update button first opens the Play Store through
 * UiUtils.
 */
package com.xe.currency.utils.ui.dialog.steer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.ui.dialog.FullScreenDialogFragment;
import com.xe.currencypro.R;

public class SoftSteerDialog extends FullScreenDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_soft_steer, container, false);

        Button updateButton = dialogView.findViewById(R.id.update_now);
        TextView laterTextView = dialogView.findViewById(R.id.later);

        updateButton.setOnClickListener(view -> {
            UiUtils.openPlayStore(view.getContext());
            // Dismissing right after launching the store means the prompt is gone when the user
            // comes back to the app.
            dismiss();
        });
        laterTextView.setOnClickListener(view -> dismiss());

        // Cancelable, so the back key closes it just as the "later" text does.
        setCancelable(true);

        return dialogView;
    }
}
