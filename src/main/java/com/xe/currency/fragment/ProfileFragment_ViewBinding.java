/*
 * Binds ProfileFragment's email label and routes taps to its handlers. The close button and the
 * background both close the dialog, and the logout row opens the logout confirmation.
 */
package com.xe.currency.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class ProfileFragment_ViewBinding implements Unbinder {

    @Override
    public void unbind() {

    }

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        // Each lookup throws if the layout lacks the view, and each listener is debounced so a
        // rapid repeat tap is ignored.
        target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_textview, "field 'emailTextView'", TextView.class);
        Utils.findRequiredView(source, R.id.close_button, "method 'closeButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeButtonClicked();
            }
        });
        // Tapping the background behaves exactly like the close button.
        Utils.findRequiredView(source, R.id.profile_background, "method 'closeButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeButtonClicked();
            }
        });
        // Runs logoutButtonClicked, which only asks for confirmation before signing out.
        Utils.findRequiredView(source, R.id.logout_layout, "method 'logoutButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logoutButtonClicked();
            }
        });
    }

}
