package com.xe.currency.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.view.BaseNoRatesDialog;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.ui.view.Keypad;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currencypro.R;

import java.math.BigDecimal;

/**
 * Drives the calculator overlay: it places the keypad under the base currency row, runs the
 * chained open and close animations, and writes the typed amount back as the base amount.
 */
public class CalculatorController implements Animator.AnimatorListener, View.OnClickListener, CurrencyViewListener,
        KeypadListener {

    private Context context;
    private CurrencyView baseView;
    private KeypadListener keypadListener;
    private View fadeBackground;
    private Keypad keypad;

    private View calcContainer;
    private ViewGroup calculatorLayout;
    private ScrollView currencyListScrollView;
    private ViewGroup listContainer;
    private CurrencyView baseInList;
    private int slideListDistance;

    private AnimatorSet openAnim;
    private AnimatorSet closeAnim;
    private Animator slideListUpAnim;
    private Animator slideListDownAnim;

    public CalculatorController(ViewGroup calculatorLayout, ScrollView currencyListScrollView, ViewGroup listContainer) {
        context = calculatorLayout.getContext();
        this.calculatorLayout = calculatorLayout;
        this.currencyListScrollView = currencyListScrollView;
        this.listContainer = listContainer;
        baseView = (CurrencyView) calculatorLayout.findViewById(R.id.calculator_currency);
        baseView.updateCurrencyLayout(true);
        baseView.setCurrencyViewListener(this);
        fadeBackground = calculatorLayout.findViewById(R.id.fade_background);
        fadeBackground.setOnClickListener(this);
        keypad = (Keypad) calculatorLayout.findViewById(R.id.keypad);
        keypad.setFocusable(true);
        keypad.setKeypadListener(this);
    }

    public void setLocalKeypadListener(KeypadListener k) {
        keypadListener = k;
    }

    /**
     * Visibility is the open flag. It becomes VISIBLE when openAnim starts and INVISIBLE after
     * closeAnim ends, or GONE on forceClose().
     */
    public boolean isOpened() {
        return calculatorLayout.getVisibility() == View.VISIBLE;
    }

    public Keypad getKeypad() {
        return keypad;
    }

    /**
     * animate/resize components to the open state
     */
    public void open(CurrencyView baseCurrency) {
        this.baseInList = baseCurrency;
        if (isOpened()) {
            // open and close the keypad with a single tap
            animateClose();
        } else {
            // ensure that base currency rate is set before opening
            CurrenciesDataManager currencyManager = CurrenciesDataManager.getInstance(context);
            CurrencyData baseWrapper = currencyManager.getBaseCurrency();
            // Without a base rate nothing can be converted, so a dialog is shown and the
            // calculator stays closed.
            if (baseWrapper != null && baseWrapper.getRate() != null) {
                animateOpen();
            } else {
                BaseNoRatesDialog dialog = new BaseNoRatesDialog(context);
                dialog.show();
            }
        }
    }

    public void close() {
        animateClose();
    }

    /**
     * Hides at once with no animation, so doneClosing() never runs here: the amount is not saved
     * and onKeypadClose is not sent.
     */
    public void forceClose() {
        calculatorLayout.setVisibility(View.GONE);
    }

    private void animateOpen() {
        // when the list is not pinned to the top, we need to slide the list up if the calculator would be shown below
        // the bottom of the screen
        slideListDistance = 0;
        int currencyListPositionY;
        int calcPositionY = 0;

        // set size of calculator view
        calcContainer = calculatorLayout.findViewById(R.id.calculatorContainer);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) calcContainer.getLayoutParams();
        int calculatorHeight = (int) calculatorLayout.getResources().getDimension(R.dimen.calculator_height);
        params.height = calculatorHeight;

        // TODO initial setup of values should be done in constructor
        TextView text = (TextView) baseView.findViewById(R.id.rate);
        View editBackground = baseView.findViewById(R.id.rate_background);
        keypad.setTextView(text, editBackground);

        if (Settings.isPinToTop()) {
            currencyListPositionY = 0;
            calcPositionY += baseInList.getBottom();
        } else {
            // if part of the contents is cut off, we have to adjust the layout
            int listDistanceScrolled = currencyListScrollView.getScrollY();
            // Row edges relative to the visible part of the list, not the list contents.
            int baseTop = baseInList.getTop() - listDistanceScrolled;
            int baseBottom = baseInList.getBottom() - listDistanceScrolled;
            int listContainerBottom = listContainer.getBottom();
            int internalAdHeight = (int) context.getResources().getDimension(R.dimen.height_internal_ad);
            // The calculator plus the internal ad must fit below the base row inside the list
            // container; otherwise the list is shifted up.
            if ((baseBottom + calculatorHeight + internalAdHeight) > listContainerBottom) {
                int baseHeight = baseInList.getHeight();
                int listHeight = listContainer.getHeight();
                if (baseHeight + calculatorHeight > listHeight) {
                    // more of the calculator is hidden, so the list needs to get hidden at the top
                    slideListDistance = baseBottom - (listContainerBottom - listHeight + baseHeight);
                } else {
                    // shift the list up until the calculator completely visible
                    params.height = calculatorHeight;
                    // E.g. baseBottom 700, container bottom 1000, calculator 400, ad 50: 700 - 600
                    // + 50 = 150, so baseBottom becomes 550 and 550 + 400 + 50 reaches exactly
                    // 1000.
                    slideListDistance = baseBottom - (listContainerBottom - calculatorHeight) + internalAdHeight;
                }

                // Keep the row coordinates in step with the slid list so the calculator lands
                // under the moved row.
                baseTop -= slideListDistance;
                baseBottom -= slideListDistance;
            }
            calcPositionY = baseBottom;
            currencyListPositionY = baseTop;
        }

        // initially position the keypad above the visible screen
        keypad.setTranslationY(-calculatorHeight);
        // The calculator container starts directly below the base row.
        params.topMargin = calcPositionY;
        calcContainer.setLayoutParams(params);
        calcContainer.setOnClickListener(this);

        setupBaseView(currencyListPositionY);

        // 1. slide up the list if needed (only if the calculator does not fit in the available viewing area)
        // 2. slide the calculator keypad down
        // 3. fade in the background
        // 4. expand the base currency if "pin to top" is disabled
        // these animations are combined in an AnimatorSet
        slideListUpAnim = ObjectAnimator.ofFloat(currencyListScrollView, View.Y, -slideListDistance);
        slideListUpAnim.setDuration(250);
        // This listener makes onAnimationEnd start openAnim once the slide ends, so the list moves
        // before the keypad.
        slideListUpAnim.addListener(this);

        // slide the keypad down
        Animator slideCalcDownAnim = ObjectAnimator.ofFloat(keypad, View.TRANSLATION_Y, 0);
        slideCalcDownAnim.setDuration(300);

        // fade in the background
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fadeBackground, View.ALPHA, 0, 1);

        openAnim = new AnimatorSet();
        // Its start makes the layout VISIBLE and its end calls doneOpening().
        openAnim.addListener(this);

        int numColumns = context.getResources().getInteger(R.integer.main_list_columns);
        // expand the currency views if "pin to top" is disabled, as an additional step we run the animations together
        if (!Settings.isPinToTop() && numColumns > 1) {
            // expand base view
            int width = baseInList.getWidth();
            Animator expand = ObjectAnimator.ofInt(baseView, "width", width, width * numColumns);
            expand.setDuration(400);

            // slide currency view to the left of the screen
            Animator slideLeft = ObjectAnimator.ofFloat(baseView, View.TRANSLATION_X, baseInList.getLeft(), 0);
            slideLeft.setDuration(400);

            AnimatorSet expandSet = new AnimatorSet();
            expandSet.playTogether(expand, slideLeft);

            AnimatorSet open = new AnimatorSet();
            open.playTogether(slideCalcDownAnim, fadeIn);

            openAnim.playSequentially(expandSet, open);
        } else {
            openAnim.playTogether(slideCalcDownAnim, fadeIn);
        }

        // Only one animation starts here; when the list slides, openAnim is chained from
        // onAnimationEnd.
        if (slideListDistance > 0) {
            slideListUpAnim.start();
        } else {
            openAnim.start();
        }
    }

    private void animateClose() {
        // positions (up directions are negative)
        int keypadBottom = keypad.getBottom();
        // TODO: if the calculator is open and the activity has changed such that the keypad textviews are no longer
        // below the current item in the list (e.g. the item itself has been deleted), this position is no longer valid
        int hideUpTo = keypadBottom - calcContainer.getHeight();

        // fade out the background
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fadeBackground, View.ALPHA, 1, 0);

        // slide the calculator off screen
        Animator slideCalcUpAnim = ObjectAnimator.ofFloat(keypad, View.TRANSLATION_Y, hideUpTo - keypadBottom);
        slideCalcUpAnim.setDuration(300);

        closeAnim = new AnimatorSet();
        closeAnim.addListener(this);

        int numColumns = context.getResources().getInteger(R.integer.main_list_columns);
        // shrink the currency views if "pin to top" is disabled, as an additional step we run the animations together
        if (!Settings.isPinToTop() && numColumns > 1) {
            // shrink base view
            Animator shrink = ObjectAnimator.ofInt(baseView, "width", baseView.getWidth(), baseInList.getWidth());
            shrink.setDuration(400);

            // slide currency view back to its slot
            Animator slideRight = ObjectAnimator.ofFloat(baseView, View.TRANSLATION_X, 0, baseInList.getLeft());
            slideRight.setDuration(400);

            AnimatorSet shrinkSet = new AnimatorSet();
            shrinkSet.playTogether(shrink, slideRight);

            // if we are in multi-column mode, first hide the keypad, then shrink the currency view
            AnimatorSet close = new AnimatorSet();
            close.playTogether(slideCalcUpAnim, fadeOut);

            closeAnim.playSequentially(close, shrinkSet);
        } else {
            closeAnim.playTogether(slideCalcUpAnim, fadeOut);
        }

        closeAnim.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Steps are told apart by identity with the animator fields, so each chained animator
        // needs this listener added.
        if (animator == slideListUpAnim) {
            openAnim.start();
        } else if (animator == openAnim) {
            doneOpening();
        } else if (animator == closeAnim) {
            // make view invisible
            calculatorLayout.setVisibility(View.INVISIBLE);

            // restore the list view to its original position
            if (slideListDistance > 0) {
                slideListDownAnim = ObjectAnimator.ofFloat(currencyListScrollView, View.Y,  0);
                slideListDownAnim.setDuration(250);
                slideListDownAnim.addListener(this);
                slideListDownAnim.start();
            } else {
                doneClosing();
            }
        } else if (animator == slideListDownAnim) {
            doneClosing();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animation == openAnim) {
            calculatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void doneOpening() {
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(context);

        // The keypad starts from the current base amount.
        keypad.onShow(manager.getBaseCurrency().getBigDecimalAmount());
        if (keypadListener != null) {
            keypadListener.onKeypadOpen();
        }
    }

    private void doneClosing() {
        // Clears the horizontal offset left by the closing slide.
        baseView.setTranslationX(0);
        // The amount is saved only after every close animation has finished.
        setBaseAmount();
        if (keypadListener != null) {
            keypadListener.onKeypadClose();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the faded background is handled like a back press on the keypad.
            case R.id.fade_background:
                keypad.backPressed();
                break;
        }
    }

    private void setupBaseView(int yPos) {
        baseView.setCurrency(baseInList.getCurrency());
        // When pinned, yPos is 0; otherwise it is the row's on-screen top after any list shift.
        baseView.setTranslationY(yPos);
        if(Settings.isPinToTop()) {
            baseView.setSize(baseInList.getWidth(), baseInList.getHeight());
        } else {
            int height = Utilities.getCurrencyHeight(context);
            baseView.setSize(baseInList.getWidth(), height);
        }
    }

    private void setBaseAmount() {
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(context);
        BigDecimal amount = keypad.getBigDecimalAmount();
        // A null amount leaves the stored base amount and conversions unchanged.
        if (null != amount) {
            CurrencyData baseWrapper = manager.getBaseCurrency();
            String old = baseWrapper.getStringAmount(false);
            CurrencyFormat formatter = new CurrencyFormat(context, false);
            // Comparing formatted strings means a value that formats the same is not tracked as a
            // change.
            if (!old.equals(formatter.format(amount))) {
                // only track page view if the amount changed (not just rate, etc)
                AnalyticsManager.trackPageView(context, String.format("/Home/%s", baseWrapper.getCode()));
            }
            // The base amount must be set before convertCurrencies() so conversions use the new
            // value.
            manager.setBaseAmount(amount);
            manager.convertCurrencies();
        }
    }

    public void shakeToReset() {
        keypad.shakeToReset();
    }

    @Override
    public void setNewBase(CurrencyView currency) { }

    @Override
    public void ratePressed() {
        keypad.invertHighlight();
    }

    @Override
    public void calcPressed(View currency) {
        close();
    }

    // KEYPAD LISTENER INTERFACE STUFF

    @Override
    public void onKeypadClose() {
        close();
    }

    @Override
    public void onKeypadOpen() { }
}
