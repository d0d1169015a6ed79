/*
 * Shows a line chart of the exchange rate between two chosen currencies over a selectable period,
 * and lets the user change the pair, swap it, change the period, refresh, and share the chart as
 * an image. The pair and period are stored in shared preferences, read back in initChart, and
 * written again whenever they change. fetchChartData sends a request to an activity-scoped view
 * model, and the LiveData observers fill chartData, redraw the chart and recompute the low/high
 * labels and info tiles. maxVisibleRange holds the longest span fetched so far, so a shorter
 * period is redrawn from loaded data instead of refetched. The lifecycle order matters: onAttach
 * injects and builds the formats, onViewCreated sets up the chart and observers, and
 * onFirstVisible starts the first fetch.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.conversion.CurrencyConstants;
import com.xe.currency.model.ChartsViewModel;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.support.CircularRevealExtras;
import com.xe.currency.support.UiUtils;
import com.xe.currency.viewmodel.factories.SecondRepositoryViewModelFactory;
import com.xe.currency.models.ChartsData;
import com.xe.currency.models.MPChartLineData;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.utils.charts.ChartDataHelper;
import com.xe.currency.utils.charts.ChartGestureTouchListener;
import com.xe.currency.utils.charts.MPChartLineMarker;
import com.xe.currency.utils.enums.ChartPeriods;
import com.xe.currency.utils.ui.FirstVisibleFragment;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.GeneralUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ChartsFragment extends FirstVisibleFragment implements OnChartGestureListener, OnChartValueSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pixel height of the theme's action bar, resolved in onAttach; onConfigurationChanged uses it
     * as rootLayout's top margin in portrait on phones.
     */
    private int actionBarHeight;
    /**
     * Holds the entries, timestamps and styled data set for the loaded response. It is created in
     * initChart, so every method that reads it must run after onViewCreated.
     */
    private MPChartLineData chartData;
    private ChartsViewModel chartViewModel;
    private String fromCurrencyCode;
    /**
     * Flipped by the swap button and passed to loadChartEntries in refreshChart, so a swap reuses
     * loaded data. fetchChartData resets it to false because the new request is built from the
     * current from/to order.
     */
    private boolean inverted;
    /**
     * Deferred analytics call, used when onFirstVisible runs before injection has set
     * analyticsProvider; onAttach runs it once and clears it.
     */
    private Runnable pendingTrackView;
    private String toCurrencyCode;
    /**
     * Used as the chart's left and right viewport offset, plus one pixel, in
     * configureChartAppearance.
     */
    float activityHorizontalMargin;
    /**
     * Format string filled with the to code and then the from code in updateInfoTiles.
     */
    String conversionToText;
    int chartAxis;
    int chartGrid;
    int chartPrimary;
    int chartTextColor;
    @Inject AnalyticsProvider analyticsProvider;
    Drawable blueBackground;
    int colorGreen;
    int colorGrey;
    int colorRed;
    int colorWhite;
    @Inject ChartDataProcessor chartDataMapper;
    String dismissText;
    String errorGeneratingChartImage;
    String errorLoadingCharts;
    String errorSameCurrencies;
    int flagWidth;
    String fromCurrencyTitle;
    String generalErrorMessage;
    @Inject MetadataProvider metadataProvider;
    /**
     * Format string that takes the formatted percent change first and the formatted absolute
     * change second.
     */
    String percentDifferenceText;
    @Inject SharedPreferences preferences;
    @Inject SecondRepositoryViewModelFactory viewModelFactory;
    @Inject SettingsProvider settingsProvider;
    Drawable transparentBackground;
    String latestRatesError;
    String toCurrencyTitle;
    @BindView(R.id.current_rate_text) TextView currentRateText;
    @BindView(R.id.currency_selector) ConstraintLayout currencySelectorLayout;
    @BindView(R.id.chart) LineChart lineChart;
    @BindView(R.id.info_tile) ConstraintLayout infoTile;
    @BindView(R.id.info_tile_low_title) TextView infoTileLowTitle;
    @BindView(R.id.info_tile_high_title) TextView infoTileHighTitle;
    @BindView(R.id.info_tile_high_amount) TextView infoTileHighAmount;
    @BindView(R.id.info_tile_low_amount) TextView infoTileLowAmount;
    @BindView(R.id.info_tile_conversion) TextView infoTileConversion;
    @BindView(R.id.from_button) Button fromButton;
    @BindView(R.id.to_button) Button toButton;
    @BindView(R.id.low_rate_text) TextView lowRateText;
    @BindView(R.id.high_rate_text) TextView highRateText;
    @BindView(R.id.one_day_button) Button oneDayButton;
    @BindView(R.id.one_week_button) Button oneWeekButton;
    @BindView(R.id.one_month_button) Button oneMonthButton;
    @BindView(R.id.three_month_button) Button threeMonthButton;
    @BindView(R.id.one_year_button) Button oneYearButton;
    @BindView(R.id.five_year_button) Button fiveYearButton;
    @BindView(R.id.ten_year_button) Button tenYearButton;
    @BindView(R.id.low_high_layout) ConstraintLayout lowHighLayout;
    @BindView(R.id.high_date_text) TextView highDateText;
    @BindView(R.id.low_date_text) TextView lowDateText;
    @BindView(R.id.current_date_text) TextView currentDateText;
    @BindView(R.id.start_end_layout) ConstraintLayout startEndLayout;
    @BindView(R.id.connection_error_layout) View errorLayout;
    @BindView(R.id.root_layout) ConstraintLayout rootLayout;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.connection_error_progress_bar) ProgressBar connectionErrorProgressBar;
    @BindView(R.id.connection_error_textview) TextView connectionErrorText;

    /**
     * Request codes that tell onActivityResult which button opened the currency selector.
     */
    private static final int ACTIVITY_RESULT_PRIMARY_CODE = 1000;
    private static final int ACTIVITY_RESULT_SECONDARY_CODE = 1001;
    /**
     * Uses the user's decimal-places setting and is rebuilt by settingsObserver when that setting
     * changes.
     */
    private DecimalFormat rateFormat;
    private DecimalFormat percentFormat;
    private DateFormat dateFormat;
    private ArrayList<Entry> chartEntries;
    /**
     * Rates and timestamps of the entries at the left and right edges of the visible window, not
     * the window's minimum and maximum. They persist between calls, so if an edge lookup finds no
     * entry, the previous value still feeds the percent change.
     */
    private float lowRate;
    private float highRate;
    private long lowTimestamp;
    private long highTimestamp;
    /**
     * True when the latest response was null or carried an error.
     */
    private boolean hasChartError;
    private ChartPeriods chartPeriod;
    /**
     * The span ChartDataHelper.getPeriodYears returns for the selected period; fetchChartData
     * sends it as the requested range.
     */
    private int visiblePeriodRange;
    /**
     * Largest span requested since the last reset. A period whose span is no larger than this is
     * shown from loaded data via selectPeriod. The one-day value is only a starting point that
     * initChart overwrites.
     */
    private int maxVisibleRange = ChartDataHelper.getPeriodYears(ChartPeriods.ONE_DAY);
    /**
     * Set when onFirstVisible could not fetch yet; onViewCreated fetches and clears it if the
     * chart has no data.
     */
    private boolean pendingChartRequest;
    /**
     * Time the last non-empty chart data arrived; onRefresh ignores pull-to-refresh within 60
     * seconds of it.
     */
    private long lastRefreshTime;
    /**
     * Touch distances handed to ChartGestureTouchListener in initChart.
     */
    @BindDimen(R.dimen.chart_highlight_trigger_distance) float hightlightTriggerDistance;
    @BindDimen(R.dimen.chart_drag_trigger_distance) float dragTriggerDistance;
    @BindDimen(R.dimen.chart_scale_trigger_distance) float scaleTriggerDistance;

    /**
     * Handles the status of the raw response. On a null or failed response it shows an error
     * dialog and the error layout, and in every case it ends the loading state.
     */
    private Observer<ChartResponse> chartResponseObserver = new Observer<ChartResponse>() {
        @Override
        public void onChanged(@Nullable ChartResponse chartResponse) {
            // A null response counts as an error, and getError is only read when the response is
            // not null.
            hasChartError = chartResponse == null || chartResponse.getError() != null;
            if (hasChartError) {
                AnalyticsFactory.showErrorDialog(chartResponse == null ? null : chartResponse.getError(), getActivity(), getView(), errorLoadingCharts);
                showErrorState(true);
            }
            // Runs on success too: it hides the progress bar, shows the error text in place and
            // stops the refresh spinner. Whether the error layout is visible is left to
            // showErrorState.
            setLoadingState(false);
        }
    };

    /**
     * The main path from mapped view-model data to the drawn chart. It runs whenever the view
     * model publishes new ChartsData.
     */
    private Observer<ChartsData> chartDataObserver = new Observer<ChartsData>() {
        @Override
        public void onChanged(@Nullable ChartsData chartsData) {
            // A null result, a null value list or an empty list all show the error layout rather
            // than an empty chart.
            if (chartsData != null && chartsData.getChartValues() != null && !chartsData.getChartValues().isEmpty()) {
                chartEntries = chartDataMapper.toEntries(chartsData);

                chartData.setChartsEntryList(chartEntries);
                ChartDataHelper.styleChartData(chartData, chartEntries, getActivity());
                // Timestamps are stored beside the entries because later code looks a date up with
                // an entry's x value as the key, so entry x values must match the timestamp keys.
                chartData.setTimestamp(chartsData.getTimestamp());
                chartData.setChartValues(chartsData.getChartValues());

                // The order matters: entries for the current period are loaded into chartData
                // before updateChartView gives the line data to the chart, and the minimum visible
                // range is set once data exists.
                updateChartData();
                updateChartView();
                updateVisibleRange();

                // The info tiles and rate labels read the chart's visible x range, which is only
                // correct after layout. This one-shot listener runs them once per data update and
                // then removes itself.
                lineChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateInfoTiles();
                        updateRateLabels();
                        lineChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                ((ChartGestureTouchListener)lineChart.getOnTouchListener()).reset();

                lineChart.animateX(500, Easing.EasingOption.EaseInOutSine);

                // Recorded only for non-empty data, which starts the 60-second window checked in
                // onRefresh.
                lastRefreshTime = System.currentTimeMillis();
                showErrorState(false);
            } else {
                showErrorState(true);
            }
            // Stops the pull-to-refresh spinner in both branches.
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Reacts only when the changed-settings list contains the "decimals_seek" key.
     */
    private Observer<List<String>> settingsObserver = new Observer<List<String>>() {

        @Override
        public void onChanged(@Nullable List<String> settingsChanged) {
            if (settingsChanged != null && settingsChanged.contains("decimals_seek")) {
                //Make sure that the DecimalFormat object is updated
                rateFormat = GeneralUtils.getGroupedDecimalFormat(settingsProvider.getSettings().getDecimalPlaces());
                // The marker exists only after updateChartView has run. Before the first data
                // arrives, the rebuilt format is simply kept for later use.
                if (lineChart != null && lineChart.getMarker() != null) {
                    //Update chart marker
                    ((MPChartLineMarker) lineChart.getMarker()).updateFormatter();
                    updateInfoTiles();
                    updateRateLabels();
                }
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from the inflated layout, so no view field may be
        // used before this bind.
        View view = inflater.inflate(R.layout.fragment_charts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data.hasExtra("selected_currency")) {
            String currencyCode = data.getStringExtra("selected_currency");
            String encodedFlag = metadataProvider.getEncodedFlags().get(currencyCode);
            switch (requestCode) {
                case ACTIVITY_RESULT_PRIMARY_CODE:
                    setCurrencyButton(fromButton, currencyCode, encodedFlag);
                    fromCurrencyCode = currencyCode;
                    preferences.edit().putString("charts_from_code", fromCurrencyCode).apply();
                    break;
                case ACTIVITY_RESULT_SECONDARY_CODE:
                    setCurrencyButton(toButton, currencyCode, encodedFlag);
                    toCurrencyCode = currencyCode;
                    preferences.edit().putString("charts_to_code", toCurrencyCode).apply();
                    break;
            }

            if (fromCurrencyCode.equals(toCurrencyCode)) {
                showSameCurrencyState();
            } else {
                maxVisibleRange = visiblePeriodRange;
                fetchChartData();
                setLoadingState(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

        if (pendingTrackView != null) {
            pendingTrackView.run();
            pendingTrackView = null;
        }

        // Get ActionBar height
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's actionBarSize attribute and reads it as a pixel size, falling back
        // to -1; the TypedArray is recycled once read.
        int[] textSizeAttr = new int[] { android.R.attr.actionBarSize };
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        TypedArray arr = context.obtainStyledAttributes(typedValue.data, textSizeAttr);
        actionBarHeight = arr.getDimensionPixelSize(0, -1);
        arr.recycle();

        // Rates follow the user's decimal setting, while percentages always use the default number
        // of decimal places.
        rateFormat = GeneralUtils.getGroupedDecimalFormat(settingsProvider.getSettings().getDecimalPlaces());
        percentFormat = GeneralUtils.getGroupedDecimalFormat(GeneralUtils.getDefaultDecimalPlaces());
        dateFormat = GeneralUtils.getDateTimeFormat();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initChart();
        observeViewModel();
        configureChartAppearance();
        if (fromCurrencyCode.equals(toCurrencyCode)) {
            showSameCurrencyState();
        } else if (pendingChartRequest && fromCurrencyCode != null && toCurrencyCode != null && !fromCurrencyCode.equals(toCurrencyCode)) {
            if (lineChart.getData() == null) {
                fetchChartData();
                pendingChartRequest = false;
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        if (analyticsProvider != null) {
            analyticsProvider.trackView("Charts", null);
        } else {
            pendingTrackView = () -> analyticsProvider.trackView("Charts", null);
        }

        if (fromCurrencyCode != null && toCurrencyCode != null && !fromCurrencyCode.equals(toCurrencyCode)) {
            setLoadingState(true);
            fetchChartData();
        } else {
            pendingChartRequest = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean currencyChanged = false;
        // The "USD" and "EUR" defaults match the ones initChart uses, so an absent key is treated
        // the same way in both places.
        if (fromCurrencyCode != null && !fromCurrencyCode.equals(preferences.getString("charts_from_code", "USD"))){
            fromCurrencyCode = preferences.getString("charts_from_code", "USD");
            preferences.edit().putString("charts_from_code", fromCurrencyCode).apply();
            setCurrencyButton(fromButton, fromCurrencyCode, metadataProvider.getEncodedFlags().get(fromCurrencyCode));
            currencyChanged = true;
        }
        if (toCurrencyCode != null && !toCurrencyCode.equals(preferences.getString("charts_to_code", "EUR"))){
            toCurrencyCode = preferences.getString("charts_to_code", "EUR");
            preferences.edit().putString("charts_to_code", toCurrencyCode).apply();
            setCurrencyButton(toButton, toCurrencyCode, metadataProvider.getEncodedFlags().get(toCurrencyCode));
            currencyChanged = true;
        }
        if (currencyChanged) {
            lineChart.clear();
            maxVisibleRange = visiblePeriodRange;
            fetchChartData();
        }
    }

    // Listeners

    @OnClick({ R.id.from_button, R.id.to_button })
    public void currencySelectorButtonClicked(View v) {
        int[] selectorLocation = new int[2];
        v.getLocationOnScreen(selectorLocation);
        Intent currencySelectorIntent;
        int resultCode;
        String title = "";

        switch (v.getId()) {
            case R.id.from_button:
                resultCode = ACTIVITY_RESULT_PRIMARY_CODE;
                title = fromCurrencyTitle;
                break;
            case R.id.to_button:
                resultCode = ACTIVITY_RESULT_SECONDARY_CODE;
                title = toCurrencyTitle;
                break;
            // Request code 0 matches neither case in onActivityResult.
            default:
                resultCode = 0;
                break;
        }

        currencySelectorIntent = new Intent(getContext(), SelectCurrencyActivity.class);
        currencySelectorIntent.putExtra("select_currency_title", title);
        CircularRevealExtras.putCircularRevealExtras(currencySelectorIntent,
                selectorLocation[0] + (v.getWidth() / 2),
                selectorLocation[1]);
        startActivityForResult(currencySelectorIntent, resultCode);
    }


    @OnClick(R.id.inverse_image)
    public void swapCurrenciesButtonClicked() {
        Map<String, Object> map = new HashMap<>();
        map.put("tap_button", null);
        analyticsProvider.trackEvent("currency inverse", map);

        String prevPrimaryCurrency = fromCurrencyCode;
        inverted = !inverted;
        fromCurrencyCode = toCurrencyCode;
        toCurrencyCode = prevPrimaryCurrency;
        setCurrencyButton(fromButton, fromCurrencyCode, metadataProvider.getEncodedFlags().get(fromCurrencyCode));
        setCurrencyButton(toButton, toCurrencyCode, metadataProvider.getEncodedFlags().get(toCurrencyCode));
        preferences.edit().putString("charts_to_code", toCurrencyCode).apply();
        preferences.edit().putString("charts_from_code", fromCurrencyCode).apply();
        if (fromCurrencyCode.equals(toCurrencyCode)) {
            showSameCurrencyState();
        } else {
            refreshChart();
        }
    }

    @OnClick({ R.id.one_day_button,
            R.id.one_week_button,
            R.id.one_month_button,
            R.id.three_month_button,
            R.id.one_year_button,
            R.id.five_year_button,
            R.id.ten_year_button})
    public void timePeriodButtonClick(View v) {
        ChartPeriods newPeriod = ChartDataHelper.getPeriodForButtonId(v.getId());
        int newRange = ChartDataHelper.getPeriodYears(newPeriod);
        if (fromCurrencyCode.equals(toCurrencyCode)) {
            applyPeriod(newPeriod);
            showSameCurrencyState();
        } else if (newRange > maxVisibleRange) {
            maxVisibleRange = newRange;
            applyPeriod(newPeriod);
            fetchChartData();
        } else {
            selectPeriod(newPeriod);
        }
    }

    @OnClick(R.id.connection_error_layout)
    public void retryChartRequest() {
        setLoadingState(true);
        fetchChartData();
    }

    @OnClick(R.id.chart_share_button)
    public void onChartShareButtonClicked() {
        if (lineChart.getWidth() != 0 && lineChart.getHeight() != 0 && errorLayout.getVisibility() != View.VISIBLE && !fromCurrencyCode.equals(toCurrencyCode)) {
            Bitmap infoBitmap = captureViewBitmap(infoTile);
            Bitmap lowHighBitmap = captureViewBitmap(lowHighLayout);
            Bitmap startEndBitmap = captureViewBitmap(startEndLayout);
            Bitmap chartBitmap = lineChart.getChartBitmap();

            int overallHeight = infoBitmap.getHeight() + lowHighBitmap.getHeight() + chartBitmap.getHeight() + startEndBitmap.getHeight();
            Bitmap resultBitmap = Bitmap.createBitmap(infoBitmap.getWidth(), overallHeight, infoBitmap.getConfig());
            int width = infoBitmap.getWidth();
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawColor(colorWhite);

            int canvasOffset = 0; // subsequent draw operations get placed below the previous one
            canvasOffset += drawBitmapColumn(canvas, infoBitmap, canvasOffset, width);
            canvasOffset += drawBitmapColumn(canvas, lowHighBitmap, canvasOffset, width);
            canvasOffset += drawBitmapColumn(canvas, chartBitmap, canvasOffset, width);
            drawBitmapColumn(canvas, startEndBitmap, canvasOffset, width);

            // Saves bitmap to internal storage
            try {
                // Writes to an images folder under the app's internal files directory, named by
                // the pair, so sharing the same pair again overwrites the file. FileProvider, with
                // the package name plus ".fileprovider" as authority, and the read-permission flag
                // let the receiving app open it.
                String filesPath = getContext().getFilesDir().getAbsoluteFile() + "/images/";
                File path = new File(filesPath);
                if (!path.exists()) {
                    path.mkdir();
                }
                String fileName = "xe_" + fromCurrencyCode + "_" + toCurrencyCode
                        + "_chart.png";
                File file = new File(path, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(file);
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();

                Uri sharedUri = FileProvider.getUriForFile(
                        getContext().getApplicationContext(),
                        getContext().getPackageName().concat(".fileprovider"),
                        file);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/png");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);

                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share_chart)));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {    // at least clean up the drawing cache afterwards
                infoTile.setDrawingCacheEnabled(false);
            }
        } else {
            UiUtils.showSnackbar(rootLayout, errorGeneratingChartImage, dismissText);
        }
    }

    @Override
    public void onRefresh() {
        if ((System.currentTimeMillis() - lastRefreshTime) > 60000L) {
            lineChart.clear();
            maxVisibleRange = visiblePeriodRange;
            fetchChartData();
        } else {
            UiUtils.showSnackbar(rootLayout, latestRatesError, dismissText);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // OnChartGestureListener

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Pull-to-refresh is disabled while a chart gesture runs, so drags on the chart do not
        // start a refresh.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Clearing the highlight with the listener flag set triggers onNothingSelected, which
        // restores the low/high dates. The info tiles are then recomputed for the new visible
        // window.
        lineChart.highlightValue(null, true);
        updateInfoTiles();
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        // Only the edge labels follow scaling and panning live; the info tiles wait for
        // onChartGestureEnd.
        updateRateLabels();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        updateRateLabels();
    }

    // OnChartValueSelectedListener

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry's x value is the key into the timestamp map; the selected date replaces the
        // low and high dates.
        currentDateText.setText(dateFormat.format(chartData.getTimestamp().get((long) e.getX())));
        showCurrentDate();
    }

    @Override
    public void onNothingSelected() {
        showHighLowDates();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!UiUtils.isTablet(getContext())) {
            currencySelectorLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            params.setMargins(params.leftMargin,
                              newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE ? actionBarHeight : 0,
                              params.rightMargin,
                              params.bottomMargin);
            rootLayout.setLayoutParams(params);
        }
    }

    // Private

    private void updateChartData() {
        // Passes false for inverted because fetchChartData has already cleared the flag for the
        // pair being loaded.
        ChartDataHelper.loadChartEntries(chartPeriod, false, chartData, getActivity());
    }

    private void observeViewModel() {
        // The view model is scoped to the activity, so its instance and LiveData outlive this
        // fragment's view.
        chartViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(ChartsViewModel.class);

        chartViewModel.getChartResponse().observe(this, chartResponseObserver);
        chartViewModel.getChartsData().observe(this, chartDataObserver);

        settingsProvider.getSettingsChanged().observe(this, settingsObserver);
    }

    /**
     * Sets up the chart's listeners and restores the pair and period. The chart's touch listener
     * becomes ChartGestureTouchListener, which applyPeriod and chartDataObserver later cast back.
     * visiblePeriodRange and maxVisibleRange start equal, so the first tap on a longer period
     * refetches.
     */
    private void initChart() {
        swipeRefreshLayout.setOnRefreshListener(this);
        lineChart.setScaleYEnabled(false);
        lineChart.setOnChartGestureListener(this);
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.setOnTouchListener(new ChartGestureTouchListener(lineChart, new Matrix(), hightlightTriggerDistance, dragTriggerDistance, scaleTriggerDistance));

        chartData = new MPChartLineData(getActivity());

        fromCurrencyCode = preferences.getString("charts_from_code", "USD");
        toCurrencyCode = preferences.getString("charts_to_code", "EUR");
        // The stored int is an enum ordinal written by applyPeriod, so reordering ChartPeriods
        // changes which period a stored value restores.
        chartPeriod = ChartPeriods.values()[preferences.getInt("charts_period_enum", CurrencyConstants.defaultChartPeriod)];
        visiblePeriodRange = ChartDataHelper.getPeriodYears(chartPeriod);
        maxVisibleRange = visiblePeriodRange;
        applyPeriod(chartPeriod);
        setCurrencyButton(fromButton, fromCurrencyCode, metadataProvider.getEncodedFlags().get(fromCurrencyCode));
        setCurrencyButton(toButton, toCurrencyCode, metadataProvider.getEncodedFlags().get(toCurrencyCode));
    }

    private void showCurrentDate() {
        lowDateText.setVisibility(View.INVISIBLE);
        highDateText.setVisibility(View.INVISIBLE);
        currentDateText.setVisibility(View.VISIBLE);
    }

    private void showHighLowDates() {
        lowDateText.setVisibility(View.VISIBLE);
        highDateText.setVisibility(View.VISIBLE);
        currentDateText.setVisibility(View.INVISIBLE);
    }

    private void updateVisibleRange() {
        // Sets a minimum visible x range from the period's spacing, which limits how far the user
        // can zoom in.
        lineChart.setVisibleXRangeMinimum(ChartDataHelper.getChartSpacing(chartPeriod));
    }

    /**
     * Finds the entry at or before the left edge (DOWN) and at or after the right edge (UP) and
     * shows their rates and dates. For example, a low of 1.20 and a high of 1.26 give a change of
     * 0.06 and a percent of 5. A non-positive lowRate leaves the percent at 0. Only a strictly
     * positive change is coloured green.
     */
    private void updateRateLabels() {
        float lowestVisibleX = lineChart.getLowestVisibleX();
        float highestVisibleX = lineChart.getHighestVisibleX();
        Entry lowEntry = chartData.getLineDataSet().getEntryForXValue(lowestVisibleX, Float.NaN, DataSet.Rounding.DOWN);
        Entry highEntry = chartData.getLineDataSet().getEntryForXValue(highestVisibleX, Float.NaN, DataSet.Rounding.UP);
        if (lowEntry != null) {
            lowRate = lowEntry.getY();
            lowTimestamp = chartData.getTimestamp().get((long) lowEntry.getX());
            lowRateText.setText(rateFormat.format(lowRate));
        }
        if (highEntry != null) {
            highRate = highEntry.getY();
            highTimestamp = chartData.getTimestamp().get((long) highEntry.getX());
            highRateText.setText(rateFormat.format(highRate));
        }
        float deltaRate = highRate - lowRate;
        float percentDifference = 0;
        if (lowRate > 0) {
            percentDifference = deltaRate / lowRate * 100;
        }
        currentRateText.setText(String.format(percentDifferenceText, percentFormat.format(percentDifference), rateFormat.format(deltaRate)));
        currentRateText.setTextColor(deltaRate > 0 ? colorGreen : colorRed );
        lowDateText.setText(dateFormat.format(lowTimestamp));
        highDateText.setText(dateFormat.format(highTimestamp));
    }

    /**
     * Reports the minimum and maximum over the visible window, unlike updateRateLabels, which
     * reports the edge values. For example, values 1.10, 1.15 and 1.08 give a low of 1.08 and a
     * high of 1.15, each rounded to the decimal setting before formatting. A negative index skips
     * the loop, leaving low at Float.MAX_VALUE and high at 0.
     */
    private void updateInfoTiles() {
        float lowestVisibleX = lineChart.getLowestVisibleX();
        float highestVisibleX = lineChart.getHighestVisibleX();

        Entry lowEntry = chartData.getLineDataSet().getEntryForXValue(lowestVisibleX, Float.NaN, DataSet.Rounding.DOWN);
        Entry highEntry = chartData.getLineDataSet().getEntryForXValue(highestVisibleX, Float.NaN, DataSet.Rounding.UP);

        float low = Float.MAX_VALUE;
        float high = 0;
        // Scans from lowEntry's index up to and including highEntry's index.
        int i = chartData.getLineDataSet().getEntryIndex(lowEntry);
        int n = chartData.getLineDataSet().getEntryIndex(highEntry);

        for (; i >= 0 && i <= n; i++) {
            Entry entry = chartData.getLineDataSet().getEntryForIndex(i);
            float value = entry.getY();
            if (value > high) {
                high = value;
            }
            if (value < low) {
                low = value;
            }
        }

        infoTileLowAmount.setText(rateFormat.format(GeneralUtils.roundDecimal(BigDecimal.valueOf(low), settingsProvider.getSettings().getDecimalPlaces())));
        infoTileHighAmount.setText(rateFormat.format(GeneralUtils.roundDecimal(BigDecimal.valueOf(high), settingsProvider.getSettings().getDecimalPlaces())));
        infoTileConversion.setText(String.format(conversionToText, toCurrencyCode, fromCurrencyCode));
    }

    /**
     * Removing the data makes the chart draw its no-data text, which is set here to the
     * same-currency message.
     */
    private void showSameCurrencyState() {
        lineChart.setData(null);
        infoTileLowAmount.setText("");
        infoTileHighAmount.setText("");
        lineChart.setNoDataText(errorSameCurrencies);
        lineChart.setNoDataTextColor(chartPrimary);
        lineChart.invalidate();
    }

    /**
     * Centres the bitmap horizontally: with a width of 1080 and a bitmap 1000 wide, it is drawn at
     * x=40. The height is returned so the caller can place the next bitmap below.
     */
    private int drawBitmapColumn(Canvas onCanvas, Bitmap fromBitmap, int topOffset, int width){
        int startPoint = (width - fromBitmap.getWidth()) / 2;
        onCanvas.drawBitmap(fromBitmap, startPoint, topOffset, null);
        return fromBitmap.getHeight();
    }

    /**
     * Shows the code as text and the flag as a left compound drawable sized by flagWidth.
     */
    private void setCurrencyButton(Button button, String code, String encodedFlag) {
        button.setText(code);
        button.setCompoundDrawablesWithIntrinsicBounds(BitmapUtils.createAvatarDrawable(getResources(), encodedFlag, flagWidth), null, null, null);
    }

    /**
     * Redraws the new period from loaded data without a request, with a 500 ms animation.
     */
    private void selectPeriod(ChartPeriods period) {
        applyPeriod(period);
        refreshChart();
        lineChart.animateX(500, Easing.EasingOption.EaseInOutSine);
    }

    /**
     * Turning the cache off and on discards any stale cache, so it is rebuilt from current content
     * on a white background. The returned bitmap belongs to the view's drawing cache.
     */
    private Bitmap captureViewBitmap(View viewWithData){
        viewWithData.setDrawingCacheEnabled(false);
        viewWithData.setDrawingCacheEnabled(true);
        viewWithData.setDrawingCacheBackgroundColor(colorWhite);
        viewWithData.buildDrawingCache();
        return viewWithData.getDrawingCache();
    }

    /**
     * Persists the period ordinal for initChart, updates the span and highlights the matching
     * button. getView must be non-null, so this can only run once the view exists.
     */
    private void applyPeriod(ChartPeriods period) {
        preferences.edit().putInt("charts_period_enum", period.ordinal()).apply();
        chartPeriod = period;
        visiblePeriodRange = ChartDataHelper.getPeriodYears(chartPeriod);
        int buttonId = ChartDataHelper.getPeriodButtonId(chartPeriod);
        Button selectedButton = getView().findViewById(buttonId);
        selectedButton.setTextColor(colorWhite);
        updatePeriodButtons(buttonId);
        ((ChartGestureTouchListener)lineChart.getOnTouchListener()).reset();
    }

    /**
     * Loading shows the error layout, which holds the progress bar, and then swaps its text for
     * the spinner. showErrorState runs first because it resets both to spinner hidden and text
     * shown. Not loading hides the spinner but leaves the layout's visibility to showErrorState.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            showErrorState(true);
        }
        connectionErrorProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        connectionErrorText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds the request from the current pair and visiblePeriodRange; results arrive through the
     * two view-model observers. The info tile amounts are blanked until the new data is shown.
     */
    private void fetchChartData() {
        inverted = false;
        chartViewModel.loadCharts(chartDataMapper.buildChartRequest(fromCurrencyCode, toCurrencyCode, visiblePeriodRange));
        setLoadingState(true);
        infoTileLowAmount.setText("");
        infoTileHighAmount.setText("");
    }

    /**
     * A new marker is attached on each update, built with settingsProvider so it formats values
     * per the current settings.
     */
    private void updateChartView() {
        lineChart.setData(chartData.getLineData());
        lineChart.invalidate();

        MPChartLineMarker marker = new MPChartLineMarker(getActivity(), R.layout.chart_marker, settingsProvider);
        lineChart.setMarker(marker);
    }

    /**
     * Hides the axis text, legend and description, draws dashed grid lines and a border, and caps
     * zoom at 4x horizontally. Vertical scaling is already turned off in initChart.
     */
    private void configureChartAppearance() {
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setViewPortOffsets(this.activityHorizontalMargin + 1, 0, this.activityHorizontalMargin + 1, 0);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        lineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        lineChart.getXAxis().enableGridDashedLine(20, 10, 0);
        lineChart.getAxisLeft().enableGridDashedLine(20, 10, 0);
        lineChart.getAxisRight().enableGridDashedLine(20, 10, 0);

        lineChart.getXAxis().setGridColor(chartGrid);
        lineChart.getAxisRight().setGridColor(chartGrid);
        lineChart.getAxisLeft().setGridColor(chartGrid);
        lineChart.getXAxis().setTextColor(chartTextColor);
        lineChart.getXAxis().setTextSize(0f);
        lineChart.getAxisLeft().setTextColor(chartTextColor);

        // Remove the right "y-axis" value labels and the "x-axis" date labels
        lineChart.getAxisRight().setDrawLabels(false);
        lineChart.getXAxis().setDrawLabels(false);

        // To remove the bottom description label
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(chartGrid);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.getViewPortHandler().setMaximumScaleX(4);
        lineChart.getViewPortHandler().setMaximumScaleY(2);
    }

    /**
     * Colours and selects only the button whose id matches; every other button becomes grey and
     * unselected.
     */
    private void updatePeriodButtons(int selectedButton) {
        oneDayButton.setTextColor(selectedButton == oneDayButton.getId() ? colorWhite : colorGrey);
        oneWeekButton.setTextColor(selectedButton == oneWeekButton.getId() ? colorWhite : colorGrey);
        oneMonthButton.setTextColor(selectedButton == oneMonthButton.getId() ? colorWhite : colorGrey);
        threeMonthButton.setTextColor(selectedButton == threeMonthButton.getId() ? colorWhite : colorGrey);
        oneYearButton.setTextColor(selectedButton == oneYearButton.getId() ? colorWhite : colorGrey);
        fiveYearButton.setTextColor(selectedButton == fiveYearButton.getId() ? colorWhite : colorGrey);
        tenYearButton.setTextColor(selectedButton == tenYearButton.getId() ? colorWhite : colorGrey);

        oneDayButton.setSelected(selectedButton == oneDayButton.getId());
        oneWeekButton.setSelected(selectedButton == oneWeekButton.getId());
        oneMonthButton.setSelected(selectedButton == oneMonthButton.getId());
        threeMonthButton.setSelected(selectedButton == threeMonthButton.getId());
        oneYearButton.setSelected(selectedButton == oneYearButton.getId());
        fiveYearButton.setSelected(selectedButton == fiveYearButton.getId());
        tenYearButton.setSelected(selectedButton == tenYearButton.getId());
    }

    /**
     * Switches between the error layout and the chart content, and resets the spinner to hidden
     * and the text to shown.
     */
    private void showErrorState(boolean hasError) {
        errorLayout.setVisibility(hasError ? View.VISIBLE : View.GONE);
        connectionErrorProgressBar.setVisibility(View.GONE);
        connectionErrorText.setVisibility(View.VISIBLE);
        lineChart.setVisibility(hasError ? View.GONE : View.VISIBLE);
        lowHighLayout.setVisibility(hasError ? View.GONE : View.VISIBLE);
        startEndLayout.setVisibility(hasError ? View.GONE : View.VISIBLE);
    }

    /**
     * With a data set already loaded, it re-derives entries for the current period and inverted
     * flag and updates everything immediately. Without one, it fetches only when the network is
     * connected, and otherwise does nothing.
     */
    public void refreshChart() {
        if (chartData.getLineDataSet() != null) {
            ChartDataHelper.loadChartEntries(chartPeriod, inverted, chartData, getActivity());
            updateChartView();
            updateInfoTiles();
            updateRateLabels();
            updateVisibleRange();
        } else if (GeneralUtils.isNetworkConnected(getContext())) {
            fetchChartData();
        }
    }
}
