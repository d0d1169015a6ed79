/*
 * Fills CurrencyConverterFragment's annotated fields when ButterKnife.bind runs in onCreateView,
 * and links the refresh button to onRefreshClicked. Each lookup is required, so a missing view or
 * one of another type fails binding at once rather than leaving a null field.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class CurrencyConverterFragment_ViewBinding implements Unbinder {
    public CurrencyConverterFragment_ViewBinding(CurrencyConverterFragment target, View source) {
        target.currencyRecyclerView = Utils.findRequiredViewAsType(source, R.id.currency_recycler_view, "field 'currencyRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.ratesLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.rates_loading_spinner, "field 'ratesLoadingSpinner'", ProgressBar.class);
        target.ratesTimerDummy = Utils.findRequiredViewAsType(source, R.id.rates_timer_dummy, "field 'ratesTimerDummy'", ProgressBar.class);
        target.ratesTimerTextView = Utils.findRequiredViewAsType(source, R.id.rates_timer_textview, "field 'ratesTimerTextView'", TextView.class);
        target.refreshBorder = Utils.findRequiredViewAsType(source, R.id.refresh_border, "field 'refreshBorder'", ProgressBar.class);
        // One lookup serves two purposes: the view is cast into refreshButton and also receives
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.refresh_button, "field 'refreshButton' and method 'onRefreshClicked'");
        target.refreshButton = Utils.castView(view, R.id.refresh_button, "field 'refreshButton'", ImageView.class);
        // DebouncingOnClickListener passes on only the first of a rapid burst of clicks, so quick
        // repeated taps do not stack refresh requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRefreshClicked();
            }
        });
        target.lastUpdatedText = Utils.findRequiredViewAsType(source, R.id.last_updated_text, "field 'lastUpdatedText'", TextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // Converted to whole pixels for the current display, ready for the setPadding call in
        // closeCalculator.
        target.calculatorBottomPaddingXXLarge = res.getDimensionPixelSize(R.dimen.padding_xx_large);
        target.errorLoadingRates = res.getString(R.string.error_loading_rates);
        target.dismiss = res.getString(R.string.dismiss);
        target.updatedTimestampString = res.getString(R.string.updated_timestamp);
        target.connectionError = res.getString(R.string.cannot_connect_error);
        target.latestRates = res.getString(R.string.latest_rates);
        // The same dismiss string is read a second time for the separately named field.
        target.dismissMessage = res.getString(R.string.dismiss);
        target.baseCurrencyTitle = res.getString(R.string.base_currency_title);
        target.undoSnackbarMessage = res.getString(R.string.undo_snackbar_message);
        target.undoSnackbarButtonMessage = res.getString(R.string.undo_snackbar_button_message);
    }

    /**
     * Does nothing, so the fragment's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
