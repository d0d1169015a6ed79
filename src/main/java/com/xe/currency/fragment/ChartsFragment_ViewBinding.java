/*
 * Binds the charts screen's view to a ChartsFragment in one constructor pass. Required views are
 * looked up by id and stored in the fragment's fields, and clickable ones also get listeners that
 * forward to fragment methods. Colours, dimensions, drawables and strings are then read from the
 * view's context once and stored as plain values. Both currency buttons call
 * currencySelectorButtonClicked and all seven period buttons call timePeriodButtonClick, each
 * passing the clicked View so the fragment can tell them apart. The view must hold every id
 * listed, or binding fails in the constructor.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.xe.currencypro.R;

/**
 * Keeps no state: its constructor's writes to the target are its whole effect.
 */
public class ChartsFragment_ViewBinding implements Unbinder {

    /**
     * A missing id or a view of the wrong type throws IllegalStateException from Utils here. The
     * quoted description names the field or method involved, so a layout mismatch surfaces at bind
     * time rather than on first use.
     */
    public ChartsFragment_ViewBinding(final ChartsFragment target, View view) {
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // view2 is reused for each view that is both a field and a click target: it is found once,
        // cast and stored, and then the same untyped reference gets the listener.
        View view2;
        // The description names both the field and the method because this single lookup serves
        // both, and that text appears in the exception if from_button is absent.
        view2 = Utils.findRequiredView(view, R.id.from_button, "field 'fromButton' and method 'currencySelectorButtonClicked'");
        // castView checks that the found view is a Button before the assignment, throwing with the
        // field description otherwise.
        target.fromButton = Utils.castView(view2, R.id.from_button, "field 'fromButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The raw View is forwarded, so the from and to buttons reach the same handler and
                // the fragment distinguishes them by that argument.
                target.currencySelectorButtonClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.to_button, "field 'toButton' and method 'currencySelectorButtonClicked'");
        target.toButton = Utils.castView(view2, R.id.to_button, "field 'toButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.currencySelectorButtonClicked(v);
            }
        });
        target.lineChart = Utils.findRequiredViewAsType(view, R.id.chart, "field 'lineChart'", LineChart.class);
        view2 = Utils.findRequiredView(view, R.id.connection_error_layout, "field 'errorLayout' and method 'retryChartRequest'");
        // errorLayout is stored as a plain View, so no cast is needed. The whole error layout is
        // the tap target that calls retryChartRequest.
        target.errorLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryChartRequest();
            }
        });
        target.connectionErrorText = Utils.findRequiredViewAsType(view, R.id.connection_error_textview,
                "field 'connectionErrorText'", TextView.class);
        target.connectionErrorProgressBar = Utils.findRequiredViewAsType(view, R.id.connection_error_progress_bar,
                "field 'connectionErrorProgressBar'", ProgressBar.class);
        target.currencySelectorLayout = Utils.findRequiredViewAsType(view, R.id.currency_selector,
                "field 'currencySelectorLayout'", ConstraintLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        // Each of the seven period buttons follows the same find, cast, store and listen sequence,
        // and all of them forward the clicked view to timePeriodButtonClick.
        view2 = Utils.findRequiredView(view, R.id.one_day_button, "field 'oneDayButton' and method 'timePeriodButtonClick'");
        target.oneDayButton = Utils.castView(view2, R.id.one_day_button, "field 'oneDayButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.one_week_button, "field 'oneWeekButton' and method 'timePeriodButtonClick'");
        target.oneWeekButton = Utils.castView(view2, R.id.one_week_button, "field 'oneWeekButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.one_month_button, "field 'oneMonthButton' and method 'timePeriodButtonClick'");
        target.oneMonthButton = Utils.castView(view2, R.id.one_month_button, "field 'oneMonthButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.three_month_button, "field 'threeMonthButton' and method 'timePeriodButtonClick'");
        target.threeMonthButton = Utils.castView(view2, R.id.three_month_button, "field 'threeMonthButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.one_year_button, "field 'oneYearButton' and method 'timePeriodButtonClick'");
        target.oneYearButton = Utils.castView(view2, R.id.one_year_button, "field 'oneYearButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.five_year_button, "field 'fiveYearButton' and method 'timePeriodButtonClick'");
        target.fiveYearButton = Utils.castView(view2, R.id.five_year_button, "field 'fiveYearButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ten_year_button, "field 'tenYearButton' and method 'timePeriodButtonClick'");
        target.tenYearButton = Utils.castView(view2, R.id.ten_year_button, "field 'tenYearButton'", Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        target.infoTile = Utils.findRequiredViewAsType(view, R.id.info_tile, "field 'infoTile'", ConstraintLayout.class);
        target.infoTileLowTitle = Utils.findRequiredViewAsType(view, R.id.info_tile_low_title, "field 'infoTileLowTitle'", TextView.class);
        target.infoTileLowAmount = Utils.findRequiredViewAsType(view, R.id.info_tile_low_amount, "field 'infoTileLowAmount'", TextView.class);
        target.infoTileHighTitle = Utils.findRequiredViewAsType(view, R.id.info_tile_high_title, "field 'infoTileHighTitle'", TextView.class);
        target.infoTileHighAmount = Utils.findRequiredViewAsType(view, R.id.info_tile_high_amount, "field 'infoTileHighAmount'", TextView.class);
        target.infoTileConversion = Utils.findRequiredViewAsType(view, R.id.info_tile_conversion, "field 'infoTileConversion'", TextView.class);
        target.lowRateText = Utils.findRequiredViewAsType(view, R.id.low_rate_text, "field 'lowRateText'", TextView.class);
        target.currentRateText = Utils.findRequiredViewAsType(view, R.id.current_rate_text, "field 'currentRateText'", TextView.class);
        target.highRateText = Utils.findRequiredViewAsType(view, R.id.high_rate_text, "field 'highRateText'", TextView.class);
        target.lowDateText = Utils.findRequiredViewAsType(view, R.id.low_date_text, "field 'lowDateText'", TextView.class);
        target.currentDateText = Utils.findRequiredViewAsType(view, R.id.current_date_text, "field 'currentDateText'", TextView.class);
        target.highDateText = Utils.findRequiredViewAsType(view, R.id.high_date_text, "field 'highDateText'", TextView.class);
        target.lowHighLayout = Utils.findRequiredViewAsType(view, R.id.low_high_layout, "field 'lowHighLayout'", ConstraintLayout.class);
        target.startEndLayout = Utils.findRequiredViewAsType(view, R.id.start_end_layout, "field 'startEndLayout'", ConstraintLayout.class);
        // The swap image and the share button are bound only for clicks and stored in no field,
        // and their handlers take no arguments.
        Utils.findRequiredView(view, R.id.inverse_image, "method 'swapCurrenciesButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.swapCurrenciesButtonClicked();
            }
        });
        // As with every listener here, a click arriving while another debounced click is still
        // being handled in the same main-thread pass is ignored, so a quick double tap on share
        // makes one call.
        Utils.findRequiredView(view, R.id.chart_share_button, "method 'onChartShareButtonClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChartShareButtonClicked();
            }
        });

        Context context = view.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor returns a resolved ARGB int, so the fragment holds finished
        // colour values rather than resource ids.
        target.colorGrey = ContextCompat.getColor(context, R.color.grey);
        target.colorWhite = ContextCompat.getColor(context, R.color.white);
        target.chartGrid = ContextCompat.getColor(context, R.color.translucent_gray);
        target.chartPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        target.chartAxis = ContextCompat.getColor(context, R.color.dark_gray);
        target.chartTextColor = ContextCompat.getColor(context, R.color.colorAccent);
        target.colorRed = ContextCompat.getColor(context, R.color.red);
        target.colorGreen = ContextCompat.getColor(context, R.color.green);
        // getDimensionPixelSize rounds to whole pixels, so a 24dp width at density 2.0 would give
        // 48. The getDimension calls below return floats and keep fractions, so 10.5dp at density
        // 1.5 would give 15.75.
        target.flagWidth = res.getDimensionPixelSize(R.dimen.flag_medium_width);
        target.hightlightTriggerDistance = res.getDimension(R.dimen.chart_highlight_trigger_distance);
        target.dragTriggerDistance = res.getDimension(R.dimen.chart_drag_trigger_distance);
        target.scaleTriggerDistance = res.getDimension(R.dimen.chart_scale_trigger_distance);
        target.activityHorizontalMargin = res.getDimension(R.dimen.activity_horizontal_margin);
        // The two circle drawables are fetched once at bind time and held on the fragment as
        // instances.
        target.blueBackground = ContextCompat.getDrawable(context, R.drawable.ic_circle_blue_background);
        target.transparentBackground = ContextCompat.getDrawable(context, R.drawable.ic_circle_transparent_background);
        // All text is resolved now, in the context's configuration at bind time. These fields keep
        // those values until the fragment is bound again.
        target.errorLoadingCharts = res.getString(R.string.error_loading_charts);
        target.generalErrorMessage = res.getString(R.string.general_error_message);
        target.errorGeneratingChartImage = res.getString(R.string.error_generating_chart_image);
        target.errorSameCurrencies = res.getString(R.string.same_from_to_currencies);
        target.fromCurrencyTitle = res.getString(R.string.from_currency_title);
        target.toCurrencyTitle = res.getString(R.string.to_currency_title);
        target.dismissText = res.getString(R.string.dismiss);
        target.conversionToText = res.getString(R.string.conversion_to);
        target.percentDifferenceText = res.getString(R.string.percent_difference);
        target.latestRatesError = res.getString(R.string.latest_rates);
    }

    /**
     * Does nothing, so the views, listeners and resource values set in the constructor all remain
     * on the fragment after this call.
     */
    @Override
    public void unbind() {
    }
}
