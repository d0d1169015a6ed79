/*
 * Shows a bottom sheet that compares a base and a target currency for a send amount: it asks
 * RateViewModel for a tradeable rate, then fills two currency cards, the rate and cost lines, a
 * market-rate line and an optional warning, or else an error text. Two one-shot layout listeners
 * do the setup: one slides the sheet up and then sets isOpenAnimationDone, which gates the four
 * action handlers; the other measures the calculation blocks and builds the animators that
 * onOpenClick and onCloseClick start. dismiss(), back presses and outside taps all run
 * dismissWithAnimation, whose slide ends in cancel and so in onCancel.
 */
package com.xe.currency.utils.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.response.TRCWarning;
import com.xe.android.commons.tmi.response.TradeableRateResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.callbacks.CurrencyListView;
import com.xe.currency.callbacks.RateUpdateListener;
import com.xe.currency.model.RateViewModel;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.support.UiUtils;
import com.xe.currency.conversion.CurrencyConstants;
import com.xe.currencypro.R;
import com.xe.shared.utils.CurrencyTextUtils;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CurrencyCompareBottomSheet extends BottomSheetDialogFragment {

    Group calculationsExpanded;
    Group calculationsHidden;
    ConstraintLayout trcContent;
    TextView liveMarketRateText;
    ImageView expandCalculations;
    ConstraintLayout hideViewConstraintLayout;
    ConstraintLayout trcCalculationRates;
    ConstraintLayout trcCalculationTransaction;
    Group trcCalculation;
    TextView viewCalculationText;
    ImageView hideCalculations;
    TextView hideCalculationText;

    TextView trcUpdateTime;
    View wantItem;
    View haveItem;
    TextView titleText;
    TextView costNum;
    TextView rateNum;
    ConstraintLayout trcProgressbar;
    TextView trcError;
    ConstraintLayout trcBottom;
    ConstraintLayout trcCompareBottom;
    ConstraintLayout trcWarningLayout;
    TextView trcWarning;
    View verticalLine;

    @Inject
    GatewayViewModelFactory viewModelFactory;

    @Inject
    MetadataProvider metadataProvider;

    /**
     * currencyTitle is formatted with the base code and then the target code,
     * updatedTimestampString with the formatted current time, and generalNetworkMessage is shown
     * when an error has an empty message.
     */
    String currencyTitle;
    String updatedTimestampString;
    String generalNetworkMessage;

    int colorBlack;

    private ConstraintLayout.LayoutParams verticalLineLayoutParams;
    private ConstraintLayout.LayoutParams trcBottomLayoutParams;
    private AnimatorSet hideCalculationsAnimator;
    private AnimatorSet showCalculationsAnimator;
    private ValueAnimator errorDismissAnimator;

    private CurrencyView targetCurrencyView;
    private CurrencyView baseCurrencyView;

    /**
     * Passed to createAvatarBitmap as the size of both flag images.
     */
    float flagWidth;
    int bottomSheetFlagSize;

    /**
     * Set only when the opening slide ends and cleared when the closing slide starts; the action
     * handlers return at once while it is false.
     */
    private boolean isOpenAnimationDone = false;

    /**
     * Screen Y positions computed once by the layout listener on trcContent; they are unset until
     * that listener has run.
     */
    private float ratesExpandedY;
    private float transactionCollapsedY;
    private float transactionExpandedY;
    private float calculationsCollapsedBottomY;
    private float calculationsBaseY;

    /**
     * A null response or one with an error goes to showError; a null response has no error, so
     * showError gets null and returns, leaving the progress bar on screen.
     */
    private Observer<TradeableRateResponse> tradeableRateObserver = response -> {
        TmiException error = response != null ? response.getError() : null;
        if (response == null || error != null) {
            showError(error);
            return;
        }
        onRateResponse(response);
    };

    private CurrencyListInfo baseCurrencyInfo;
    private CurrencyListInfo targetCurrencyInfo;
    private String baseCurrencyCode;
    private String targetCurrencyCode;

    String makeBaseCurrencyString;
    String decimalAmountString;
    /**
     * sendAmount is the amount requested from loadTradeableRates; rateAmount is shown in the rate
     * line and is the value from which the buy amount is subtracted to get the cost.
     */
    private Double sendAmount;
    private Double rateAmount;
    private DecimalFormat amountFormat;
    private DecimalFormat rateFormat;
    private RateViewModel tradeableRateViewModel;
    private RateUpdateListener actionListener;
    private CurrencyListView dismissListener;
    /**
     * Measured heights of the rates and transaction blocks; calculationsTotalHeight is their sum.
     */
    private int ratesHeight;
    private int transactionHeight;
    private int calculationsTotalHeight;

    NestedScrollView nestedScrollView;

    /**
     * Used when the system recreates the sheet. The currencies and listeners are not kept, so such
     * a sheet closes at once.
     */
    public CurrencyCompareBottomSheet() {
    }

    /**
     * Reads both currency codes at once, so neither info may be null. The amount format uses 2
     * fraction digits and the rate format 6.
     */
    public CurrencyCompareBottomSheet(CurrencyListInfo baseCurrencyInfo,
                                      CurrencyListInfo targetCurrencyInfo,
                                      Double sendAmount,
                                      Double rateAmount,
                                      @Nullable RateUpdateListener actionListener,
                                      CurrencyListView dismissListener) {

        this.baseCurrencyInfo = baseCurrencyInfo;
        this.targetCurrencyInfo = targetCurrencyInfo;
        this.baseCurrencyCode = baseCurrencyInfo.getCurrencyMetadata().getCurrencyCode();
        this.targetCurrencyCode = targetCurrencyInfo.getCurrencyMetadata().getCurrencyCode();
        this.sendAmount = sendAmount;
        this.rateAmount = rateAmount;
        this.actionListener = actionListener;
        this.dismissListener = dismissListener;
        this.amountFormat = GeneralUtils.getGroupedDecimalFormat(2);
        this.rateFormat = GeneralUtils.getGroupedDecimalFormat(6);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated before the check below, so a recreated sheet still returns a view while it
        // closes.
        View view = inflater.inflate(R.layout.fragment_currency_compare, container);
        // A sheet recreated by the system has no currencies; dismissAllowingStateLoss lets it
        // close even after the state has been saved, and the early return skips binding and
        // loading.
        if (baseCurrencyInfo == null) {
            dismissAllowingStateLoss();
            return view;
        }
        ButterKnife.bind(this, view);
        setupCurrencyViews();
        bindTradeableRateViewModel();

        // Animate from bottom
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The parent of the fragment view is the sheet container; it is moved down
                        // by its own height and slid to 0 over 150 ms, and the end listener then
                        // unlocks the action handlers.
                        View bottomSheetView = (View) getView().getParent();
                        bottomSheetView.setTranslationY(bottomSheetView.getHeight());
                        ObjectAnimator slideAnimation = ObjectAnimator.ofPropertyValuesHolder(bottomSheetView,
                                PropertyValuesHolder.ofFloat("translationY", getView().getHeight(), 0));
                        slideAnimation.setDuration(150);
                        slideAnimation.start();
                        slideAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isOpenAnimationDone = true;
                            }
                        });

                        // Removing the listener makes the slide run on the first layout only, not
                        // on every later layout pass.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // Runs once after trcContent is laid out. trcContent is INVISIBLE at this point, not GONE,
        // so its children have real measured heights.
        trcContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                verticalLineLayoutParams = (ConstraintLayout.LayoutParams) verticalLine.getLayoutParams();
                // A pivot at the top makes the scaleY animations stretch the line downward from
                // its top edge.
                verticalLine.setPivotY(0);

                ratesHeight = trcCalculationRates.getMeasuredHeight();
                transactionHeight = trcCalculationTransaction.getMeasuredHeight();
                calculationsTotalHeight = ratesHeight + transactionHeight;

                // Example: hide view bottom 400 and rates 80, transaction 120 tall: base 400 + 20
                // = 420, rates start 420 - 40 = 380, transaction end 420 + 80 = 500, transaction
                // start 500 - 80 = 420, bottom area 420 + 200 = 620.
                calculationsBaseY = hideViewConstraintLayout.getBottom() + ratesHeight / 4f;
                ratesExpandedY = calculationsBaseY - ratesHeight / 2f;
                transactionCollapsedY = calculationsBaseY + ratesHeight;
                transactionExpandedY = transactionCollapsedY - ratesHeight;

                // The heights have already been read, so the calculation group can be hidden and
                // the sheet opens with it collapsed.
                trcCalculation.setVisibility(View.GONE);

                calculationsCollapsedBottomY = calculationsBaseY + calculationsTotalHeight;
                trcBottomLayoutParams = (ConstraintLayout.LayoutParams) trcBottom.getLayoutParams();
                // The animators capture the Y values above, so onOpenClick and onCloseClick must
                // not run before this listener has.
                showCalculationsAnimator = createShowCalculationsAnimator();
                hideCalculationsAnimator = createHideCalculationsAnimator();

                trcContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Must follow bindTradeableRateViewModel, which creates tradeableRateViewModel and
        // registers the observer that receives this result.
        tradeableRateViewModel.loadTradeableRates(baseCurrencyCode, targetCurrencyCode, sendAmount, baseCurrencyCode);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects viewModelFactory and metadataProvider; onAttach runs before onCreateView, which
        // needs both.
        XeApplication app = (XeApplication) getActivity().getApplicationContext();
        app.getAppComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animation style is set on the dialog's window attributes, which exist once
        // the activity is created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogTheme;

        // Outside taps use the animated close instead of the dialog's default cancel.
        getDialog().findViewById(R.id.touch_outside).setOnClickListener(view -> {
            dismissWithAnimation();
        });
        // Only the key-down of Back is consumed and starts the animated close; every other key
        // event returns false and is handled as usual.
        getDialog().setOnKeyListener((di, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dismissWithAnimation();
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Each time the dialog is shown, the Material sheet container is put into the collapsed
        // state.
        bottomSheetDialog.setOnShowListener(d -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) d).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
        return bottomSheetDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached when dismissWithAnimation cancels the dialog at the end of its slide, so the
        // listener's onShow runs after every animated close.
        dismissListener.onShow();
    }

    /**
     * Gives each card 2 dp of elevation and max elevation, but only if the view is a CardView.
     */
    private void applyCardElevation() {
        if (wantItem instanceof CardView) {
            ((CardView) wantItem).setCardElevation(com.xe.currency.support.UiUtils.dpToPx(2, getContext()));
            ((CardView) wantItem).setMaxCardElevation(com.xe.currency.support.UiUtils.dpToPx(2, getContext()));
        }
        if (haveItem instanceof CardView) {
            ((CardView) haveItem).setCardElevation(com.xe.currency.support.UiUtils.dpToPx(2, getContext()));
            ((CardView) haveItem).setMaxCardElevation(com.xe.currency.support.UiUtils.dpToPx(2, getContext()));
        }
    }

    private void bindTradeableRateViewModel() {
        // The ViewModel is scoped to this fragment, and observing with the fragment as owner stops
        // updates once the fragment is destroyed.
        tradeableRateViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(RateViewModel.class);

        tradeableRateViewModel
                .getTradeableRate()
                .observe(this, tradeableRateObserver);
    }

    private void setupCurrencyViews() {
        targetCurrencyView = new CurrencyView();
        baseCurrencyView = new CurrencyView();
        // wantItem feeds the target card and haveItem the base card, through the generated
        // CurrencyView binding.
        ButterKnife.bind(targetCurrencyView, this.wantItem);
        ButterKnife.bind(baseCurrencyView, this.haveItem);

        applyCardElevation();
        trcProgressbar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps trcContent measured, which the layout listener on it
        // needs.
        trcContent.setVisibility(View.INVISIBLE);

        titleText.setText(String.format(currencyTitle, baseCurrencyCode, targetCurrencyCode));
    }

    private String getCurrencySymbol(CurrencyListInfo target) {
        return CurrencyTextUtils.getSymbolOrPlaceholder(metadataProvider.getEncodedSymbols(), target.getCurrencyMetadata());
    }

    /**
     * Writes the rate line, the cost line, the market-rate line and the update time.
     */
    private void updateRates(double targetAmount) {

        String rateString;
        String calculatedCostString;

        // In right-to-left locales each string starts with a right-to-left mark and uses a blank
        // character in place of the plain space.
        if (UiUtils.isRightToLeftLocale()) {
            rateString = String.format("\u200f%s\u2800%s", amountFormat.format(rateAmount), targetCurrencyCode);
            rateNum.setText(rateString);

            // Cost is rateAmount minus the buy amount from the response, e.g. 850.00 - 842.30
            // gives "7.70 EUR".
            calculatedCostString = String.format("\u200f%s\u2800%s", amountFormat.format(rateAmount - targetAmount), targetCurrencyCode);

        } else {
            rateString = String.format("%s %s", amountFormat.format(rateAmount), targetCurrencyCode);
            rateNum.setText(rateString);

            calculatedCostString = String.format("%s %s", amountFormat.format(rateAmount - targetAmount), targetCurrencyCode);
        }

        costNum.setText(calculatedCostString);

        // Cross rate from the two currencies' rates at 16 decimal places, e.g. 0.9 / 1.25 = 0.72
        // target units per base unit; a zero base rate throws ArithmeticException.
        BigDecimal realRate = targetCurrencyInfo.getRate().divide(
                baseCurrencyInfo.getRate(),
                16,
                GeneralUtils.getRoundingMode());

        String marketRateMessage = String.format("1 %s = %s %s", baseCurrencyCode, rateFormat.format(realRate), targetCurrencyCode);
        liveMarketRateText.setText(marketRateMessage);

        // The time is the device clock when the response is shown, not a time taken from the
        // response.
        String currentTime = String.format(updatedTimestampString,
                GeneralUtils.getDateTimeFormat()
                        .format(Long.valueOf(System.currentTimeMillis())));
        trcUpdateTime.setText(currentTime);
    }

    /**
     * A null exception changes nothing; otherwise the progress bar and content are hidden and the
     * error text is shown in their place.
     */
    private void showError(TmiException e) {
        if (e == null) {
            return;
        }
        this.trcProgressbar.setVisibility(View.GONE);
        this.trcContent.setVisibility(View.GONE);
        this.trcError.setVisibility(View.VISIBLE);

        // An empty or null message falls back to generalNetworkMessage.
        if (TextUtils.isEmpty(e.getError().getMessage())) {
            this.trcError.setText(generalNetworkMessage);
        } else {
            this.trcError.setText(e.getError().getMessage());
        }
    }

    /**
     * A null warning changes nothing; otherwise the content stays visible and the warning layout
     * is shown with the message.
     */
    private void showWarning(TRCWarning warning) {
        if (warning == null) {
            return;
        }

        this.trcContent.setVisibility(View.VISIBLE);
        this.trcWarningLayout.setVisibility(View.VISIBLE);
        this.trcWarning.setText(warning.getMessage());
    }

    private void updateBaseAmount(double baseAmount) {
        baseCurrencyView.currencyCode.setText(baseCurrencyCode);

        // The symbol goes after the number only when the target currency is in
        // middleEastCurrencies and its symbol is "@"; the test uses the target currency here as
        // well, so both cards put the symbol on the same side.
        String amountString = CurrencyConstants.middleEastCurrencies.contains(targetCurrencyCode) && getCurrencySymbol(targetCurrencyInfo).equals("@")
                ? String.format("%s%s", amountFormat.format(baseAmount), getCurrencySymbol(baseCurrencyInfo))
                : String.format("%s%s", getCurrencySymbol(baseCurrencyInfo), amountFormat.format(baseAmount));

        ImageSpan formattedAmount = CurrencyTextUtils.createTintedSymbolSpan(
                getContext(),
                metadataProvider.getEncodedSymbols().get(baseCurrencyCode),
                CurrencyTextUtils.getTextTopOffset(baseCurrencyView.currencyAmount),
                colorBlack);

        SpannableString spanString = CurrencyTextUtils.insertSymbolSpan(amountString, formattedAmount);

        // Sets the text_medium size on the last two characters: the two decimals when the symbol
        // leads, as "56" in "$1,234.56", or the last digit and the symbol when it trails.
        spanString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_medium)),
                amountString.length() - 2,
                amountString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        baseCurrencyView.currencyAmount.setText(spanString);
        baseCurrencyView.currencyName.setText(DeviceIdentityUtils.getLocalizedValue(baseCurrencyInfo.getCurrencyMetadata().getCurrencyName()));

        baseCurrencyView.currencyFlag
                .setImageBitmap(BitmapUtils.createAvatarBitmap(baseCurrencyInfo.getEncodedFlag(), flagWidth));
    }

    /**
     * Swaps the progress bar for the content, then fills the base card, the target card, the rate
     * lines and the warning, in that order.
     */
    private void onRateResponse(TradeableRateResponse response) {
        this.trcProgressbar.setVisibility(View.GONE);

        this.trcContent.setVisibility(View.VISIBLE);

        double targetAmount = response.getBuyAmount();
        double baseAmount = response.getSellAmount();
        response.getRate();
        response.getFees();
        TRCWarning warning = response.getWarning();

        updateBaseAmount(baseAmount);
        updateTargetAmount(targetAmount);
        updateRates(targetAmount);
        showWarning(warning);
    }

    /**
     * Mirrors updateBaseAmount for the target card, with the same symbol placement rule and the
     * same size span on the last two characters.
     */
    private void updateTargetAmount(double targetAmount) {
        targetCurrencyView.currencyCode.setText(targetCurrencyCode);

        String amountString = CurrencyConstants.middleEastCurrencies.contains(targetCurrencyCode) && getCurrencySymbol(targetCurrencyInfo).equals("@")
                ? String.format("%s%s", amountFormat.format(targetAmount), getCurrencySymbol(targetCurrencyInfo))
                : String.format("%s%s", getCurrencySymbol(targetCurrencyInfo), amountFormat.format(targetAmount));

        ImageSpan formattedAmount = CurrencyTextUtils.createTintedSymbolSpan(
                getContext(),
                metadataProvider.getEncodedSymbols().get(targetCurrencyCode),
                CurrencyTextUtils.getTextTopOffset(targetCurrencyView.currencyAmount),
                colorBlack);

        SpannableString spanString = CurrencyTextUtils.insertSymbolSpan(amountString, formattedAmount);

        spanString.setSpan(
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_medium)),
                amountString.length() - 2,
                amountString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        targetCurrencyView.currencyAmount.setText(spanString);
        targetCurrencyView.currencyName.setText(DeviceIdentityUtils.getLocalizedValue(targetCurrencyInfo.getCurrencyMetadata().getCurrencyName()));

        targetCurrencyView.currencyFlag
                .setImageBitmap(BitmapUtils.createAvatarBitmap(targetCurrencyInfo.getEncodedFlag(), flagWidth));
    }

    /**
     * Does nothing unless the fragment is added and its dialog is showing. The sheet slides from 0
     * to its view height plus 200 px over 150 ms.
     */
    private void dismissWithAnimation() {
        if (isAdded() && getDialog().isShowing()) {
            // Clearing the flag blocks the action handlers while the sheet slides out.
            isOpenAnimationDone = false;
            View bottomSheetView = (View) getView().getParent();
            bottomSheetView.setTranslationY(bottomSheetView.getHeight());
            ObjectAnimator slideAnimation = ObjectAnimator.ofPropertyValuesHolder(bottomSheetView,
                    PropertyValuesHolder.ofFloat("translationY", 0, getView().getHeight() + 200f));
            slideAnimation.setDuration(150);

            // Cancelling rather than dismissing makes onCancel run; the null check covers a dialog
            // that is already gone when the slide ends.
            slideAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });
            slideAnimation.start();
        }
    }

    /**
     * The expand controls stay unclickable until the hide animator ends and turns them back on,
     * which stops a second start mid-animation.
     */
    void onCloseClick() {
        calculationsHidden.setVisibility(View.VISIBLE);
        calculationsExpanded.setVisibility(View.GONE);
        viewCalculationText.setClickable(false);
        expandCalculations.setClickable(false);

        hideCalculationsAnimator.start();
    }

    /**
     * The hide controls stay unclickable until the show animator ends; the animators must already
     * have been built by the layout listener.
     */
    void onOpenClick() {
        calculationsHidden.setVisibility(View.GONE);
        calculationsExpanded.setVisibility(View.VISIBLE);
        hideCalculations.setClickable(false);
        hideCalculationText.setClickable(false);

        // The line is tied to the top of the bottom area, and the bottom area is placed under the
        // hide view while the blocks move.
        verticalLineLayoutParams.bottomToTop = R.id.trc_bottom_content;
        verticalLine.setLayoutParams(verticalLineLayoutParams);

        trcBottomLayoutParams.topToBottom = R.id.hide_view_layout;
        trcBottom.setLayoutParams(trcBottomLayoutParams);

        trcCalculation.setVisibility(View.VISIBLE);
        // Start positions for the show animation: with the earlier example the rates block starts
        // at 380 and the transaction block at 420.
        trcCalculationRates.setY(ratesExpandedY);
        trcCalculationTransaction.setY(transactionExpandedY);

        showCalculationsAnimator.start();
    }

    void onSendMoneyClick() {
        // Ignored until the opening slide has finished. Every action handler ends with dismiss, which
        // notifies dismissListener and slides the sheet out.
        if (!isOpenAnimationDone) return;

        if (actionListener != null) {
            // Passes the fixed value 1 as a float; a null actionListener only closes the sheet.
            actionListener.onRateUpdated(baseCurrencyCode, targetCurrencyCode, (float) 1);
        }
        dismiss();
    }

    /**
     * Gated like onSendMoneyClick; sends the pair to onPairAdded, then closes.
     */
    void onChartsClick() {
        if (!isOpenAnimationDone) return;

        if (actionListener != null) {
            actionListener.onPairAdded(baseCurrencyCode, targetCurrencyCode);
        }
        dismiss();
    }

    /**
     * Gated like onSendMoneyClick; sends the pair to onRateChanged, then closes.
     */
    void onRateAlertClick() {
        if (!isOpenAnimationDone) return;

        if (actionListener != null) {
            actionListener.onRateChanged(baseCurrencyCode, targetCurrencyCode);
        }
        dismiss();
    }

    /**
     * Gated like onSendMoneyClick; sends the pair to onPairRemoved, then closes.
     */
    void onCompareClick() {
        if (!isOpenAnimationDone) return;

        if (actionListener != null) {
            actionListener.onPairRemoved(baseCurrencyCode, targetCurrencyCode);
        }
        dismiss();
    }

    /**
     * A new animator is built on each click, so it starts from the warning layout's current
     * measured height.
     */
    void onErrorCloseClick() {
        errorDismissAnimator = createErrorDismissAnimator();
        errorDismissAnimator.start();
    }

    /**
     * Runs six animations together for 300 ms with deceleration: both blocks fade in, the rates
     * block moves to calculationsBaseY, the transaction block to transactionCollapsedY and the
     * bottom area to calculationsCollapsedBottomY.
     */
    private AnimatorSet createShowCalculationsAnimator() {
        List<ObjectAnimator> animatorSets = new ArrayList<>();

        ObjectAnimator gripperAnimation = ObjectAnimator.ofFloat(trcBottom, "y", calculationsCollapsedBottomY);
        ObjectAnimator ratesAlphaTo1 = ObjectAnimator.ofFloat(trcCalculationRates, "alpha", 0f, 1f);
        ObjectAnimator transactionAlphaTo1 = ObjectAnimator.ofFloat(trcCalculationTransaction, "alpha", 0f, 1f);
        ObjectAnimator transactionMoveUp = ObjectAnimator.ofFloat(trcCalculationTransaction, "y", transactionCollapsedY);
        ObjectAnimator ratesMoveUp = ObjectAnimator.ofFloat(trcCalculationRates, "y", calculationsBaseY);
        // Stretches the line to 1.3 times its height downward, since its pivot is at its top.
        ObjectAnimator lineScaleAnimation = ObjectAnimator.ofFloat(verticalLine, "scaleY", 1, 1.3f);

        animatorSets.add(gripperAnimation);
        animatorSets.add(ratesAlphaTo1);
        animatorSets.add(transactionAlphaTo1);
        animatorSets.add(transactionMoveUp);
        animatorSets.add(ratesMoveUp);
        animatorSets.add(lineScaleAnimation);

        ObjectAnimator[] animators = animatorSets.toArray(new ObjectAnimator[animatorSets.size()]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        // Turns the hide controls back on, pins the final positions and then attaches the bottom
        // area below the transaction block through its constraint.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideCalculationText.setClickable(true);
                hideCalculations.setClickable(true);
                trcCalculationRates.setY(calculationsBaseY);
                trcCalculationTransaction.setY(transactionCollapsedY);
                trcBottom.setY(calculationsBaseY);
                trcBottomLayoutParams.topToBottom = R.id.trc_calculation_content_transaction;
                trcBottom.setLayoutParams(trcBottomLayoutParams);
                verticalLineLayoutParams.bottomToTop = R.id.trc_bottom_content;
                verticalLine.setLayoutParams(verticalLineLayoutParams);
            }
        });

        return animatorSet;
    }

    /**
     * Reverse of the show animator with acceleration: the blocks fade out and move back to their
     * start positions, the bottom area moves to calculationsBaseY and the line shrinks from 1.3 to
     * 1.
     */
    private AnimatorSet createHideCalculationsAnimator() {
        List<ObjectAnimator> animatorSets = new ArrayList<>();

        ObjectAnimator gripperAnimation = ObjectAnimator.ofFloat(trcBottom, "y", calculationsBaseY);
        ObjectAnimator ratesAlphaTo0 = ObjectAnimator.ofFloat(trcCalculationRates, "alpha", 1f, 0f);
        ObjectAnimator transactionAlphaTo0 = ObjectAnimator.ofFloat(trcCalculationTransaction, "alpha", 1f, 0f);

        ObjectAnimator transactionMoveDown = ObjectAnimator.ofFloat(trcCalculationTransaction, "y", transactionExpandedY);
        ObjectAnimator ratesMoveDown = ObjectAnimator.ofFloat(trcCalculationRates, "y", ratesExpandedY);

        ObjectAnimator lineScaleAnimation = ObjectAnimator.ofFloat(verticalLine, "scaleY", 1.3f, 1);

        animatorSets.add(gripperAnimation);
        animatorSets.add(ratesAlphaTo0);
        animatorSets.add(transactionAlphaTo0);
        animatorSets.add(transactionMoveDown);
        animatorSets.add(ratesMoveDown);
        animatorSets.add(lineScaleAnimation);

        ObjectAnimator[] animators = animatorSets.toArray(new ObjectAnimator[animatorSets.size()]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());

        // Turns the expand controls back on, puts the bottom area back at
        // calculationsCollapsedBottomY and hides the calculation group.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewCalculationText.setClickable(true);
                expandCalculations.setClickable(true);
                trcBottom.setY(calculationsCollapsedBottomY);
                trcCalculation.setVisibility(View.GONE);
            }
        });

        return animatorSet;
    }

    /**
     * Shrinks the warning layout's height to 0 over 200 ms by setting its layout height on each
     * frame, e.g. 120 down to 0, then makes it GONE.
     */
    private ValueAnimator createErrorDismissAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(trcWarningLayout.getMeasuredHeight(), 0);
        animator.addUpdateListener(animation -> {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) trcWarningLayout.getLayoutParams();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            trcWarningLayout.setLayoutParams(layoutParams);
        });
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                trcWarningLayout.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    @Override
    public void dismiss() {
        dismissWithAnimation();
    }

    /**
     * Holds the views of one currency card, filled by the generated binding for wantItem or
     * haveItem.
     */
    static class CurrencyView {
        ImageView currencyFlag;

        TextView currencyCode;

        TextView currencyName;

        TextView currencyAmount;
    }
}
