/*
 * Wires MoneyTransferFragment's view and string fields for ButterKnife.bind, which onCreateView
 * calls with the inflated layout. The constructor does all the work: it looks up seven required
 * views by id and copies string resources into the fragment's package-private fields. A missing
 * view, or one of the wrong type, makes findRequiredViewAsType throw, so the fragment never sees a
 * half-bound state.
 */
package com.xe.currency.fragment;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class MoneyTransferFragment_ViewBinding implements Unbinder {
    public MoneyTransferFragment_ViewBinding(MoneyTransferFragment target, View source) {
        // The field name in the message only labels the exception when the view is missing or has
        // the wrong type.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.bigProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_big, "field 'bigProgressBar'", ProgressBar.class);
        target.steerLayout = Utils.findRequiredViewAsType(source, R.id.steer_layout, "field 'steerLayout'", ConstraintLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.connection_error_layout, "field 'errorLayout'", ConstraintLayout.class);
        target.connectionErrorTextView = Utils.findRequiredViewAsType(source, R.id.connection_error_textview, "field 'connectionErrorTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_now, "field 'updateButton'", Button.class);

        // Resources come from the inflated view's context, so strings follow that context's
        // configuration.
        Resources res = source.getContext().getResources();

        target.loginString = res.getString(R.string.auth_login);
        target.dismiss = res.getString(R.string.dismiss);
        // Domain, URLs, paths and the host read here drive the fragment's URL routing and
        // matching.
        target.xeDomain = res.getString(R.string.xe_domain);
        target.xeUrl = res.getString(R.string.xe_url);
        target.xemtUrl = res.getString(R.string.xemt_ionic_url);
        target.applandPath = res.getString(R.string.xemt_appland_path);
        target.applandGetStartedEndpoint = res.getString(R.string.xemt_appland_getstarted_endpoint);
        target.xemtWebHost = res.getString(R.string.xemt_host);
        target.moneyTransferTitle = res.getString(R.string.money_transfer_title);
        target.moneyTransferLoggedInEndpoint = res.getString(R.string.xemt_ionic_url_tabs_endpoint);
        target.moneyTransferLandingEndpoint = res.getString(R.string.xemt_ionic_url_landing_endpoint);
        target.moneyTransferLoggingInEndpoint = res.getString(R.string.xemt_ionic_url_logging_in_endpoint);
        target.moneyTransferLoginTitle = res.getString(R.string.money_transfer_auth_title);
        target.moneyTransferSaveDialogTitle = res.getString(R.string.money_transfer_auth_save_title);
        target.moneyTransferDialogAuthDescription = res.getString(R.string.money_transfer_auth_description);
        target.moneyTransferDialogAuthSaveDescription = res.getString(R.string.money_transfer_auth_save_description);
        target.moneyTransferAuthReloginMessage = res.getString(R.string.money_transfer_auth_relogin_message);
        // The cancel label is the platform's string, and the fragment uses it as the biometric
        // prompt's negative button.
        target.cancelString = res.getString(android.R.string.cancel);
        target.transferSendMoney = res.getString(R.string.xemt_transfer_send_money);
    }

    /**
     * Unbinding does nothing, so the fragment keeps its view references after its view is
     * destroyed.
     */
    @Override
    public void unbind() {

    }
}
