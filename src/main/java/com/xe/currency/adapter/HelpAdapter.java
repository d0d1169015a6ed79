/*
 * Shows a fixed menu of help entries and opens the matching screen when one is tapped. Each row's
 * label is found by treating its key as a string resource name. The tap handler picks a
 * destination from the HelpTour constant at the same position, so helpKeys and that enum must list
 * entries in the same order. Most entries start an activity of this app; the contact entry opens a
 * chooser for an email draft instead.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.activity.AppTourActivity;
import com.xe.currency.activity.ChangelogActivity;
import com.xe.currency.activity.FAQActivity;
import com.xe.currency.activity.WebviewActivity;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.utils.enums.HelpTour;
import com.xe.currencypro.R;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    /**
     * Key order is row order, and each key must also be the name of a string resource holding the
     * row's label.
     */
    private final String[] helpKeys = {"app_tour", "faq", "terms_of_use", "privacy_policy", "contact_us",
            "change_log"};

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return helpKeys.length;
    }

    @Override
    public HelpAdapter.HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the layout
        View view = inflater.inflate(R.layout.help_item, parent, false);
        return new HelpViewHolder(view);
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView helpText;
        private int position;
        private Context context;

        HelpViewHolder(View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
        }

        void bind(int position) {
            this.position = position;
            // The key is resolved by name at bind time, so renaming a key or its string resource
            // breaks only at run time.
            int helpTextRes = context.getResources().getIdentifier(helpKeys[position], "string",
                    context.getPackageName());
            helpText.setText(helpTextRes);
        }

        void goToHelpMenu() {
            Intent intent;
            Context destinationContext;
            // values() is indexed by the row's position, so position 2 maps to the third constant.
            // The enum needs at least as many constants as helpKeys has entries.
            HelpTour item = HelpTour.values()[position];

            switch (item) {
                case HELP_ADAPTER_APP_TOUR:
                    intent = new Intent(context, AppTourActivity.class);
                    destinationContext = context;
                    break;
                case HELP_ADAPTER_FAQS:
                    intent = new Intent(context, FAQActivity.class);
                    destinationContext = context;
                    break;
                case HELP_ADAPTER_TERMS_OF_USE:
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("webview_title", context.getString(R.string.terms_of_use));
                    intent.putExtra("webview_url", context.getString(R.string.xe_legal_url));
                    destinationContext = context;
                    break;
                case HELP_ADAPTER_PRIVACY_POLICY:
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("webview_title", context.getString(R.string.privacy_policy));
                    intent.putExtra("webview_url", context.getString(R.string.xe_privacy_url));
                    destinationContext = context;
                    break;
                case HELP_ADAPTER_CONTACT_US:
                    // A mailto URI with the address as its scheme-specific part makes
                    // ACTION_SENDTO target email apps, and the chooser lets the user pick one.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                            context.getString(R.string.xe_email), null));
                    // The email body is prefilled with device diagnostics, built at tap time.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, AnalyticsFactory.buildDeviceDiagnostics(context));
                    intent = Intent.createChooser(sendIntent, context.getString(R.string.send_email_title));
                    destinationContext = context;
                    break;
                case HELP_ADAPTER_CHANGE_LOG:
                    intent = new Intent(context, ChangelogActivity.class);
                    destinationContext = context;
                    break;
                // Any other constant makes the tap do nothing.
                default:
                    return;
            }
            // Every case sets the same row context, so each launch comes from the context the
            // holder was created with.
            destinationContext.startActivity(intent);
        }
    }
}
