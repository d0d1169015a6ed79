/*
 * Runs the currency converter screen: a list of currencies whose rates refresh through view
 * models, a countdown to the next automatic refresh, a calculator child fragment, comparison
 * bottom sheets, and a shake gesture that resets the base amount to one. onViewCreated wires it up
 * in a fixed order: view models and their observers, the list adapter, the Handler, the shake
 * sensor, then country tracking. A refresh starts in startRatesRefresh, and ratesObserver receives
 * the result. It either redraws the list or asks for metadata, which metadataObserver handles, and
 * then restarts the timer. The timer reaching zero calls startRatesRefresh again, and the
 * ratesLoading flag keeps requests from overlapping.
 */
package com.xe.currency.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.settings.location.UserCountryStore;

import com.google.android.material.snackbar.Snackbar;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.adapter.HomeCurrencyListAdapter;
import com.xe.currency.callbacks.AmountListener;
import com.xe.currency.callbacks.ConnectionChecker;
import com.xe.currency.callbacks.CurrencyListView;
import com.xe.currency.callbacks.LifecycleListener;
import com.xe.currency.callbacks.LoadStateListener;
import com.xe.currency.callbacks.PairSelectionListener;
import com.xe.currency.callbacks.RateUpdateListener;
import com.xe.currency.callbacks.RefreshStateListener;
import com.xe.currency.callbacks.TabSelectionListener;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.support.CurrencyLocator;
import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.ui.SwipeDragCallback;
import com.xe.currency.utils.ui.dialog.CurrencyCompareBottomSheet;
import com.xe.currency.utils.ui.dialog.CurrencyOptionsSheet;
import com.xe.currency.model.CurrencyListViewModel;
import com.xe.currency.model.MetadataViewModel;
import com.xe.currency.model.RateViewModel;
import com.xe.currency.model.RefreshTimerViewModel;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;
import com.xe.currency.viewmodel.factories.PreferencesViewModelFactory;
import com.xe.currencypro.R;
import com.xe.shared.utils.GeneralUtils;
import com.xe.shared.utils.LocalStorageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class CurrencyConverterFragment extends Fragment implements Handler.Callback, ConnectionChecker {

    private MetadataViewModel rateListViewModel;
    private CurrencyListViewModel currencyViewModel;
    private RefreshTimerViewModel timerViewModel;
    private RateViewModel ratesViewModel;
    private Handler handler;
    private HomeCurrencyListAdapter adapter;
    /**
     * Holds the last-updated id read when the adapter was built; refreshIfNeeded compares it with
     * the view model's current id to decide whether the list must be redrawn.
     */
    private String cachedCurrencyKey = "";
    /**
     * The observers and listeners below call these host callbacks without null checks, so the
     * hosting activity is expected to implement each interface.
     */
    private LoadStateListener loadingListener;
    private RefreshStateListener calculatorListener;
    private RateUpdateListener bottomSheetListener;
    private LifecycleListener recyclerListener;
    /**
     * Starts with one "*" entry and is passed unchanged into every metadata request built in
     * ratesObserver.
     */
    private ArrayList<String> currencyFilter=  new ArrayList<>(Collections.singletonList("*"));
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set true by startRatesRefresh and cleared by ratesObserver and metadataObserver; while it is
     * true, startRatesRefresh does nothing.
     */
    private boolean ratesLoading = false;
    /**
     * Only handleMessage changes it: each message adds 1000 and the value is capped at 60000.
     */
    private long elapsedMillis;
    /**
     * Passed to UiUtils.isShaking; 450 applies until registerSensor or the "shakeSensitivity"
     * setting replaces it with the user's value.
     */
    private int shakeThreshold = 450;
    /**
     * Set true when a sheet transaction is committed and cleared by onShow; it stops repeated row
     * events from stacking a second sheet on the first.
     */
    private Boolean compareSheetShowing = false;

    @Inject
    MetadataProvider metadataProvider;
    @Inject
    MetadataProcessor currencyListStore;
    @Inject
    AnalyticsProvider analyticsProvider;
    @Inject
    RateProcessor rateUpdater;
    @Inject
    DataSourceViewModelFactory rateListViewModelFactory;
    @Inject
    GatewayViewModelFactory ratesViewModelFactory;
    @Inject
    CurrencyListViewModelFactory currencyViewModelFactory;
    @Inject
    PreferencesViewModelFactory timerViewModelFactory;
    @Inject
    SettingsProvider settingsProvider;
    @Inject
    SharedPreferences prefs;
    @Inject
    UserCountryStore locationProvider;

    @BindView(R.id.currency_recycler_view)
    RecyclerView currencyRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rates_loading_spinner)
    ProgressBar ratesLoadingSpinner;
    @BindView(R.id.rates_timer_dummy)
    ProgressBar ratesTimerDummy;
    @BindView(R.id.rates_timer_textview)
    TextView ratesTimerTextView;
    @BindView(R.id.refresh_border)
    ProgressBar refreshBorder;
    @BindView(R.id.refresh_button)
    ImageView refreshButton;
    @BindView(R.id.last_updated_text)
    TextView lastUpdatedText;
    @BindDimen(R.dimen.padding_xx_large)
    int calculatorBottomPaddingXXLarge;
    @BindString(R.string.error_loading_rates)
    String errorLoadingRates;
    @BindString(R.string.dismiss)
    String dismiss;
    @BindString(R.string.updated_timestamp)
    String updatedTimestampString;
    @BindString(R.string.cannot_connect_error)
    String connectionError;
    @BindString(R.string.latest_rates)
    String latestRates;
    @BindString(R.string.dismiss)
    String dismissMessage;
    @BindString(R.string.base_currency_title)
    String baseCurrencyTitle;
    @BindString(R.string.undo_snackbar_message)
    String undoSnackbarMessage;
    @BindString(R.string.undo_snackbar_button_message)
    String undoSnackbarButtonMessage;

    /**
     * Finishes a rate load in one of two ways, and both end by telling the host, hiding the
     * spinner and clearing ratesLoading. On success, if no metadata version changed the list is
     * just redrawn; otherwise metadata is requested and metadataObserver redraws later. On failure
     * an error dialog is shown, the countdown is hidden and the manual refresh button appears.
     */
    private Observer<RateResponse> ratesObserver = new Observer<RateResponse>() {
        @Override
        public void onChanged(RateResponse response) {
            if (response != null && response.getError() == null) {
                // Compares the response against the stored metadata versions; a non-empty result
                // means the stored currency details are out of date for those versions.
                ArrayList<String> changedVersions = rateUpdater.findChangedVersions(response, metadataProvider.getMetadataVersions());
                if (changedVersions.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    rateListViewModel.loadMetadata(currencyListStore.buildMetadataRequest(changedVersions, currencyFilter));
                }
                // With live updates on, a new countdown starts; with them off, only the start time
                // is recorded, so a later isRefreshAvailable check can measure from this load.
                if (settingsProvider.getSettings().isLiveUpdateEnabled()) {
                    timerViewModel.startTimer();
                } else {
                    timerViewModel.setStartTime(System.currentTimeMillis());
                }
                updateLastUpdated();
                LocalStorageUtils.deleteOldCurrencyFiles(getActivity(), prefs);
                UiUtils.updateSmallWidgets(getActivity(), true);
            } else {
                // Passes the response's error when there is one, and null when the response itself
                // is null.
                AnalyticsFactory.showErrorDialog((response != null && response.getError() != null) ? response.getError() : null, getActivity(), getView(), errorLoadingRates);
                setProgressVisible(false);
                setRefreshVisible(true);
            }
            // Runs after both branches, so a failed load releases the loading state as fully as a
            // successful one.
            loadingListener.onLoadFinished();
            ratesLoadingSpinner.setVisibility(View.GONE);
            ratesLoading = false;
        }
    };

    /**
     * Receives the keys of the settings that changed and tests each key separately, so one event
     * can set off several reactions. For example, ["decimals_seek", "update_toggle"] with live
     * updates on sets new decimal places, redraws, reloads rates and refreshes the timestamp row.
     */
    private Observer<List<String>> settingsObserver = new Observer<List<String>>() {
        @Override
        public void onChanged(List<String> s) {
            if (s != null) {
                if (s.contains("decimals_seek") && adapter != null) {
                    adapter.setDecimalPlaces(settingsProvider.getSettings().getDecimalPlaces());
                    adapter.notifyDataSetChanged();
                }
                if (s.contains("update_toggle")) {
                    if (settingsProvider.getSettings().isLiveUpdateEnabled()) {
                        // Loads rates directly rather than through startRatesRefresh, so the
                        // ratesLoading guard and spinner are not involved here.
                        ratesViewModel.loadRates(rateUpdater.buildRateRequest());
                    } else {
                        timerViewModel.stopTimer();
                    }
                    updateLastUpdated();
                }
                // Acts only when the key is present and the setting is now enabled; switching
                // pin-to-top off does not move anything.
                if (s.contains("Pin To Top") && settingsProvider.getSettings().isPinToTopEnabled() && adapter != null) {
                    adapter.moveBaseCurrencyToTop();
                }
                if (s.contains("shakeSensitivity")) {
                    shakeThreshold = settingsProvider.getSettings().getShakeSensitivity();
                }
                if (s.contains("conversionDetails")) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Second stage of a refresh that found changed metadata versions: success redraws the list,
     * failure shows a dismissible snackbar, and either way ratesLoading is cleared.
     */
    private Observer<MetadataResponse> metadataObserver = new Observer<MetadataResponse>() {
        @Override
        public void onChanged(MetadataResponse metadataResponse) {
            if (metadataResponse != null && metadataResponse.getError() == null) {
                adapter.notifyDataSetChanged();
            } else {
                UiUtils.showSnackbar(getView(), errorLoadingRates, dismiss);
            }
            ratesLoading = false;
        }
    };

    /**
     * Each emission carries the seconds left; the display is updated on every tick, and 0 starts a
     * rate refresh.
     */
    private Observer<Long> timerObserver = seconds -> {
        if (seconds != null) {
            updateTimer(seconds);
            if (seconds == 0L) {
                startRatesRefresh();
            }
        }
    };

    /**
     * Given to the calculator fragment. onCurrencyChanged overrides the adapter's amount currency.
     * onAmountChanged restores the list to full height, which opening the calculator shrinks,
     * stores the new base amount and shows the floating button again.
     */
    private AmountListener currencyClickListener = new AmountListener() {
        @Override
        public void onCurrencyChanged(String currencyCode) {
            adapter.setAmountOverride(currencyCode);
        }

        @Override
        public void onAmountChanged(BigDecimal amount) {
            ViewGroup.LayoutParams params = currencyRecyclerView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            currencyRecyclerView.setLayoutParams(params);
            currencyViewModel.setBaseAmount(amount);
            recyclerListener.showFloatingButton();
        }
    };

    /**
     * Opens the calculator only when one is not already visible. It adds the fragment to the child
     * back stack under "calculator_fragment_tag", so closeCalculator can find it and pop it, and
     * shrinks the list to its content with no padding.
     */
    private PairSelectionListener calculatorOpenListener = new PairSelectionListener() {
        @Override
        public void onPairSelected(String sourceCurrency, String targetCurrency) {
            if (!isCalculatorOpen()){
                CalculatorFragment calculatorFragment = new CalculatorFragment();
                calculatorFragment.stripSeparators(sourceCurrency, targetCurrency);
                calculatorFragment.setCalculatorListener(currencyClickListener);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.calculator_holder, calculatorFragment, "calculator_fragment_tag");
                transaction.addToBackStack(null);
                transaction.commit();

                adapter.setHighlighted(true);
                calculatorListener.showLoading();

                ViewGroup.LayoutParams params = currencyRecyclerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                currencyRecyclerView.setLayoutParams(params);
                currencyRecyclerView.setPadding(0, 0, 0, 0);
                recyclerListener.hideFloatingButton();
            }
        }
    };

    /**
     * Chooses the sheet to show for a tapped row. CurrencyCompareBottomSheet is used when
     * UiUtils.isBlockedValue accepts the country code and the code is not "GB"; otherwise
     * CurrencyOptionsSheet receives the two currency codes. Both are added through
     * getFragmentManager, not the child manager.
     */
    private CurrencyListView compareListener = new CurrencyListView() {
        @Override
        public void onShow() {
            compareSheetShowing = false;
        }

        @Override
        public void onCurrencyUpdated(CurrencyListInfo targetInfo, Double listRate, Double convertedRate) {
            // Needs both a base currency and a target, and no sheet already flagged; any other
            // case falls through to the close branch below.
            if (currencyViewModel.getBaseInfo() != null && targetInfo != null && !compareSheetShowing) {
                compareSheetShowing = true;
                FragmentTransaction transaction;
                if (UiUtils.isBlockedValue(locationProvider.getCountryCode()) && !TextUtils.equals(locationProvider.getCountryCode(), "GB")){
                    CurrencyCompareBottomSheet sheet = new CurrencyCompareBottomSheet(
                            currencyViewModel.getBaseInfo(), targetInfo, listRate, convertedRate, bottomSheetListener, this);
                    transaction = getFragmentManager().beginTransaction();
                    transaction.add(sheet, "non_xemt_bottom_sheet_tag");
                } else{
                    CurrencyOptionsSheet optionsSheet = new CurrencyOptionsSheet(
                            currencyViewModel.getBaseInfo().getCurrencyMetadata().getCurrencyCode(),
                            targetInfo.getCurrencyMetadata().getCurrencyCode(),
                            bottomSheetListener, this);
                    transaction = getFragmentManager().beginTransaction();
                    transaction.add(optionsSheet, "trc_bottom_sheet_fragment_tag");
                }
                transaction.commit();
            } else if (compareSheetShowing && (getFragmentManager().findFragmentByTag("non_xemt_bottom_sheet_tag") != null || getFragmentManager().findFragmentByTag("trc_bottom_sheet_fragment_tag") != null)) {
                // A sheet is already open: close it instead of opening another one
                Fragment openSheet = getFragmentManager().findFragmentByTag("non_xemt_bottom_sheet_tag");
                // Looks under the first tag and falls back to the second, since either kind of
                // sheet may be the one open.
                if (openSheet == null) {
                    openSheet = getFragmentManager().findFragmentByTag("trc_bottom_sheet_fragment_tag");
                }
                getFragmentManager().beginTransaction().remove(openSheet).commit();
                onShow();
            }
        }

        @Override
        public void onHide() {
            // Returns the list to its first row when a sheet is hidden.
            layoutManager.scrollToPosition(0);
        }
    };

    /**
     * A shake resets the base amount to one and refreshes the rows. Nothing happens when the
     * calculator is open or the amount already equals one.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override

        public void onSensorChanged(SensorEvent event) {
            if (UiUtils.isShaking(event, shakeThreshold)) {
                // compareTo ignores scale, so an amount of 1.00 counts as equal to BigDecimal.ONE
                // and a shake leaves it alone, whereas equals would treat them as different.
                if (currencyViewModel.getBaseAmount().compareTo(BigDecimal.ONE) != 0 && !isCalculatorOpen()){
                    currencyViewModel.setBaseAmount(BigDecimal.ONE);
                    adapter.refreshRows();
                }
            }
        }
    };

    /**
     * Shows a long snackbar whose action puts currencyCode back at its old position and starts a
     * refresh so that row gets a rate.
     */
    private TabSelectionListener undoListener = new TabSelectionListener() {
        @Override
        public void onTabSelected(String currencyCode, int position) {
            UiUtils.showSnackbarWithAction(getView(), String.format(undoSnackbarMessage, currencyCode),
                    undoSnackbarButtonMessage, Snackbar.LENGTH_LONG, view -> {
                        adapter.addCurrency(currencyCode, position);
                        startRatesRefresh();
                    });
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_converter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only request code 1004 with RESULT_OK is handled; the chosen code is read from the
     * "selected_currency" extra and passed to the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            adapter.selectCurrency(data.getStringExtra("selected_currency"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Injection runs here, before onViewCreated, because every setup step there reads injected
     * providers and factories.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
        // Each host listener stays null unless getActivity() implements that interface.
        if (getActivity() instanceof LoadStateListener) {
            loadingListener = (LoadStateListener) getActivity();
        }
        if (getActivity() instanceof RefreshStateListener) {
            calculatorListener = (RefreshStateListener) getActivity();
        }
        if (getActivity() instanceof RateUpdateListener) {
            bottomSheetListener = (RateUpdateListener) getActivity();
        }
        if (getActivity() instanceof LifecycleListener) {
            recyclerListener = (LifecycleListener) getActivity();
        }
    }

    /**
     * The order matters: setupRecyclerView needs currencyViewModel from setupViewModels, and
     * setupConverterView creates the Handler that onPause later clears.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupViewModels();
        setupRecyclerView();
        setupConverterView();
        registerSensor();
        loadCurrencyData();
    }

    /**
     * Hiding closes any open calculator and stops listening for shakes; showing listens again and
     * may record the tutorial as seen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            recyclerListener.hideFloatingButton();
            if(isCalculatorOpen()) {
                closeCalculator();
            }
            unregisterSensor();
        } else {
            registerSensor();
            markTutorialShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
        registerSensor();
        markTutorialShown();
    }

    /**
     * Drops pending countdown messages so none reach handleMessage while the fragment is paused.
     */
    @Override
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        unregisterSensor();
        super.onPause();
    }

    /**
     * Returns at once if a load is in progress. Otherwise it hides the live countdown or the
     * manual refresh button, depending on the mode, and shows the spinner that ratesObserver hides
     * again.
     */
    private void startRatesRefresh() {
        if (!ratesLoading) {
            if (settingsProvider.getSettings().isLiveUpdateEnabled()) {
                ratesTimerDummy.setVisibility(View.INVISIBLE);
                setProgressVisible(false);
            } else {
                refreshButton.setVisibility(View.INVISIBLE);
            }
            ratesLoadingSpinner.setVisibility(View.VISIBLE);
            ratesLoading = true;
            ratesViewModel.loadRates(rateUpdater.buildRateRequest());
        }
    }

    /**
     * Listens only when shake is enabled, and rereads the sensitivity each time so a changed
     * setting takes effect on the next registration.
     */
    private void registerSensor() {
        if (settingsProvider.getSettings().isShakeEnabled()){
            shakeThreshold = settingsProvider.getSettings().getShakeSensitivity();
            SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Writes the timestamp of the current rates, then sets the controls. Live and online:
     * countdown shown, refresh button hidden. Live and offline: countdown hidden, refresh button
     * shown. Live off: refresh button shown and countdown hidden, whatever the network state.
     */
    private void updateLastUpdated() {
        lastUpdatedText.setText(String.format(updatedTimestampString, GeneralUtils.getDateTimeFormat().format(new Date(currencyViewModel.getTmiTimestamp()))));
        ratesTimerDummy.setVisibility(settingsProvider.getSettings().isLiveUpdateEnabled() ? View.VISIBLE : View.INVISIBLE);
        setRefreshVisible(!settingsProvider.getSettings().isLiveUpdateEnabled() || !GeneralUtils.isNetworkConnected(getActivity()));
        setProgressVisible(settingsProvider.getSettings().isLiveUpdateEnabled() && GeneralUtils.isNetworkConnected(getActivity()));
    }

    /**
     * The adapter gets the calculator, compare and undo listeners, and SwipeDragCallback links
     * swipe and drag gestures on the rows to the same adapter.
     */
    private void setupRecyclerView() {
        cachedCurrencyKey = currencyViewModel.getLastUpdatedId();
        adapter = new HomeCurrencyListAdapter(getActivity(), currencyViewModel, metadataProvider, settingsProvider,
                analyticsProvider, calculatorOpenListener, compareListener, undoListener);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new SwipeDragCallback(getContext(), adapter));
        itemTouchHelper.attachToRecyclerView(currencyRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());

        currencyRecyclerView.setLayoutManager(layoutManager);
        currencyRecyclerView.getItemAnimator().setChangeDuration(0L);
        currencyRecyclerView.setAdapter(adapter);
    }

    /**
     * The Handler uses this fragment as its callback, so countdown messages are handled by
     * handleMessage.
     */
    private void setupConverterView() {
        analyticsProvider.trackView("Converter", null);
        handler = new Handler(this);
        updateLastUpdated();
        currencyRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void unregisterSensor() {
        ((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorListener);
    }

    /**
     * Observers are bound to the fragment's lifecycle. When live updates are on and the network is
     * up, rates load at once if a refresh is due; otherwise the existing countdown resumes. The
     * settings observer is attached last, after that initial choice.
     */
    private void setupViewModels() {
        ratesViewModel = ViewModelProviders.of(this, ratesViewModelFactory).get(RateViewModel.class);
        ratesViewModel.getRate().observe(this, ratesObserver);

        rateListViewModel = ViewModelProviders.of(this, rateListViewModelFactory).get(MetadataViewModel.class);
        rateListViewModel.getMetadata().observe(this, metadataObserver);

        timerViewModel = ViewModelProviders.of(this, timerViewModelFactory).get(RefreshTimerViewModel.class);
        timerViewModel.getSecondsRemaining().observe(this, timerObserver);

        currencyViewModel = ViewModelProviders.of(this, currencyViewModelFactory).get(CurrencyListViewModel.class);
        // Currencies added from location or a notification go in before the first refresh, so it
        // asks for their rates too.
        saveLocationCurrency();
        restoreGeneralCurrencies();

        if (settingsProvider.getSettings().isLiveUpdateEnabled() && GeneralUtils.isNetworkConnected(getActivity())) {
            if (timerViewModel.isRefreshAvailable()) {
                startRatesRefresh();
            } else {
                timerViewModel.startTimer();
            }
        }
        settingsProvider.getSettingsChanged().observe(this, settingsObserver);
    }

    public boolean isCalculatorOpen() {
        // The calculator counts as open only when it is found under its tag through the
        // converter's getChildFragmentManager() and isVisible() returns true.
        CurrencyConverterFragment converter = (CurrencyConverterFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("converter_fragment_tag");
        CalculatorFragment calculator = (CalculatorFragment) converter.getChildFragmentManager()
                .findFragmentByTag("calculator_fragment_tag");
        return calculator != null && calculator.isVisible();
    }

    /**
     * Trims a trailing operator before popping the calculator and gives back the bottom padding
     * removed when it opened. The adapter leaves calculator mode and is unhighlighted even when no
     * calculator was visible.
     */
    public void closeCalculator(){
        CalculatorFragment calculatorFragment = (CalculatorFragment) getChildFragmentManager().findFragmentByTag("calculator_fragment_tag");
        if (calculatorFragment != null && calculatorFragment.isVisible()) {
            calculatorFragment.trimTrailingOperator();
            getChildFragmentManager().popBackStack();
            currencyRecyclerView.setPadding(0, 0, 0, calculatorBottomPaddingXXLarge);
        }
        adapter.exitCalculatorMode();
        adapter.setHighlighted(false);
    }

    /**
     * Passes the stored country code to the view model before it tracks the currency preferences.
     */
    private void loadCurrencyData() {
        currencyViewModel.setCountry(locationProvider.getCountryCode());
        currencyViewModel.trackCurrencyPreferences();
    }

    /**
     * Only message 1000 is handled, and true is returned for it; any other message returns false.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                // Counts down the seconds left of a one-minute window
                elapsedMillis += 1000L;
                // Example: at 59000 the next tick makes 60000, so secondsLeft is 0, the countdown
                // hides and no further message is sent. A value that would pass 60000 is held
                // there.
                elapsedMillis = elapsedMillis > 60000L ? 60000L : elapsedMillis;
                final int secondsLeft = (int) (60L - elapsedMillis / 1000L);
                ratesTimerTextView.setText(String.format(Locale.US, "%d", secondsLeft));
                setProgressVisible(secondsLeft > 0);
                if (secondsLeft > 0) {
                    // Each message schedules the next one a second later, so the countdown runs
                    // until secondsLeft reaches 0. onPause removes any pending messages.
                    handler.sendEmptyMessageDelayed(1000, 1000L);
                } else {
                    handler.removeMessages(1000);
                }
                return true;
        }
        return false;
    }

    /**
     * In live mode, animates the progress bar from seconds down to 0 over seconds × 1000 ms at a
     * constant rate; for example, 30 runs for 30000 ms. It also shows the number.
     */
    private void updateTimer(long seconds) {
        if (settingsProvider.getSettings().isLiveUpdateEnabled()) {
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", (int) seconds, 0);
            animation.setDuration(seconds * 1000L);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
            ratesTimerTextView.setText(String.format(Locale.US, "%d", (int) seconds));
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden countdown takes no layout space.
     */
    private void setProgressVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        ratesTimerTextView.setVisibility(visibility);
    }

    private void setRefreshVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        refreshButton.setVisibility(visibility);
        refreshBorder.setVisibility(visibility);
    }

    /**
     * Closes an open calculator, tells the host to retry and hide its loading state, and reports
     * true; with no calculator open it does nothing and returns false.
     */
    @Override
    public boolean isAvailable() {
        if (isCalculatorOpen()) {
            closeCalculator();
            loadingListener.onRetry();
            calculatorListener.hideLoading();
            return true;
        }
        return false;
    }

    /**
     * Redraws when the view model's last-updated id differs from the one captured at setup, and
     * refreshes when any row still lacks a rate.
     */
    private void refreshIfNeeded() {
        if (!cachedCurrencyKey.equals(currencyViewModel.getLastUpdatedId())) {
            adapter.notifyDataSetChanged();
        }
        if (hasMissingRates()) {
            startRatesRefresh();
        }
    }

    /**
     * Keeps at most one location-derived currency, recorded under "location_temp_currency". If the
     * location's currency matches the recorded one or is already listed, nothing changes.
     * Otherwise it replaces the recorded one: with "EUR" recorded and the location now giving an
     * unlisted "USD", EUR is removed, USD appended and recorded. With no location currency, the
     * recorded one is removed and the preference is cleared.
     */
    private void saveLocationCurrency() {
        String tempCurrency = prefs.getString("location_temp_currency", null);
        List<String> userCurrencies = currencyViewModel.getCurrencyList();
        final String currencyToAdd = locationProvider.getLocation() != null ?
                CurrencyLocator.getCurrencyForLocation(getActivity(),
                        locationProvider.getLocation()) : null;

        if (currencyToAdd != null) {
            if (GeneralUtils.areEqual(tempCurrency, currencyToAdd) ||
                    currencyViewModel.getCurrencyPosition(currencyToAdd) != -1) {
                return;
            }

            if (tempCurrency != null) {
                userCurrencies.remove(tempCurrency);
            }
            userCurrencies.add(currencyToAdd);
            currencyListStore.addCurrencies(userCurrencies);
            prefs.edit().putString("location_temp_currency", currencyToAdd).apply();
        } else if (tempCurrency != null){
            userCurrencies.remove(tempCurrency);
            currencyListStore.addCurrencies(userCurrencies);
            prefs.edit().putString("location_temp_currency", null).apply();
        }
    }

    /**
     * The preference holds codes joined by "-"; each code not already listed is appended in order.
     * With "AUD-CAD" and CAD already present, only AUD is added. The preference itself is left as
     * it is.
     */
    private void restoreGeneralCurrencies() {
        if (!prefs.getString("general_temp_currency", "").isEmpty()) {
            List<String> userCurrencies = currencyViewModel.getCurrencyList();
            String[] tempCurrency = prefs.getString("general_temp_currency", "").split("-");
            for(String currency : tempCurrency){
                if(!userCurrencies.contains(currency)){
                    userCurrencies.add(currency);
                }
            }
            currencyListStore.addCurrencies(userCurrencies);
        }
    }

    private void markTutorialShown() {
        // Writes version 1 only when it is not already stored and isVisible() returns true.
        if (prefs.getInt("inapp_tutorial_version", 0) != 1 && isVisible() ) {
            prefs.edit().putInt("inapp_tutorial_version", 1).apply();
        }
    }

    /**
     * Wired to the refresh button by the binding class. The analytics event is logged first, on
     * every tap. Offline shows a connection error; a refresh starts if the timer allows one or a
     * row lacks a rate; otherwise a snackbar reports the rates are current.
     */
    public void onRefreshClicked() {
        Map<String, Object> map = new HashMap<>();
        map.put("pull down", null);
        analyticsProvider.trackEvent("manual rate refresh", map);
        if (!GeneralUtils.isNetworkConnected(getActivity())) {
            UiUtils.showSnackbar(getView(), connectionError, dismissMessage);
        } else if (timerViewModel.isRefreshAvailable() || hasMissingRates()) {
            startRatesRefresh();
        } else {
            UiUtils.showSnackbar(getView(), latestRates, dismissMessage);
        }
    }

    /**
     * Returns true at the first row with a null rate; an empty list returns false.
     */
    private boolean hasMissingRates() {
        for (CurrencyListInfo info : currencyViewModel.getCurrencyListInfoList()) {
            if (info.getRate() == null) {
                return true;
            }
        }
        return false;
    }
}
