/*
 * Compares a currency exchange the user actually made against the midmarket rate built from the
 * stored currency rates, and shows the difference as an amount and a percentage. The user types
 * both amounts on an in-app keypad; calcPressed, onClick and onKeypadClose write the keypad value
 * into the CalculatorCurrencyView being edited and then call updateDiff, which fills the summary
 * and detail views. saveTransaction records an exchange when the user shares, when the currency
 * pair changes and when the fragment stops, and onStop writes the records to file. A Handler
 * re-posts message 1 every minute to refresh the "updated" label and receives rate responses from
 * UpdateTask as message 307. Because the instance is retained, fromValue, toValue and
 * detailsExpanded carry state across view recreation.
 */
package com.xe.currency.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.data.RateAdvisorTransaction;
import com.xe.currency.data.RateAdvisorTransactionManager;
import com.xe.currency.data.TimeFormat;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.network.UpdateTask;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.DoubleCurrencyChangeListener;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.RefreshButtonListener;
import com.xe.currency.ui.view.CalculatorCurrencyView;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.ui.view.DoubleCurrencyDropdown;
import com.xe.currency.ui.view.Keypad;
import com.xe.currency.ui.view.RateAdvisorNegativeDialog;
import com.xe.currency.ui.view.RefreshButton;
import com.xe.currency.ui.view.ShareTransactionDialog;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currencypro.R;
import com.xe.tmi.service.CurrencyMessage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class RateAdvisorFragment extends Fragment implements LayoutTransition.TransitionListener, SensorEventListener, Handler.Callback,
            View.OnClickListener, ViewTreeObserver.OnScrollChangedListener, AdapterView.OnItemSelectedListener, CurrencyViewListener,
            DoubleCurrencyChangeListener, KeypadListener, RefreshButtonListener {

	/**
	 * Spinner entries in display order. updateTransactionTypes appends a prompt entry after them,
	 * so index TRANSACTION_TYPES.length (7 here) is the prompt that resetSpinner selects.
	 */
	private static final int[] TRANSACTION_TYPES = { R.string.atm, R.string.bank_teller, R.string.credit_card, R.string.exchange_booth,
	        R.string.online_transfer, R.string.hotel, R.string.other };

	/**
	 * Codes of the current pair. They start from the fragment arguments and change on invert or
	 * pair change, and they feed the analytics screen name, the rate strings and saved
	 * transactions.
	 */
	private String fromCode;
	private String toCode;

	private CalculatorCurrencyView fromView;
	private CalculatorCurrencyView toView;
	/**
	 * The amount view the keypad is editing; null while the keypad is closed.
	 */
	private CalculatorCurrencyView currentCurrency;

	/**
	 * Last rate computed by updateDiff as toRate / fromRate; saveTransaction stores it as the app
	 * rate.
	 */
	private BigDecimal midmarketRate;

	private TextView amountSymbol;
	private View dropDown;
	private View dropDownArrow;

	/**
	 * Whether the details panel was open; after view recreation expandTransactionDetails reopens
	 * it when this is true.
	 */
	private boolean detailsExpanded;
	private CurrenciesDataManager currenciesDataManager;
	private LayoutTransition transition;

	private View root;
	private View detailsView;
	private View keypadContainer;
	private EditText providerName;
	private Button prevButton;
	private Button nextButton;
	private Button doneButton;
	private Button shareButton;
	private Keypad keypad;

	/**
	 * Limits the negative-difference dialog to once per currency pair; onCurrencyChanged clears
	 * it.
	 */
	private boolean warningDialogShown = false;

	private Animator flashAnim;
	private View fromIndicator;
	private View toIndicator;

	private View infoAmount, infoSend;
	private View infoAmountClose, infoSendClose;
	private RelativeLayout infoSendText, infoAmountText;

	private boolean shakeResetOn;
	private int shakeSensitivity;
	/**
	 * While true, updateDiff does not show the negative-difference dialog.
	 */
	private boolean inTour = false;

	private Spinner transactionSpinner;
	/**
	 * Text of the selected spinner item, which is the prompt text when no type has been picked;
	 * saved on each transaction.
	 */
	private String transactionType;

	private Handler handler;

	private Activity mActivity;

	/**
	 * True only while a share saves its record. onStop and onCurrencyChanged save only when it is
	 * false and then reset it, so the exchange just shared is not saved a second time.
	 */
	private boolean userSubmitted;

	private InputMethodManager imm;

	/**
	 * Amounts saved in onStop and put back into the views on recreation; onCurrencyChanged sets
	 * them to null so a new pair starts empty.
	 */
	private BigDecimal fromValue, toValue;

	private RefreshButton refreshButton;
	private ScrollView scrollView;
	/**
	 * True when the scroll view is at its top or bottom, as set by onScrollChanged; read through
	 * canVerticalSwipe().
	 */
	private boolean canVerticalSwipe;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the codes, amounts and flags across configuration changes,
		// while onCreateView and onActivityCreated rebuild the views.
		setRetainInstance(true);

		Bundle args = getArguments();
		if (args != null) {
			fromCode = args.getString("from_currency");
			toCode = args.getString("to_currency");
		}
		handler = new Handler(this);
		// Uses mActivity, which onAttach has already set because a fragment is attached before
		// onCreate runs.
		flashAnim = AnimatorInflater.loadAnimator(mActivity, R.animator.flash_dropdown);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		root = inflater.inflate(R.layout.rateadvisor, container, false);
		return root;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onAttach (Context context) {
		super.onAttach(context);
		// If the context is not an Activity, mActivity ends up null.
		this.mActivity = context instanceof Activity ? (Activity) context : null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    scrollView = (ScrollView) root.findViewById(R.id.rate_advisor_scrollview);
		scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
		canVerticalSwipe = true;

		// The paid version drops the bottom padding; onConfigurationChanged puts back ad_height
		// padding for the unpaid version.
		if (Settings.isPaidVersion(mActivity)) {
			scrollView.setPadding(0, 0, 0, 0);
		}

	    fromView = (CalculatorCurrencyView)root.findViewById(R.id.from_currency);
	    toView = (CalculatorCurrencyView)root.findViewById(R.id.to_currency);
	    keypad = (Keypad)root.findViewById(R.id.keypad);
	    keypadContainer = root.findViewById(R.id.keypad_container);

	    fromView.getAmountLabel().setText(R.string.from);
	    toView.getAmountLabel().setText(R.string.to);

	    fromIndicator = fromView.findViewById(R.id.empty_indicator);
	    toIndicator = toView.findViewById(R.id.empty_indicator);
	    detailsView = root.findViewById(R.id.details);
	    dropDown = root.findViewById(R.id.dropdown);
	    dropDownArrow = root.findViewById(R.id.dropdown_arrow);
	    infoAmount = root.findViewById(R.id.info_amount);
	    infoSend = root.findViewById(R.id.info_send);
	    infoAmountClose = root.findViewById(R.id.info_amount_close);
	    infoSendClose = root.findViewById(R.id.info_send_close);
	    infoSendText = (RelativeLayout)root.findViewById(R.id.info_send_text);
	    infoAmountText = (RelativeLayout)root.findViewById(R.id.info_amount_text);
	    amountSymbol = (TextView)root.findViewById(R.id.diff_symbol);
	    transactionSpinner = (Spinner)root.findViewById(R.id.transaction_spinner);
	    providerName = (EditText)root.findViewById(R.id.provider_name);
	    prevButton = (Button)root.findViewById(R.id.previous);
	    nextButton = (Button)root.findViewById(R.id.next);
	    doneButton = (Button)root.findViewById(R.id.done);
	    shareButton = (Button)root.findViewById(R.id.share_transaction);

	    keypadContainer.setOnClickListener(this);
	    dropDown.setOnClickListener(this);
	    infoAmount.setOnClickListener(this);
	    infoSend.setOnClickListener(this);
	    infoAmountClose.setOnClickListener(this);
	    infoSendClose.setOnClickListener(this);
	    transactionSpinner.setOnItemSelectedListener(this);
	    providerName.setOnClickListener(this);
	    prevButton.setOnClickListener(this);
	    nextButton.setOnClickListener(this);
	    doneButton.setOnClickListener(this);
	    shareButton.setOnClickListener(this);
	    fromView.setCurrencyViewListener(this);
	    toView.setCurrencyViewListener(this);
	    keypad.setKeypadListener(this);

	    transition = new LayoutTransition();
	    LinearLayout content = (LinearLayout)root.findViewById(R.id.rateadvisor_content);
	    content.setLayoutTransition(transition);

	    keypad.setHighlighOffResource(R.color.rateadvisor_amount_backgroud);

	    imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

	    updateTransactionTypes();
	    // Puts back the amounts saved in the last onStop; both are null the first time.
	    fromView.setAmount(fromValue);
	    toView.setAmount(toValue);

	    // Reopens the details panel if it was open before the views were recreated.
	    expandTransactionDetails();

	    DoubleCurrencyDropdown changeCurrencies = (DoubleCurrencyDropdown)root.findViewById(R.id.chart_change_currencies);
	    if (changeCurrencies != null) {
	    	changeCurrencies.setChartCurrenciesListener(this);
	    	changeCurrencies.setup(fromCode, toCode);
	    }

		currenciesDataManager = CurrenciesDataManager.getInstance(mActivity);

		// The pair must be resolved to CurrencyData before updateDiff, because updateDiff reads
		// the rates from the views.
		onFromChanged(currenciesDataManager.findCurrencyByCode(fromCode));
		onToChanged(currenciesDataManager.findCurrencyByCode(toCode));

	    Bundle args = getArguments(); // retrieve bundle from fragment here
        if (args != null) {
	        // getDouble returns 0 when the key is missing, so only a nonzero amount prefills the
	        // from field and hides its label.
	        Double amount_from = args.getDouble("amount_from");
	        if (amount_from != 0) {
	            fromView.setAmount(new BigDecimal(amount_from));
	            fromView.getAmountLabel().setVisibility(View.INVISIBLE);
	        }
	        // Removing the key stops a later recreation, which reads the same arguments bundle,
	        // from prefilling again.
	        args.remove("amount_from");
        }

	    // The refresh button is looked up in the activity's hierarchy, not in this fragment's
	    // root.
	    refreshButton = (RefreshButton) mActivity.findViewById(R.id.menu_update_item);
	    refreshButton.setRefreshButtonListener(this);
	    refreshButton.setUpdateInterval();

		updateDiff();

	    trackPageView();
	}

	@Override
	public void onResume() {
		super.onResume();
		setUpdatedTime();
		// Starts the one-minute refresh loop of the "updated" label; handleMessage re-posts
		// message 1 and onPause removes it.
		handler.sendEmptyMessageDelayed(1, 60000L);
		if (refreshButton != null) {
			refreshButton.startAllTimers(currenciesDataManager.getLastUpdate());
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
	    // Shake-to-reset is on by default; the sensitivity falls back to a resource default and is
	    // passed to Utilities.detectShake.
	    shakeResetOn = prefs.getBoolean(getString(R.string.pref_shake_key), true);
	    if (shakeResetOn) {
			int shakeDefault = getResources().getInteger(R.integer.accelerometer_sensitivity_default);
			shakeSensitivity = prefs.getInt(getString(R.string.pref_shake_sensitivity_key), shakeDefault);
			SensorManager sm = (SensorManager)mActivity.getSystemService(Context.SENSOR_SERVICE);
			sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
	    }
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing message 1 stops the label refresh loop while the fragment is paused.
		handler.removeMessages(1);
		if (refreshButton != null) {
			refreshButton.stopAllTimers();
		}

		// Stop receiving sensor updates.
		SensorManager sm = (SensorManager)mActivity.getSystemService(Context.SENSOR_SERVICE);
		sm.unregisterListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Records the current exchange automatically unless a share has already saved it.
		if (!userSubmitted) {
			saveTransaction();
		}
		userSubmitted = false;
		// The amounts are saved here so onActivityCreated can put them back if the views are
		// recreated.
		fromValue = fromView.getAmount();
		toValue = toView.getAmount();

		RateAdvisorTransactionManager transactionManager = RateAdvisorTransactionManager.getInstance(mActivity);
		transactionManager.saveToFile(mActivity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

		// Puts back the ad-height bottom padding for the unpaid version after a configuration
		// change.
		if (!Settings.isPaidVersion(mActivity)) {
			scrollView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.ad_height));
		}
	}

	public CurrencyData getFromCurrency() {
		return fromView.getCurrency();
	}

	public CurrencyData getToCurrency() {
		return toView.getCurrency();
	}

	private void onFromChanged(CurrencyData currency) {
		fromCode = currency.getCode();
		fromView.setCurrency(currency);
		fromView.setAmount(fromValue);
	}

	/**
	 * Besides setting the to view, shows the to currency's symbol next to the difference: its
	 * image if it has one, else its text symbol.
	 */
	private void onToChanged(CurrencyData currency) {
		ImageView amountSymbolImage = (ImageView)root.findViewById(R.id.diff_symbol_image);

        toCode = currency.getCode();
        toView.setCurrency(currency);
        toView.setAmount(toValue);
        Bitmap symbolBitmap = currency.getSymbolImage();
        if (symbolBitmap != null) {
        	amountSymbolImage.setImageBitmap(symbolBitmap);
        	amountSymbol.setText("");
        } else {
        	amountSymbolImage.setImageBitmap(null);
	        amountSymbol.setText(currency.getSymbol());
        }
	}

	/**
	 * Swaps currencies and amounts between the two views. The symbol comes from the old from
	 * currency, which is now the to currency, so it keeps following the to side.
	 */
	@Override
	public void onInvert() {
		CurrencyData fromCurrency = fromView.getCurrency();
		BigDecimal fromAmount = fromView.getAmount();

		fromView.setCurrency(toView.getCurrency());
		fromView.setAmount(toView.getAmount());
		toView.setCurrency(fromCurrency);
		toView.setAmount(fromAmount);

		fromCode = fromView.getCurrency().getCode();
		toCode = toView.getCurrency().getCode();

		ImageView amountSymbolImage = (ImageView)root.findViewById(R.id.diff_symbol_image);
		Bitmap symbolBitmap = fromCurrency.getSymbolImage();
        if (symbolBitmap != null) {
        	amountSymbolImage.setImageBitmap(symbolBitmap);
        	amountSymbol.setText("");
        } else {
        	amountSymbolImage.setImageBitmap(null);
	        amountSymbol.setText(fromCurrency.getSymbol());
        }

		updateDiff();
		trackPageView();
	}

	@Override
	public void onCurrencyChanged(CurrencyData fromCurrency, CurrencyData toCurrency) {
		// Saves the exchange for the old pair before the views switch to the new one.
		if (!userSubmitted) {
			saveTransaction();
		}
		userSubmitted = false;
		// Clearing these makes onFromChanged and onToChanged leave both new amount fields empty.
		fromValue = null;
		toValue = null;
		warningDialogShown = false;

		onFromChanged(fromCurrency);
		onToChanged(toCurrency);

		updateDiff();
		trackPageView();
	}

	@Override
	public void setNewBase(CurrencyView currency) {
		// Nothing to do here
	}

	@Override
	public void ratePressed() {
		// Nothing to do here
	}

	@Override
	public void calcPressed(View currency) {
		if (currency instanceof CalculatorCurrencyView) {
			CalculatorCurrencyView calcCurrency = (CalculatorCurrencyView)currency;

			// Pressing the field already being edited does nothing.
			if (currentCurrency != calcCurrency) {
				if (currentCurrency != null) {
					// Before the keypad moves to another field, its pending value is committed to
					// the field it was editing and the difference is recomputed.
					keypad.convertAmount();
					currentCurrency.setAmount(keypad.getBigDecimalAmount());
					updateDiff();
				}
				currentCurrency = calcCurrency;
				keypad.setTextView(calcCurrency.getRateTextView(), calcCurrency.getRateBackground());
				keypad.setEmptyLabel(calcCurrency.getAmountLabel());
				keypad.onShow(currentCurrency.getAmount());

				// On the from field only Next is enabled, and on the to field only Previous, so
				// each button leads to the other field.
				if (currentCurrency == fromView) {
					prevButton.setEnabled(false);
					nextButton.setEnabled(true);
				} else {
					prevButton.setEnabled(true);
					nextButton.setEnabled(false);
				}

				// Opening the keypad stops any empty-field flash started by onKeypadClose.
				if (keypadContainer.getVisibility() != View.VISIBLE) {
					fromIndicator.setAlpha(0);
					toIndicator.setAlpha(0);
					flashAnim.cancel();

					slideUpOpen(keypadContainer);
				}
			}
		}
	}

	@Override
	public void onKeypadOpen() {
		// Nothing to do here
	}

	@Override
	public void onKeypadClose() {
		// Commits the keypad value to the field it was editing.
		if (currentCurrency != null) {
			currentCurrency.setAmount(keypad.getBigDecimalAmount());
		}

		fromIndicator.setAlpha(0);
		toIndicator.setAlpha(0);
		flashAnim.cancel();

		// If exactly one amount is filled, flashes the indicator of the empty one to ask for it;
		// with both filled or both empty nothing flashes.
		if (toView.getAmount() != null && fromView.getAmount() == null) {
			flashInputHighlight(fromIndicator);
		} else if (fromView.getAmount() != null && toView.getAmount() == null) {
			flashInputHighlight(toIndicator);
		}

		slideDownClose(keypadContainer);
		// Cleared so that the next calcPressed sees no field to commit to.
		currentCurrency = null;
		updateDiff();
	}

	/** Shows the view by sliding it up into place. */
    public void slideUpOpen(final View view) {
        // Animates translationY from the full height to 0, so the view rises from just below its
        // resting place. It is made visible before the animation starts so the first frame shows.
        int height = view.getHeight();
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height, 0);
        view.setVisibility(View.VISIBLE);
        slideUp.start();
    }

    private void trackPageView() {
        // For example, from USD to EUR gives " /RateAdvisor/USD-EUR", leading space included.
        String screenName = String.format(" /RateAdvisor/%s-%s", fromCode, toCode);
        AnalyticsManager.trackPageView(mActivity.getApplicationContext(), screenName);
    }

    /** Adds an animation to the view by flying it closed. */
    public void slideDownClose(final View view) {
        // Moves the view down by its own height. It becomes INVISIBLE only when the animation
        // ends, so it keeps its layout space. translationY stays at height, which is where
        // slideUpOpen starts.
        int height = view.getHeight();
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height);
        slideDown.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// Nothing to do here
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Nothing to do here
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Nothing to do here
			}

		});
        slideDown.start();
    }

    private void updateTransactionTypes() {
		// getCount hides the last entry, the prompt added below, from the dropdown list. With 7
		// types plus the prompt the list shows 7 items, and setSelection(7) still shows the prompt
		// as the current choice.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.transaction_type_listitem) {
		    @Override
		    public int getCount() {
			   	 return super.getCount() - 1; // Hack to prevent this from showing as an option but still display
		    }
		};
		for (int stringRes : TRANSACTION_TYPES) {
			adapter.add(getString(stringRes));
		}
		adapter.add(getString(R.string.transaction_type));

		transactionSpinner.setAdapter(adapter);
		transactionSpinner.setSelection(adapter.getCount());
	}

    /**
     * Closes the keypad with cancel, so the typed value is not committed, and resets the spinner.
     * inTour keeps the recomputation from showing the negative dialog.
     */
    public void resetDetailsForTour() {
    	inTour = true;
    	if (keypadContainer.getVisibility() == View.VISIBLE) {
			keypad.cancel();
			slideDownClose(keypadContainer);
		}
    	resetSpinner();
		updateDiff();
    }

    private void updateDiff() {
		TextView percentDiff = (TextView)root.findViewById(R.id.diff_percent);
		TextView amountDiff = (TextView)root.findViewById(R.id.diff_amount);

		// Without both amounts nothing can be compared, so the results and the provider name are
		// cleared and the extra sections are hidden.
		if (fromView.getAmount() == null || toView.getAmount() == null) {
			percentDiff.setText("");
			amountDiff.setText("");
			providerName.setText("");
			setExtraContentVisibility(false);
			return;
		}

		final CurrencyData fromCurrency = fromView.getCurrency();
		final CurrencyData toCurrency = toView.getCurrency();

		if (fromCurrency.hasRate() && toCurrency.hasRate()) {
			setExtraContentVisibility(true);
		} else {
			setExtraContentVisibility(false);
			return;
		}

		Context context = mActivity;
		CurrencyFormat format = new CurrencyFormat(context, false);
		int decimals = CurrencyFormat.getNumberOfDecimalsDisplayed(context);
		// Rates are held against a common base, so toRate / fromRate is the number of to units per
		// from unit, rounded to the displayed decimals. For example, with rates 1 and 0.9 at 4
		// decimals this gives 0.9000.
		midmarketRate = toCurrency.getRate().divide(fromCurrency.getRate(), decimals, RoundingMode.HALF_EVEN);
		BigDecimal midmarketAmount = midmarketRate.multiply(fromView.getAmount());
		// A positive btdiff means the user got less than the midmarket amount. For example, 100
		// from gives 90.0000 at midmarket, and receiving 88 leaves 2.0000.
		BigDecimal btdiff = midmarketAmount.subtract(toView.getAmount());
		BigDecimal diff;
		// A zero from amount or a zero midmarket amount gives 0% so nothing is divided by zero.
		if (isFromZero() || midmarketAmount.signum() == 0) {
			diff = BigDecimal.ZERO;
		} else {
			// Division keeps btdiff's scale, and movePointRight(2) turns the fraction into a
			// percentage. For example, 2.0000 / 90.0000 is 0.0222, which becomes 2.22.
			diff = btdiff.divide(midmarketAmount, RoundingMode.HALF_EVEN);
			diff = diff.movePointRight(2);
		}

		// A negative percentage means the user got more than midmarket. A dialog tells them, but
		// not during the tour and only once per pair.
		if (diff.signum() < 0 && !inTour && !warningDialogShown) {
			RateAdvisorNegativeDialog dialog = new RateAdvisorNegativeDialog();
			dialog.setTargetFragment(this, 1);
			dialog.show(getFragmentManager(), "dialog");
			inTour = false;
			warningDialogShown = true;
		}

		percentDiff.setText(format.formatNumber(context, diff, 1));
		if (format.formatNumber(btdiff).length() > 11) { //if more than 11 characters, resize text to fit
			amountDiff.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rateadvisor_resized_text));
		} else {
			amountDiff.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.rateadvisor_diff_text));
		}
		amountDiff.setText(format.formatNumber(btdiff));

		TextView midRateView = (TextView)root.findViewById(R.id.midmarket_rate);
		TextView transactionRateView = (TextView)root.findViewById(R.id.transaction_rate);
		TextView midAmountView = (TextView)root.findViewById(R.id.details_midmarket);
		TextView transactionAmountView = (TextView)root.findViewById(R.id.details_transaction);
		TextView diffView = (TextView)root.findViewById(R.id.details_diff);

		String midmarketRateString = format.formatNumber(midmarketRate);
		String transactionRateString;
		if (isFromZero()) {
            // A zero from amount shows a transaction rate of 0 so nothing is divided by zero.
            transactionRateString = format.formatNumber(BigDecimal.ZERO); // avoid dividing by zero
        } else {
            BigDecimal transactionRate = toView.getAmount().divide(fromView.getAmount(), decimals, RoundingMode.HALF_EVEN);
            transactionRateString = format.formatNumber(transactionRate);
        }

		midRateView.setText(formatRateString(R.string.midmarket_rate, midmarketRateString));
		transactionRateView.setText(formatRateString(R.string.transaction_rate, transactionRateString));
		// The detail lines show two decimals followed by the to code.
		midAmountView.setText(format.formatNumber(context, midmarketAmount, 2) + " " + toCode);
		transactionAmountView.setText(format.formatNumber(context, toView.getAmount(), 2) + " " + toCode);
		diffView.setText(format.formatNumber(context, btdiff, 2) + " " + toCode);
	}

    private void setUpdatedTime() {
		TextView updated = (TextView)root.findViewById(R.id.updated);
		long lastUpdate = currenciesDataManager.getLastUpdate();
		Context context = mActivity;
		// A last-update value of 0 or less means rates were never fetched.
		if (lastUpdate <= 0) {
			updated.setText(getString(R.string.status_time_never));
		} else if (context != null) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(TimeFormat.getUpdatedTimeString(context, lastUpdate));
			StyleSpan iss = new StyleSpan(android.graphics.Typeface.ITALIC);
			// The italic span covers only the text appended so far, so the elapsed-time suffix
			// added below is not italic.
			ssb.setSpan(iss, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// If more than a minute's passed, add the elapsed time too.
			if (System.currentTimeMillis() - lastUpdate > 60000) {
				ssb.append(": ");
				ssb.append(TimeFormat.getTimeSinceUpdate(context, lastUpdate));
			}
			updated.setText(ssb);
		}
	}

	private void setExtraContentVisibility(boolean show) {
		RelativeLayout dropDownLayout = (RelativeLayout)root.findViewById(R.id.dropdown_layout);
		// Each call loads a fresh animator to flash the arrow, separate from the shared flashAnim
		// used for the input indicators.
		if (show) {
			dropDownLayout.setVisibility(View.VISIBLE);
			Animator flashArrow = AnimatorInflater.loadAnimator(mActivity, R.animator.flash_dropdown);
			flashArrow.setTarget(dropDownArrow);
			flashArrow.start();
		} else {
			// INVISIBLE keeps the dropdown's space in the layout, while the details collapse with
			// GONE.
			dropDownLayout.setVisibility(View.INVISIBLE);
			detailsView.setVisibility(View.GONE);
		}

		int newVisibility = show ? View.VISIBLE : View.GONE;
		root.findViewById(R.id.rateadvisor_send).setVisibility(newVisibility);
	}

	private void flashInputHighlight(View flashView) {
		// One animator is shared and retargeted, so only one indicator flashes at a time; callers
		// cancel it before starting another flash.
		flashAnim.setTarget(flashView);
		flashAnim.start();
	}

	private SpannableString formatRateString(int stringId, String rate) {
		// The format arguments are 1, fromCode, rate and toCode.
		String text = String.format(getString(stringId), 1, fromCode, rate, toCode);

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
		ssb.append(text);
		// Bolds the text after the first "="; if there is no "=", indexOf gives -1 and the whole
		// string is bold.
		ssb.setSpan(bss, text.indexOf("=") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return new SpannableString(ssb);
	}

	private void saveTransaction() {
		// Records only what updateDiff can fully evaluate: both amounts present, a nonzero from
		// amount and rates for both currencies.
		if ((fromView.getAmount() == null || toView.getAmount() == null) || isFromZero() || !fromView.getCurrency().hasRate()
		        || !toView.getCurrency().hasRate()) {
			return;
		}

		RateAdvisorTransaction transaction = new RateAdvisorTransaction();
		transaction.setCodeFrom(fromCode);
		transaction.setCodeTo(toCode);
		// Amounts and the rate are stored as doubles, so BigDecimal precision beyond a double is
		// lost in the record.
		transaction.setAmountFrom(fromView.getAmount().doubleValue());
		transaction.setAmountTo(toView.getAmount().doubleValue());
		transaction.setCambioName(providerName.getText().toString());
		transaction.setTransactionType(transactionType);
		transaction.setAppRate(midmarketRate.doubleValue());
		transaction.setAppRateTime(currenciesDataManager.getLastUpdate());
		transaction.setTradeTime(System.currentTimeMillis());
		transaction.setUserSubmitted(userSubmitted);

		RateAdvisorTransactionManager transactionManager = RateAdvisorTransactionManager.getInstance(mActivity);
		transactionManager.addTransaction(transaction);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			// switch the keypad to the other amount field
			case R.id.next: // fall through
			case R.id.previous:
				// Commits the current field and moves the keypad to the other field through
				// calcPressed.
				if (keypadContainer.getVisibility() == View.VISIBLE) {
					keypad.convertAmount();
					currentCurrency.setAmount(keypad.getBigDecimalAmount());
					calcPressed(currentCurrency == fromView ? toView : fromView);
					updateDiff();
				}
				break;
			case R.id.done:
				// Commits the value and slides the keypad away.
				if (keypadContainer.getVisibility() == View.VISIBLE) {
					keypad.convertAmount();
					currentCurrency.setAmount(keypad.getBigDecimalAmount());
					slideDownClose(keypadContainer);
					keypad.close();
				}
				break;
			case R.id.info_amount:
				infoAmountText.setVisibility(View.VISIBLE);
				infoSendText.setVisibility(View.INVISIBLE);
				break;
			case R.id.info_amount_close:
				infoAmountText.setVisibility(View.INVISIBLE);
				break;
			case R.id.dropdown:
				// Registers for the layout transition so endTransition can rotate the arrow once
				// the details panel has appeared or disappeared.
				transition.addTransitionListener(this);
				if (detailsView.getVisibility() != View.VISIBLE) {
					detailsView.setVisibility(View.VISIBLE);
					detailsExpanded = true;
				} else {
					detailsView.setVisibility(View.GONE);
					detailsExpanded = false;
				}
				break;
			case R.id.share_transaction:
				// Set before saveTransaction so the record is marked user-submitted and the next
				// onStop or pair change skips its automatic save.
				userSubmitted = true;
				saveTransaction();
				imm.hideSoftInputFromWindow(providerName.getWindowToken(), 0);
				// Clears the provider name and transaction type so the next exchange starts blank.
				providerName.setText("");
				resetSpinner();
				ShareTransactionDialog shareDialog = new ShareTransactionDialog(mActivity);
				shareDialog.show();
				break;
			case R.id.info_send:
				infoSendText.setVisibility(View.VISIBLE);
				infoAmountText.setVisibility(View.INVISIBLE);
				break;
			case R.id.info_send_close:
				infoSendText.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
 		transactionType = (String)parent.getItemAtPosition(position);
 		// Child 0 is the spinner's displayed item, which gets the selected-value color unless it
 		// shows the prompt.
 		TextView selectedTransaction = (TextView)parent.getChildAt(0);
 		if (selectedTransaction != null && !selectedTransaction.getText().toString().equals(getString(R.string.transaction_type))) {
         	selectedTransaction.setTextColor(ContextCompat.getColor(mActivity, R.color.number_left_color));
 		}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    	// Nothing to do here
    }

    @Override
	public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    	// Nothing to do here
	}

	@Override
	public void endTransition(LayoutTransition layoutTransition, ViewGroup container, View view, int transitionType) {
		// CHANGE_APPEARING turns the arrow to 180 degrees and falls through to start the rotation;
		// CHANGE_DISAPPEARING turns it back to 0. The listener is removed once the arrow has
		// turned.
		int rotateDegrees = 0;
		switch (transitionType) {
	    // Details shown: point the arrow the other way
	    case LayoutTransition.CHANGE_APPEARING:
	        rotateDegrees = 180;
	        // fall through
	    // Details hidden: turn the arrow back
	    case LayoutTransition.CHANGE_DISAPPEARING:
	        Animator rotate = ObjectAnimator.ofFloat(dropDownArrow, View.ROTATION, rotateDegrees);
	        rotate.start();
	        transition.removeTransitionListener(this);
	    default:
	        break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		switch (msg.what) {
			// refresh the "updated" time
			case 1:
				setUpdatedTime();
				handler.sendEmptyMessageDelayed(1, 60000L);
				break;
			// rates response from the update task
			case 307:
				CurrencyMessage.TmiResponse response = null;
				// Any object that is not a TmiResponse is handled as a failed update.
				if (msg.obj instanceof CurrencyMessage.TmiResponse) {
					response = (CurrencyMessage.TmiResponse)msg.obj;
				}
				parseRatesResponse(response);
				break;
			default:
				// Returning false lets other message codes go to the Handler's default handling.
				handled = false;
				break;
		}
		return handled;
	}

	@Override
	public void autoUpdate() {
		updateRates();
	}

	@Override
	public void manualUpdate() {
		updateRates();
	}

	private void updateRates() {
		refreshButton.enableProgressBar();
		// The update task gets its own Handler bound to this callback, so its result arrives in
		// handleMessage.
		Handler handler = new Handler(this);
		UpdateTask updateTask = new UpdateTask(mActivity, handler);
		updateTask.execute(CurrencyMessage.TmiRequest.newBuilder());
	}

	private void parseRatesResponse(CurrencyMessage.TmiResponse response) {
		ArrayList<CurrencyData> updatedCurrencies = null;
		if (response != null) {
			TmiResponseParser parser = new TmiResponseParser(mActivity, response);
			updatedCurrencies = parser.getActiveList();
		}

		// A null or empty list counts as a failure: the button is enabled again and auto-update is
		// rescheduled, but the rates are not touched.
		if (updatedCurrencies != null && updatedCurrencies.size() > 0) {
			currenciesDataManager.updateActiveList(updatedCurrencies);
			currenciesDataManager.setLastUpdate(System.currentTimeMillis());
			// The response can arrive after the fragment is detached, so the views are refreshed
			// only while it is added.
			if (isAdded()) {
				updateDiff();
				setUpdatedTime();
			}

			if (refreshButton != null) {
				refreshButton.enableTimer();
				refreshButton.scheduleAutoUpdate();
			}
		// Failed to get rates...enable the button again
		} else {
			if (refreshButton != null) {
				refreshButton.enableButton();
				refreshButton.scheduleAutoUpdate();
			}
		}
	}

	public void shareRateAdvisor() {

        Intent intent = SocialShare.makeRateAdvisorSocialShareIntent(mActivity, fromCode, toCode);
		String title = String.format(getString(R.string.share_action_title), getString(R.string.app_name));
		// Opens a chooser whose title is formatted with the app name; 406 is the request code.
		startActivityForResult(Intent.createChooser(intent, title), 406);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	    // A shake clears both amounts and hides the keyboard. The isAdded check keeps the views
	    // from being touched while the fragment is detached.
	    if (shakeResetOn && Utilities.detectShake(event, shakeSensitivity) && isAdded()) {
		    imm.hideSoftInputFromWindow(providerName.getWindowToken(), 0);
	    	fromView.setAmount(null);
		    toView.setAmount(null);
		    updateDiff();
	    }
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Nothing to do here
	}

	/**
	 * Swaps only the amounts and keeps each view's currency, then recomputes.
	 */
	public void correctCurrencies() {
        BigDecimal amount = fromView.getAmount();
        fromView.setAmount(toView.getAmount());
        toView.setAmount(amount);
        updateDiff();
    }

    private void resetSpinner() {
		Spinner transactionSpinner = (Spinner)root.findViewById(R.id.transaction_spinner);
		// Index TRANSACTION_TYPES.length is the hidden prompt entry that updateTransactionTypes
		// adds last.
		transactionSpinner.setSelection(TRANSACTION_TYPES.length);
	}

	private void expandTransactionDetails() {
		if (detailsExpanded) {
			// Goes through the dropdown click path so the details panel toggles with the same
			// arrow animation as a tap.
			dropDown.performClick();
		}
	}

	private boolean isFromZero() {
		// Callers must first make sure the from amount is not null.
		return fromView.getAmount().compareTo(BigDecimal.ZERO) == 0;
	}

	public View getKeypadContainer() {
		return keypadContainer;
	}

	public Keypad getKeypad() {
		return keypad;
	}

	public CalculatorCurrencyView getFromView() {
		return fromView;
	}

	public CalculatorCurrencyView getToView() {
		return toView;
	}

	public boolean canVerticalSwipe () {
		return canVerticalSwipe;
	}

	@Override
	public void onScrollChanged() {
		canVerticalSwipe = false;
		View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
		// Bottom of the last child minus the bottom of the visible area; 0 or less means the view
		// is scrolled to the end.
		int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

		// Vertical swipes are allowed only at the top or bottom edge and blocked anywhere in
		// between.
		if (scrollView.getScrollY() ==  0) {
			canVerticalSwipe = true;
		} else if (diff <= 0) {
			canVerticalSwipe = true;
		}
	}
}
