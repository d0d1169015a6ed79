/*
 * Shows a fixed six-row menu in a RecyclerView and turns a tap on a row into navigation. Row
 * content comes from two parallel arrays of resource names that are looked up by name at bind
 * time. The tapped row's index picks the destination in goToSecondaryMenu, so the array order and
 * the switch cases must stay aligned. Each holder keeps the position of its last bind, because
 * RecyclerView reuses holders across rows.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.SettingsActivity;
import com.xe.currency.activity.WebviewActivity;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

import java.util.Locale;

/**
 * Adapter used to display the More Menu via a Recycler View
 */
public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MoreMenuViewHolder> {

    class MoreMenuViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        /**
         * Set on every bind and read by goToSecondaryMenu, so a recycled holder acts for the row
         * it currently shows.
         */
        private int position;

        ImageView menuIcon;

        TextView menuText;

        String moreMenuIconDescription;
        String xemtUrlSettingsEndpoint;

        MoreMenuViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            this.position = position;

            // getIdentifier resolves the drawable by name at runtime and returns 0 when none has
            // that name; for example, position 1 looks up ic_menu_market_analysis_white.
            int iconResId = context.getResources().getIdentifier(iconNames[position], "drawable", context.getPackageName());
            menuIcon.setImageResource(iconResId);

            int titleResId = context.getResources().getIdentifier(titleKeys[position], "string", context.getPackageName());
            menuText.setText(titleResId);

            // The description is built from the title just set: moreMenuIconDescription is a
            // format pattern whose one argument is that title.
            menuIcon.setContentDescription(String.format(Locale.getDefault(), moreMenuIconDescription, menuText.getText().toString()));
        }

        void goToSecondaryMenu() {
            Intent intent;
            // Case numbers match the indexes in iconNames and titleKeys: 0 is the rate-alerts row
            // and 5 is the feedback row.
            switch(position) {
                case 0:
                    // Row 0 hands off to UiUtils and returns early, because it starts no activity
                    // here.
                    UiUtils.openXeraSite(context);
                    return;
                case 1:
                    intent = new Intent(context, MarketAnalysisActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, CurrencyProfileActivity.class);
                    break;
                case 3:
                    intent = new Intent(context, SettingsActivity.class);
                    break;
                case 4:
                    intent = new Intent(context, HelpActivity.class);
                    break;
                case 5:
                    // The feedback row reuses WebviewActivity and passes the title, the URL and a
                    // false back-allowed flag as extras.
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("webview_title", context.getString(R.string.feedback_title));
                    intent.putExtra("webview_url", context.getString(R.string.feedback_url));
                    intent.putExtra("webview_back_allowed", false);
                    break;
                default:
                    // A position outside 0 to 5 does nothing, and returning here keeps
                    // startActivity from being reached without an assigned intent.
                    return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * The index order here and in titleKeys must match the cases in goToSecondaryMenu.
     */
    private final String[] iconNames = new String[] {
            "ic_top_rate_alert_white",
            "ic_menu_market_analysis_white",
            "ic_menu_currency_profile_white",
            "ic_menu_setting_white",
            "ic_menu_help_white",
            "ic_menu_feedback_white",
    };

    private final String[] titleKeys = new String[] {
            "rate_alerts_title",
            "market_analysis_title",
            "currency_profile_title",
            "settings_title",
            "help_title",
            "feedback_title",
    };

    @Override
    public void onBindViewHolder(MoreMenuAdapter.MoreMenuViewHolder holder, int position) {
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        // The count comes from iconNames alone, so titleKeys needs at least as many entries or
        // bind throws on the last rows.
        return iconNames.length;
    }


    @Override
    public MoreMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, and the parent is still
        // passed so the layout's params resolve against it.
        View v = inflater.inflate(R.layout.more_menu_item, parent, false);
        return new MoreMenuViewHolder(v);
    }
}
