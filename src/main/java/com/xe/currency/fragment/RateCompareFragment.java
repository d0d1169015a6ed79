/*
 * Lets the user compare the rate implied by two entered amounts against a historic mid-market rate
 * for a chosen currency pair and transaction time. Currency buttons launch a selector activity
 * whose result updates the codes. Amount fields open a child calculator fragment whose listener
 * writes the amounts back, and the date field chains a date picker into a time picker. Each change
 * of pair or time calls requestHistoricRate, which feeds either rates built from stored data or a
 * network request into the shared view model; its observer stores the response and refreshes the
 * mid-market and cost text. The selected codes persist in shared preferences, and the injection
 * and formatters set up in onAttach must exist before onViewCreated builds the views.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.callbacks.AmountListener;
import com.xe.currency.callbacks.ConnectionChecker;
import com.xe.currency.callbacks.LoadStateListener;
import com.xe.currency.callbacks.PairSelectionListener;
import com.xe.currency.callbacks.RefreshStateListener;
import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currency.support.CalendarUtils;
import com.xe.currency.support.CircularRevealExtras;
import com.xe.currency.support.UiUtils;
import com.xe.currency.conversion.CurrencyHelper;
import com.xe.currency.utils.ui.FirstVisibleFragment;
import com.xe.currency.model.HistoricRateViewModel;
import com.xe.currency.viewmodel.factories.ServiceViewModelFactory;
import com.xe.currencypro.R;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyTextUtils;
import com.xe.shared.utils.GeneralUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Rate Compare Fragment compares a transaction rate against the historic mid market rate for the provided currency pair.
 */
public class RateCompareFragment extends FirstVisibleFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ConnectionChecker {
    // Butterknife Bindings
    Button fromButton;
    Button toButton;
    EditText transactionDateText;
    EditText fromAmountText;
    EditText toAmountText;
    /**
     * The spinner and text inside the error panel are swapped by retryHistoricRateRequest and
     * swapped back by historicRateObserver.
     */
    ProgressBar connectionErrorProgressBar;
    TextView connectionErrorText;
    View errorContent;
    ConstraintLayout mainContent;
    TextView yourCostText;
    TextView yourTransactionRateText;
    /**
     * midmarketRateText and closestAvailableTextView are written only by updateMidmarketRate.
     */
    TextView midmarketRateText;
    TextView closestAvailableTextView;

    // Required String resources
    String invalidAmountString;
    /**
     * These strings serve as snackbar, error and format texts. rateFormatString takes the from
     * code, the rate and the to code, and costFormatString takes the percentage, the cost and a
     * space-prefixed currency code.
     */
    String dateInFutureError;
    String errorSameCurrencies;
    String connectionError;
    String errorLoadingHistoricRates;
    String closestAvailableString;
    String costFormatString;
    String rateFormatString;
    String fromCurrencyTitle;
    String toCurrencyTitle;
    String dismissString;
    String noRateAvailable;
    String loadingString;

    // Selected currencies and amounts
    private String fromCode;
    private String toCode;
    /**
     * Both amounts start at zero in initDates and are replaced by calculator results.
     * updateAmountText calls setScale on them, so they must be non-null before any field refresh.
     */
    private BigDecimal fromAmount;
    private BigDecimal toAmount;

    /**
     * Symbol image spans rebuilt by updateCurrencyButton. The from span and the white to span are
     * drawn in the amount fields, and the black to span in the cost text. Each is null when the
     * encoded symbol map has no entry for the code.
     */
    private ImageSpan fromAmountSymbolSpan;
    private ImageSpan toAmountWhiteSymbolSpan;
    private ImageSpan toAmountBlackSymbolSpan;

    /**
     * Cyan tints the amount field currently being edited by the calculator, white restores it
     * afterwards, and black tints the symbol inside the cost text.
     */
    int colorCyan;
    int colorBlack;
    int colorWhite;
    /**
     * Size handed to BitmapUtils.createAvatarDrawable for the flag on each currency button.
     */
    float flagWidth;
    float editTextSymbolWidth;
    float amountSymbolWidth;

    // The edit text field that has focus
    private EditText focusedAmountField = null;

    /**
     * The moment the rate is requested for. Seconds are zeroed in initDates and onTimeSet, and
     * requestHistoricRate sends its millisecond value.
     */
    private Calendar transactionDate;
    // Used for storing the user selected date until the user selects the time.
    private Calendar selectedDateTime;
    /**
     * Non-null only while a date picker is open, so repeated taps on the date field do not stack
     * dialogs. It is cleared on cancel and in onDateSet.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Created in onAttach. rateDecimalFormat follows the user's decimal-places setting and is
     * rebuilt when that setting changes, while costDecimalFormat uses the default format for the
     * percentage.
     */
    private DateFormat dateFormat;
    private DecimalFormat rateDecimalFormat;
    private DecimalFormat costDecimalFormat;

    // DI Bindings
    SettingsProvider settingsProvider;
    /**
     * Filled by the injection call in onAttach and null before it runs.
     */
    CurrencyListProvider currencyListProvider;
    MetadataProvider metadataProvider;
    AnalyticsProvider analyticsProvider;
    HistoricRatesProvider historicRatesProvider;
    ServiceViewModelFactory viewModelFactory;
    HistoricRateProcessor rateRequestHelper;
    SharedPreferences sharedPreferences;

    /**
     * Obtained from the activity's ViewModelProvider, so the instance lives as long as the
     * activity rather than this fragment's view.
     */
    private HistoricRateViewModel rateViewModel;
    /**
     * Optional host callbacks, set only when the activity implements the matching interface; every
     * use is null-checked.
     */
    private LoadStateListener calculatorHost;
    private RefreshStateListener calculatorVisibilityListener;
    /**
     * Holds the view-tracking call when onFirstVisible runs before injection has set
     * analyticsProvider. onAttach runs it after injection and then clears it.
     */
    private Runnable pendingTrackingAction;

    /**
     * Receives historic rate responses from the view model, whether they came from the network or
     * were built from stored rates in requestHistoricRate. A null response counts as an error, and
     * getError is called only on a non-null one.
     */
    private final Observer<HistoricRateResponse> historicRateObserver = historicRateInfo -> {
        boolean hasError = historicRateInfo == null || historicRateInfo.getError() != null;
        // Show the error dialog.
        if (hasError) {
            AnalyticsFactory.showErrorDialog(historicRateInfo == null ? null : historicRateInfo.getError(), getActivity(), getView(),
                    errorLoadingHistoricRates);
        } else {
            // The response is stored before the text refreshes at the end of this observer run.
            rateRequestHelper.storeHistoricRate(historicRateInfo);
        }
        // Returns the error panel to its idle state, undoing retryHistoricRateRequest. The
        // observer then shows either the main content or the error panel, depending on the result.
        connectionErrorProgressBar.setVisibility(View.GONE);
        connectionErrorText.setVisibility(View.VISIBLE);
        mainContent.setVisibility(hasError ? View.GONE : View.VISIBLE);
        errorContent.setVisibility(hasError ? View.VISIBLE : View.GONE);
        // Update the midmarket rate text based on the response.
        showDefaultMidmarketRate(hasError);
        updateRateDisplay();
    };
    private final Observer<List<String>> settingsChangedObserver = keys -> {
        // Reacts only to a change of the decimals_seek setting, and only once initViews has set
        // both codes, because the refreshes below compare and format them.
        if (keys != null && keys.contains("decimals_seek") && fromCode != null && toCode != null) {
            rateDecimalFormat = GeneralUtils.getGroupedDecimalFormat(
                    settingsProvider.getSettings().getDecimalPlaces());
            updateRateDisplay();
            // Passing false lets the stored rate be shown if it belongs to the current pair;
            // otherwise updateMidmarketRate falls back to the no-rate text.
            showDefaultMidmarketRate(false);
            updateAmountText(fromAmountText);
            updateAmountText(toAmountText);
        }
    };
    /**
     * Receives results from the calculator opened by amountFieldListener. Both callbacks act on
     * focusedAmountField and do nothing once it is null.
     */
    private final AmountListener calculatorResultListener = new AmountListener() {
        @Override
        public void onCurrencyChanged(String currencyCode) {
            if (focusedAmountField != null) {
                focusedAmountField.setText(currencyCode);
            }
        }

        @Override
        public void onAmountChanged(BigDecimal amount) {
            if (focusedAmountField != null) {
                // The field id decides which amount receives the result. Any other id leaves both
                // amounts unchanged but still refreshes that field.
                switch (focusedAmountField.getId()) {
                    case R.id.from_amount:
                        fromAmount = amount;
                        break;
                    case R.id.to_amount:
                        toAmount = amount;
                        break;
                }

                updateAmountText(focusedAmountField);
                focusedAmountField.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
                // Clearing the focus ends the edit, so a later callback cannot overwrite an
                // amount. A later tap on the same field opens the calculator again, because
                // selectAmountField compares the tapped field against this one.
                focusedAmountField = null;
                updateRateDisplay();
            }
        }
    };
    /**
     * Opens the calculator for the tapped field. It notifies the host callbacks and adds a
     * CalculatorFragment into calculator_holder, under the tag that isCalculatorShowing and
     * dismissCalculator look up.
     */
    private final PairSelectionListener amountFieldListener = new PairSelectionListener() {
        @Override
        public void onPairSelected(String amount, String currencyCode) {
            // Prevents a second calculator from being stacked over a visible one.
            if (isCalculatorShowing()) {
                return;
            }

            if (calculatorHost != null) {
                calculatorHost.onLoadStarted();
            }
            if (calculatorVisibilityListener != null) {
                calculatorVisibilityListener.showLoading();
            }

            CalculatorFragment calculatorFragment = new CalculatorFragment();
            calculatorFragment.stripSeparators(amount, currencyCode);
            calculatorFragment.setCalculatorListener(calculatorResultListener);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.calculator_holder, calculatorFragment, "calculator_fragment_tag");
            // The back stack entry is what popBackStack in dismissCalculator removes.
            transaction.addToBackStack((String) null);
            transaction.commit();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_rate_compare, container, false);
        // ButterKnife binds this fragment's annotated members to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the selector launched in currencySelectorButtonClicked: request
        // code 1000 belongs to the from button and 1001 to the to button. Any other code leaves
        // the pair unchanged but still triggers a rate request. Cancelled results, or results
        // without selected_currency, change nothing.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("selected_currency")) {
            String selectedCurrencyCode = data.getStringExtra("selected_currency");
            String flagMaskType = metadataProvider.getEncodedFlags().get(selectedCurrencyCode);
            switch (requestCode) {
                case 1000:
                    // The span is rebuilt and the code assigned before updateAmountText, which
                    // reads both. The new code is then persisted, so initViews and onHiddenChanged
                    // restore it.
                    updateCurrencyButton(fromButton, selectedCurrencyCode, flagMaskType);
                    fromCode = selectedCurrencyCode;
                    updateAmountText(fromAmountText);
                    sharedPreferences.edit().putString("rate_compare_from_code", fromCode).apply();
                    break;
                case 1001:
                    updateCurrencyButton(toButton, selectedCurrencyCode, flagMaskType);
                    toCode = selectedCurrencyCode;
                    updateAmountText(toAmountText);
                    sharedPreferences.edit().putString("rate_compare_to_code", toCode).apply();
                    break;
            }
            requestHistoricRate();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

        // Runs a tracking call that onFirstVisible deferred, now that analyticsProvider is set.
        if (pendingTrackingAction != null) {
            pendingTrackingAction.run();
            pendingTrackingAction = null;
        }

        if (getActivity() instanceof LoadStateListener) {
            calculatorHost = (LoadStateListener) getActivity();
        }
        if (getActivity() instanceof RefreshStateListener) {
            calculatorVisibilityListener = (RefreshStateListener) getActivity();
        }

        // Init formatters
        dateFormat = GeneralUtils.getDateTimeFormat();
        // The formatters are built at attach time, and initViews and both observers rely on them
        // already existing.
        rateDecimalFormat = GeneralUtils.getGroupedDecimalFormat(settingsProvider.getSettings().getDecimalPlaces());
        costDecimalFormat = GeneralUtils.getDefaultDecimalFormat();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initDates must come before initViews, which formats transactionDate and calls
        // updateAmountText on the amounts initDates creates. initViewModel registers the observers
        // that later refresh these views.
        initDates();
        initViewModel();
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Close the calculator without calculating if it is open.
        if (hidden && isCalculatorShowing()) {
            dismissCalculator(false);
        }

        // Update the UI if the from/to codes have changed.
        if (!hidden && (!fromCode.equals(sharedPreferences.getString("rate_compare_from_code", "USD")) || !toCode.equals(sharedPreferences.getString("rate_compare_to_code", "EUR")))) {
            fromCode = sharedPreferences.getString("rate_compare_from_code", "USD");
            toCode = sharedPreferences.getString("rate_compare_to_code", "EUR");
            updateCurrencyButton(fromButton, fromCode, metadataProvider.getEncodedFlags().get(fromCode));
            updateCurrencyButton(toButton, toCode, metadataProvider.getEncodedFlags().get(toCode));
            fromAmount = toAmount = BigDecimal.ZERO;
            updateAmountText(fromAmountText);
            updateAmountText(toAmountText);
            updateRateDisplay();
            requestHistoricRate();
        }

        super.onHiddenChanged(hidden);
    }

    public void currencySelectorButtonClicked(View view) {
        // The tapped button's screen position feeds the reveal animation: x is the button's
        // horizontal centre and y its top edge. For example, a 200-pixel-wide button at x 100
        // gives a centre of 200.
        int[] screenCoordinates = new int[2];
        // Get the X and Y coordinate of the active button on the screen.
        view.getLocationOnScreen(screenCoordinates);

        // Request codes 1000 and 1001 are matched in onActivityResult. A view with any other id
        // launches the selector with code 0 and an empty title; its result changes no code but
        // still leads to a rate request.
        int requestCode = 0;
        // Pick the request code and title based on the active button.
        String buttonTitle = "";
        switch (view.getId()) {
            case R.id.from_button:
                requestCode = 1000;
                buttonTitle = fromCurrencyTitle;
                break;
            case R.id.to_button:
                requestCode = 1001;
                buttonTitle = toCurrencyTitle;
                break;
        }

        Intent toCurrencyIntent = new Intent(getContext(), SelectCurrencyActivity.class);

        // Pass the title matching the active button.
        toCurrencyIntent.putExtra("select_currency_title", buttonTitle);

        // Set circular animation based on the active button's location.
        CircularRevealExtras.putCircularRevealExtras(toCurrencyIntent, screenCoordinates[0] + view.getWidth() / 2, screenCoordinates[1]);

        startActivityForResult(toCurrencyIntent, requestCode);
    }

    /**
     * Returns true when the call was consumed by closing an open calculator without calculating,
     * and false when there was nothing to close.
     */
    @Override
    public boolean isAvailable() {
        // Close the calculator if it is currently displayed and report that it was handled.
        if (isCalculatorShowing()) {
            dismissCalculator(false);
            return true;
        }

        return false;
    }

    /**
     * With thenCalculate true, the calculator's equalsPressed runs, and this method neither pops
     * the calculator nor restores the field tint. With false, a trailing operator is trimmed, the
     * calculator is popped and the tint returns to white. Either way focusedAmountField is
     * cleared, after which calculatorResultListener ignores results, and the host callbacks hear
     * that loading ended. Nothing happens when no calculator is visible.
     */
    public void dismissCalculator(boolean thenCalculate) {
        CalculatorFragment calculatorFragment = (CalculatorFragment) getChildFragmentManager().findFragmentByTag("calculator_fragment_tag");
        if (calculatorFragment != null && calculatorFragment.isVisible()) {
            if (thenCalculate) {
                calculatorFragment.equalsPressed();
            } else {
                calculatorFragment.trimTrailingOperator();
                getChildFragmentManager().popBackStack();
                if (focusedAmountField != null) {
                    focusedAmountField.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
                }
            }
            focusedAmountField = null;

            if (calculatorHost != null) {
                calculatorHost.onRetry();
            }
            if (calculatorVisibilityListener != null) {
                calculatorVisibilityListener.hideLoading();
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // A fresh Calendar keeps the current time of day until onTimeSet overwrites hour, minute
        // and second. The month is zero-based, both as DatePicker passes it and as Calendar uses
        // it.
        selectedDateTime = Calendar.getInstance();
        selectedDateTime.set(Calendar.YEAR, year);
        selectedDateTime.set(Calendar.MONTH, month);
        selectedDateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The time picker starts at the previous transaction time and follows the system 12- or
        // 24-hour setting.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), this, transactionDate.get(Calendar.HOUR_OF_DAY),
                transactionDate.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(getActivity()));
        timePickerDialog.show();

        // Clearing the reference lets showDatePicker create a new dialog on the next tap.
        datePickerDialog = null;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Truncate the seconds value from the current time.
        Calendar now = Calendar.getInstance();
        // Seconds are zeroed on both sides, so the future check compares whole minutes.
        now.set(Calendar.SECOND, 0);

        // Add the chosen time to the chosen date.
        selectedDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDateTime.set(Calendar.MINUTE, minute);
        selectedDateTime.set(Calendar.SECOND, 0);

        // A time later than now is clamped to the current hour and minute; for example, choosing
        // 23:00 today at 15:42:37 yields 15:42:00. Earlier days keep the chosen time, because the
        // date picker caps the date at today.
        if (CalendarUtils.isAfter(selectedDateTime, now)) {
            selectedDateTime.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            selectedDateTime.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            selectedDateTime.set(Calendar.SECOND, 0);
        }

        // transactionDate now shares its Calendar object with selectedDateTime. onDateSet always
        // creates a new instance, so a later pick does not alter this one in place.
        transactionDate = selectedDateTime;

        // Format the date as human-readable.
        transactionDateText.setText(dateFormat.format(transactionDate.getTime()));

        requestHistoricRate();
    }

    /**
     * Shows the spinner in the error panel while the request runs; historicRateObserver restores
     * both views when a response arrives.
     */
    public void retryHistoricRateRequest() {
        connectionErrorProgressBar.setVisibility(View.VISIBLE);
        connectionErrorText.setVisibility(View.GONE);
        requestHistoricRate();
    }

    public void swapCurrenciesButtonClicked() {
        // Temporarily store the values
        String currencyCode = fromCode;
        // Codes and amounts move together, so 100 USD to 90 EUR becomes 90 EUR to 100 USD and the
        // implied rate is inverted. Both codes are written in a single preferences edit.
        BigDecimal amount = fromAmount;
        fromCode = toCode;
        toCode = currencyCode;
        fromAmount = toAmount;
        toAmount = amount;
        sharedPreferences.edit().putString("rate_compare_from_code", fromCode)
                .putString("rate_compare_to_code", toCode).apply();

        updateCurrencyButton(fromButton, fromCode, metadataProvider.getEncodedFlags().get(fromCode));
        updateCurrencyButton(toButton, toCode, metadataProvider.getEncodedFlags().get(toCode));
        // Update the display to each value's respective currency code.
        updateAmountText(fromAmountText);
        updateAmountText(toAmountText);
        updateRateDisplay();
        requestHistoricRate();
    }

    @Override
    protected void onFirstVisible() {
        // analyticsProvider is null until injection in onAttach, so the tracking call is deferred
        // into pendingTrackingAction if onFirstVisible runs earlier.
        if (analyticsProvider != null) {
            analyticsProvider.trackView("RateAdvisor", null);
        } else {
            pendingTrackingAction = () -> analyticsProvider.trackView("RateAdvisor", null);
        }
        updateRateDisplay();
        requestHistoricRate();
    }

    /**
     * Only a calculator found under the shared tag that is also visible counts; one that was added
     * but is hidden does not.
     */
    public boolean isCalculatorShowing() {
        CalculatorFragment calculatorFragment = (CalculatorFragment) getChildFragmentManager().findFragmentByTag("calculator_fragment_tag");
        return calculatorFragment != null && calculatorFragment.isVisible();
    }

    /**
     * Displays the date picker when the user clicks on the date text from EditText field.
     */
    private void showDatePicker() {
        // Dismiss the calculator if it exists.
        dismissCalculator(true);

        if (!GeneralUtils.isNetworkConnected(getContext())) {
            UiUtils.showSnackbar(mainContent, connectionError,
                    dismissString);
            return;
        }

        // Set the earliest selectable date on the date picker.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);

        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(), this, transactionDate.get(Calendar.YEAR),
                    transactionDate.get(Calendar.MONTH), transactionDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.setOnCancelListener(dialogInterface -> datePickerDialog = null);
            datePickerDialog.show();
        }
    }

    /**
     * Updates the cost and rate text views based on the current rate/input.
     */
    private void updateRateDisplay() {
        CurrencyMetadata toCurrency = metadataProvider.getCurrencyMetadataMap().get(toCode);
        CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(), toCurrency);

        // Both amounts must be non-null and strictly positive, which also rules out division by
        // zero. The user rate is the to amount divided by the from amount at scale 16. Otherwise
        // the cost line shows zeros and the rate line shows invalidAmountString.
        if (fromAmount != null && toAmount != null && fromAmount.doubleValue() > 0 && toAmount.doubleValue() > 0) {
            // Calculate the current rate.
            BigDecimal userProvidedRate = toAmount.divide(fromAmount, 16,
                    GeneralUtils.getRoundingMode());
            // Update the your transaction rate TextView.
            yourTransactionRateText.setText(String.format(rateFormatString, fromCode, rateDecimalFormat.format(userProvidedRate), toCode));

            // Check to see if the currently stored historic rate matches the from/to currency.
            if (fromCode.equals(historicRatesProvider.getFromCode()) && toCode.equals(historicRatesProvider.getToCode())) {
                // Update the your cost TextView.
                BigDecimal scaledAmount = fromAmount.setScale(16, GeneralUtils.getRoundingMode());
                // The cost is in the to currency: the from amount times the gap between the
                // historic and user rates. The percentage is that gap relative to the historic
                // rate. For example, 100 USD giving 90 EUR is a rate of 0.9; against a historic
                // 0.92 the cost is 100 × 0.02 = 2 EUR and the percentage 0.02 / 0.92 × 100 ≈ 2.17.
                // A user rate above the historic rate gives negative values. Every step keeps
                // scale 16 until display rounding.
                BigDecimal historicRate = historicRatesProvider.getHistoricRate().setScale(16, GeneralUtils.getRoundingMode());
                BigDecimal cost = scaledAmount.multiply(historicRate.subtract(userProvidedRate)).setScale(16, GeneralUtils.getRoundingMode());
                BigDecimal percentage = historicRate.subtract(userProvidedRate).divide(historicRate,
                        16, GeneralUtils.getRoundingMode()).multiply(BigDecimal.valueOf(100.0));

                yourCostText.setText(CurrencyTextUtils.insertSymbolSpan(
                        String.format(costFormatString,
                                costDecimalFormat.format(GeneralUtils.roundDecimal(percentage, GeneralUtils.getDefaultDecimalPlaces())),
                                rateDecimalFormat.format(GeneralUtils.roundDecimal(cost, settingsProvider.getSettings().getDecimalPlaces())), " " + toCode), toAmountBlackSymbolSpan));
            } else {
                // When the stored historic rate belongs to another pair, the cost line shows
                // zeros, because no comparable rate is held.
                yourCostText.setText(CurrencyTextUtils.insertSymbolSpan(String.format(Locale.getDefault(), costFormatString,
                        costDecimalFormat.format(GeneralUtils.roundDecimal(new BigDecimal(0), GeneralUtils.getDefaultDecimalPlaces())),
                        rateDecimalFormat.format(GeneralUtils.roundDecimal(new BigDecimal(0), GeneralUtils.getDefaultDecimalPlaces())), " " + toCode), toAmountBlackSymbolSpan));
            }
        } else {
            yourCostText.setText(CurrencyTextUtils.insertSymbolSpan(String.format(Locale.getDefault(), costFormatString,
                    costDecimalFormat.format(GeneralUtils.roundDecimal(new BigDecimal(0), GeneralUtils.getDefaultDecimalPlaces())),
                    rateDecimalFormat.format(GeneralUtils.roundDecimal(new BigDecimal(0), GeneralUtils.getDefaultDecimalPlaces())), " " + toCode), toAmountBlackSymbolSpan));
            yourTransactionRateText.setText(invalidAmountString);
        }

        // The to currency's symbol styling is applied after the cost text's content has been set.
        CurrencyTextUtils.applyCurrencySymbol(yourCostText, metadataProvider.getCurrencyMetadataMap().get(toCode));
    }

    /**
     * Updates the displayed currency code and flag drawable on the button.
     *
     * @param currencyButton The selected currency button.
     * @param currencyCode   The selected currency code.
     * @param maskType       The encoded flag of the currency.
     */
    private void updateCurrencyButton(Button currencyButton, String currencyCode, String maskType) {
        // The flag drawable is built from the encoded flag string and placed at the button's start
        // with its intrinsic bounds.
        currencyButton.setText(currencyCode);

        Drawable flag = BitmapUtils.createAvatarDrawable(getResources(), maskType, flagWidth);
        currencyButton.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);

        // The button id alone decides which spans are rebuilt, so this must be called with
        // fromButton or toButton. The to branch builds a white span for the amount field and a
        // black one for the cost text.
        switch (currencyButton.getId()) {
            case R.id.from_button:
                if (CurrencyTextUtils.containsKey(metadataProvider.getEncodedSymbols(), currencyCode)) {
                    CurrencyTextUtils.createTintedSymbolSpan(getContext(),
                            metadataProvider.getEncodedSymbols().get(currencyCode),
                            CurrencyTextUtils.getTextTopOffset(yourCostText), colorBlack);
                    fromAmountSymbolSpan = CurrencyTextUtils.createTintedSymbolSpan(getContext(),
                            metadataProvider.getEncodedSymbols().get(currencyCode),
                            CurrencyTextUtils.getTextTopOffset(fromAmountText), colorWhite);
                } else {
                    fromAmountSymbolSpan = null;
                }
                break;
            case R.id.to_button:
                if (CurrencyTextUtils.containsKey(metadataProvider.getEncodedSymbols(), currencyCode)) {
                    toAmountWhiteSymbolSpan = CurrencyTextUtils.createTintedSymbolSpan(getContext(),
                            metadataProvider.getEncodedSymbols().get(currencyCode),
                            CurrencyTextUtils.getTextTopOffset(toAmountText), colorWhite);
                    toAmountBlackSymbolSpan = CurrencyTextUtils.createTintedSymbolSpan(getContext(),
                            metadataProvider.getEncodedSymbols().get(currencyCode),
                            CurrencyTextUtils.getTextTopOffset(toAmountText), colorBlack);
                } else {
                    toAmountWhiteSymbolSpan = null;
                    toAmountBlackSymbolSpan = null;
                }
                break;
        }
    }

    /**
     * Selects the user's chosen amount field for modification and displays the calculator.
     *
     * @param amountField The user selected amount field.
     * @param amount      The amount displayed in the user selected field.
     * @param symbol      The symbol for the selected amount field.
     */
    private void selectAmountField(EditText amountField, String amount, String symbol) {
        // Tapping the field already being edited does nothing. When a different field is tapped
        // while the calculator is open, dismissCalculator(true) runs first and clears
        // focusedAmountField, so the new field is assigned only after that.
        if (amountField != focusedAmountField) {
            if (isCalculatorShowing()) {
                dismissCalculator(true);
            }

            focusedAmountField = amountField;
            focusedAmountField.getBackground().setColorFilter(colorCyan, PorterDuff.Mode.SRC_ATOP);
            // onPairSelected itself returns without opening a calculator while one is still
            // visible.
            amountFieldListener.onPairSelected(amount, symbol);
        }
    }

    /**
     * Sets the appropriate text for the active amount field following a calculation.
     *
     * @param amountTextView The active amount field.
     */
    private void updateAmountText(TextView amountTextView) {
        // When the view id matches neither amount field, the text becomes the placeholder followed
        // by an empty amount, with no span and no metadata.
        String symbol = "@"; // Placeholder value.
        ImageSpan symbolSpan = null;
        String amountText = "";
        CurrencyMetadata currencyMetadata = null;

        switch (amountTextView.getId()) {
            case R.id.from_amount:
                // The amount is rounded to the user's decimal places with
                // GeneralUtils.getRoundingMode() before grouping. For example, 12.345 at two
                // places shows as 12.34 or 12.35, depending on that mode.
                amountText = rateDecimalFormat.format(fromAmount.setScale(settingsProvider.getSettings().getDecimalPlaces(),
                        GeneralUtils.getRoundingMode()));
                currencyMetadata = metadataProvider.getCurrencyMetadataMap().get(fromCode);
                symbol = CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(), currencyMetadata);
                symbolSpan = fromAmountSymbolSpan;
                break;
            case R.id.to_amount:
                amountText = rateDecimalFormat.format(toAmount.setScale(settingsProvider.getSettings().getDecimalPlaces(),
                        GeneralUtils.getRoundingMode()));
                currencyMetadata = metadataProvider.getCurrencyMetadataMap().get(toCode);
                symbol = CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(), currencyMetadata);
                symbolSpan = toAmountWhiteSymbolSpan;
                break;
        }

        // The field reads symbol, space, amount. insertSymbolSpan receives the matching span,
        // which is null when the currency has no encoded symbol.
        amountTextView.setText(CurrencyTextUtils.insertSymbolSpan(String.format("%s %s", symbol, amountText), symbolSpan));
        CurrencyTextUtils.applyCurrencySymbol(amountTextView, currencyMetadata);
    }

    /**
     * Updates the midmarket rate text view.
     *
     * @param hasError indicates whether there was an error or not.
     * @param message  the text shown instead of the rate.
     */
    private void updateMidmarketRate(boolean hasError, String message) {
        // If there was an error or the codes don't match up.
        if (hasError || !fromCode.equals(historicRatesProvider.getFromCode()) || !toCode.equals(historicRatesProvider.getToCode())) {
            // Show the supplied message, or the placeholder if none.
            midmarketRateText.setText(message == null ? noRateAvailable : message);
        } else {
            // Format the currently stored historic rate.
            midmarketRateText.setText(String.format(rateFormatString, historicRatesProvider.getFromCode(),
                    rateDecimalFormat.format(GeneralUtils.roundDecimal(historicRatesProvider.getHistoricRate(),
                            settingsProvider.getSettings().getDecimalPlaces())), historicRatesProvider.getToCode()));

            // Retrieve the date of the currently stored historic rate.
            Calendar rateTimestamp = Calendar.getInstance();
            // When the stored rate's timestamp differs from the requested transaction time, the
            // label names the time of the rate actually shown, as with a 14:05 request answered by
            // a 14:00 rate. The return keeps the label visible; every other path hides it.
            rateTimestamp.setTimeInMillis(historicRatesProvider.getTimestamp());
            if (!CalendarUtils.isSameMoment(transactionDate, rateTimestamp)) {
                closestAvailableTextView.setVisibility(View.VISIBLE);
                closestAvailableTextView.setText(String.format(closestAvailableString, dateFormat.format(rateTimestamp.getTime())));
                return;
            }
        }

        closestAvailableTextView.setVisibility(View.GONE);
    }

    /**
     * Updates the midmarket rate text view using the stored historic rate.
     */
    private void showDefaultMidmarketRate(boolean hasError) {
        updateMidmarketRate(hasError, null);
    }


    /**
     * Offline, when both codes are in the currency list and both have a stored rate, a response is
     * built from those rates and pushed into the view model; it reaches historicRateObserver like
     * a network response. In every other case, including offline without stored rates, the
     * same-currency and future-date checks run. A network request is made only when both checks
     * pass.
     */
    private void requestHistoricRate() {
        // When offline, use the stored rates if both currencies have one.
        if (!GeneralUtils.isNetworkConnected(getContext()) && (CurrencyHelper.indexOfCurrency(currencyListProvider, fromCode) != -1)
                && (CurrencyHelper.indexOfCurrency(currencyListProvider, toCode) != -1)
                && (currencyListProvider.getCurrencyListInfoList().get(CurrencyHelper.indexOfCurrency(currencyListProvider, toCode)).getRate() != null)
                && (currencyListProvider.getCurrencyListInfoList().get(CurrencyHelper.indexOfCurrency(currencyListProvider, fromCode)).getRate() != null)) {
            rateViewModel.updateResponse(rateRequestHelper.buildHistoricRateResponse(currencyListProvider, fromCode, toCode));
        } else {
            // Show error if the from and to codes match.
            if (fromCode.equals(toCode)) {
                // Error paths never call the view model, so historicRateObserver does not run and
                // the mid-market text keeps its previous content.
                UiUtils.showSnackbar(mainContent, errorSameCurrencies, dismissString);
                mainContent.setVisibility(View.GONE);
                errorContent.setVisibility(View.VISIBLE);
                // Show error if the date is in the future.
            } else if (transactionDate.getTimeInMillis() > System.currentTimeMillis()) {
                UiUtils.showSnackbar(mainContent, dateInFutureError, dismissString);
                mainContent.setVisibility(View.GONE);
                errorContent.setVisibility(View.VISIBLE);
                // Otherwise, request data for the selected pair.
            } else {
                // The mid-market line switches to the loading text until historicRateObserver
                // replaces it.
                rateViewModel.loadHistoricRates(rateRequestHelper.buildHistoricRateRequest(fromCode, toCode, transactionDate.getTimeInMillis()));
                // Update the midmarket rate TextView.
                updateMidmarketRate(true, loadingString);
            }
        }
    }

    private void initDates() {
        // When connected, the default transaction time is now; offline it comes from
        // currencyListProvider.getTmiTimestamp().
        transactionDate = Calendar.getInstance();
        // Use the current time when connected, otherwise the timestamp of the stored rates.
        transactionDate.setTimeInMillis(GeneralUtils.isNetworkConnected(getContext()) ?
                System.currentTimeMillis() : currencyListProvider.getTmiTimestamp());
        transactionDate.set(Calendar.SECOND, 0);

        fromAmount = new BigDecimal(0);
        toAmount = new BigDecimal(0);
    }

    private void initViews() {
        // The codes restored here, defaulting to USD and EUR, are needed by updateCurrencyButton
        // and updateAmountText below, and by later handlers that call equals on them.
        fromCode = sharedPreferences.getString("rate_compare_from_code", "USD");
        toCode = sharedPreferences.getString("rate_compare_to_code", "EUR");

        // TYPE_NULL keeps the soft keyboard from opening, so a tap only runs the click listener
        // that opens the calculator. The calculator's starting text uses the default decimal
        // places with HALF_EVEN rounding, independent of the user's setting, or "0" when the
        // amount is null.
        fromAmountText.setInputType(InputType.TYPE_NULL);
        fromAmountText.setOnClickListener(v -> selectAmountField(fromAmountText,
                fromAmount == null ? "0" : GeneralUtils.getGroupedDecimalFormat(GeneralUtils.getDefaultDecimalPlaces())
                        .format(fromAmount.setScale(GeneralUtils.getDefaultDecimalPlaces(), RoundingMode.HALF_EVEN)),
                CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(),
                        metadataProvider.getCurrencyMetadataMap().get(fromCode))));
        toAmountText.setInputType(InputType.TYPE_NULL);
        toAmountText.setOnClickListener(v -> selectAmountField(toAmountText,
                toAmount == null ? "0" : GeneralUtils.getGroupedDecimalFormat(GeneralUtils.getDefaultDecimalPlaces())
                        .format(toAmount.setScale(GeneralUtils.getDefaultDecimalPlaces(), RoundingMode.HALF_EVEN)),
                CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(),
                        metadataProvider.getCurrencyMetadataMap().get(toCode))));

        // The date field is click-only as well; a tap starts the picker chain that ends in
        // onTimeSet.
        transactionDateText.setInputType(InputType.TYPE_NULL);
        transactionDateText.setOnClickListener(v -> showDatePicker());
        transactionDateText.setText(dateFormat.format(transactionDate.getTime()));

        // Sets the appropriate text and flag for the from currency button. USD -> EUR is the default currency pair.
        updateCurrencyButton(fromButton, fromCode, metadataProvider.getEncodedFlags().get(fromCode));
        // Sets the appropriate text and flag for the to currency button. USD -> EUR is the default currency pair.
        updateCurrencyButton(toButton, toCode, metadataProvider.getEncodedFlags().get(toCode));
        // Replaces the placeholder text in both the from and to amount text fields with the initial value (0).
        updateAmountText(fromAmountText);
        updateAmountText(toAmountText);
    }

    private void initViewModel() {
        rateViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(HistoricRateViewModel.class);
        // The rate observer follows this fragment's lifecycle, while the settings observer follows
        // the activity's.
        rateViewModel.getHistoricRate().observe(this, historicRateObserver);
        settingsProvider.getSettingsChanged().observe(getActivity(), settingsChangedObserver);
    }
}
