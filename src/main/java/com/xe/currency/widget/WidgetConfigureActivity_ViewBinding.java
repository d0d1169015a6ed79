/*
 * Connects WidgetConfigureActivity to its layout when ButterKnife.bind runs. It fills the two view
 * fields, routes accept-button clicks to onAcceptClick and loads the three title strings the
 * activity passes to its pickers and action bar.
 */
package com.xe.currency.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class WidgetConfigureActivity_ViewBinding implements Unbinder {

    public WidgetConfigureActivity_ViewBinding(WidgetConfigureActivity target, View source) {
        // The Required lookups fail with an error naming the field if the id is missing from the
        // layout.
        target.widgetConfigureLayout = Utils.findRequiredViewAsType(source, R.id.widget_configure_layout, "field 'widgetConfigureLayout'", ConstraintLayout.class);
        target.settingsResizeTextview = Utils.findRequiredViewAsType(source, R.id.widget_onboarding_settings_resize_message, "field 'settingsResizeTextview'", TextView.class);
        // The debouncing listener ignores repeat clicks until the first is handled, so a quick
        // double tap calls onAcceptClick once.
        Utils.findRequiredView(source, R.id.widget_accept_button, "method 'onAcceptClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onAcceptClick();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.fromCurrencyTitle = res.getString(R.string.from_currency_title);
        target.toCurrencyTitle = res.getString(R.string.to_currency_title);
        target.onBoardingTitle = res.getString(R.string.widget_onboarding_title);
    }

    @Override
    public void unbind() {
    }
}
