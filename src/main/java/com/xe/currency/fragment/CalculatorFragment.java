/*
 * Runs a calculator that edits an expression string key by key, reports the raw text to a listener
 * on each change, and evaluates it into a positive amount. The key methods keep four flags in step
 * with the text, and those flags decide whether an operator or a second decimal separator is
 * accepted. Evaluation goes through formatExpression, which splits on + and - before x and ÷ so
 * that multiplication and division bind tighter. onAttach must run before any key, since it builds
 * the decimal format that every evaluation uses.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.callbacks.AmountListener;
import com.xe.currency.callbacks.LoadStateListener;
import com.xe.currency.support.UiUtils;
import com.xe.currency.providers.SettingsProvider;
import com.xe.shared.utils.GeneralUtils;

import app.settings.display.ConverterDisplaySettings;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Calculator Fragment - handles calculator operations such as: on clear, equals, delete, number
 * entering or operations pressed: x, -, + ,/
 *
 */
public class CalculatorFragment extends Fragment {

    SettingsProvider settingsProvider;

    /**
     * Snackbar texts: invalidAmount for a result at or below zero, cannotDivideZeroMessage for a
     * zero divisor, and dismissMessage passed with both.
     */
    String invalidAmount;
    String cannotDivideZeroMessage;
    String dismissMessage;

    LinearLayout calculatorLinearLayout;

    /**
     * Gets onCurrencyChanged with the raw text after each edit and onAmountChanged after
     * evaluation; while it is null, updateResult skips both the check and the report.
     */
    private AmountListener listener;
    private ConverterDisplaySettings settings;
    private LoadStateListener host;

    private char decimalSeparator;
    /**
     * Built in onAttach from the configured decimal places; every evaluation step passes through
     * it, so rounding happens after each operation, not only at the end.
     */
    private DecimalFormat decimalFormat;

    private String expression = "";
    /**
     * Fallback value: an operator or delete pressed first builds on it, and a zero divisor or a
     * non-positive result falls back to it; stripSeparators replaces it.
     */
    private String lastResult = "1.00";
    /**
     * Only this initializer sets it true; while it is true, an operator or delete starts from
     * lastResult instead of the empty expression.
     */
    private boolean startNewEntry = true;
    /**
     * False only after evaluateIfComplete has produced a value, until a clear or delete;
     * trimTrailingOperator uses it to choose between trimming and reverting to lastResult.
     */
    private boolean resultShown = true;
    /**
     * True where the text still needs a number, such as after an operator or a separator; outside
     * the first key, operationsPressed then ignores operators.
     */
    private boolean awaitingOperand = true;
    private boolean decimalEntered = false;

    /**
     * Evaluates expression. Valid expressions include decimals as well as calculator operations
     *
     * @param expressionArray expression to be evaluated
     * @param operation operation used
     * @return evaluated expression
     */
    private String evaluateExpression(String[] expressionArray, String operation) {

        // An empty first piece counts as 0, so a formatted negative such as -10 split on '-'
        // evaluates as 0 - 10.
        String result = expressionArray[0].equals("") ? "0" : expressionArray[0];
        for (int i = 1; i < expressionArray.length; i++) {
            switch (operation) {
                case "+":
                    result = String.valueOf((decimalFormat.format(
                            GeneralUtils.parseDecimal(formatExpression(result)).add(
                            GeneralUtils.parseDecimal(formatExpression(expressionArray[i]))))));
                    break;
                case "-":
                    result = String.valueOf((decimalFormat.format(
                            GeneralUtils.parseDecimal(formatExpression(result)).subtract(
                            GeneralUtils.parseDecimal(formatExpression(expressionArray[i]))))));
                    break;
                case "x":
                    result = String.valueOf((decimalFormat.format(
                            GeneralUtils.parseDecimal(formatExpression(result)).multiply(
                            GeneralUtils.parseDecimal(formatExpression(expressionArray[i]))))));
                    break;
                case "\u00f7":
                    // A zero divisor shows the message and returns lastResult for this whole
                    // sub-expression.
                    if (GeneralUtils.parseDecimal(formatExpression(expressionArray[i])).compareTo(BigDecimal.ZERO) == 0) {
                        UiUtils.showSnackbar(calculatorLinearLayout, cannotDivideZeroMessage, dismissMessage);
                        return lastResult;
                    }
                    // The rounding mode lets a non-terminating quotient such as 1÷3 finish; this
                    // divide overload keeps the dividend's scale.
                    result = String.valueOf((decimalFormat.format(
                            GeneralUtils.parseDecimal(formatExpression(result)).divide(
                            GeneralUtils.parseDecimal(formatExpression(expressionArray[i])), GeneralUtils.getRoundingMode()))));
                    break;
            }
        }

        return result;
    }

    /**
     * Joins expression crating a valid string object for the expression provided
     *
     * @param expressionStringArray the expression to be formatted
     * @param operation operation used
     * @return formatted expression

     */
    private String joinExpression(String[] expressionStringArray, String operation) {
        // Each piece is evaluated before joining, so 2x3+4 split on '+' becomes 6+4 in
        // decimalFormat form.
        StringBuilder builder = new StringBuilder(formatExpression(expressionStringArray[0]));
        for (int i = 1; i < expressionStringArray.length; i++) {
            builder.append(operation);
            builder.append(formatExpression(expressionStringArray[i]));
        }
        return builder.toString();
    }

    /**
     * Formats the expression to constitute a decimal number
     *
     * @param expression expression to be formatted
     * @return formatted expression
     */
    private String formatExpression(String expression) {
        // Precedence: with x or ÷ present, the text is split on + or - first and each piece is
        // evaluated, so 6x2-1 joins as 12-1 and the recursion then gives 11. Only a text with no +
        // or - is split on x, and each factor is then split on ÷ when it is evaluated.
        if (expression.contains("x") || expression.contains("\u00f7")) {
            if (expression.contains("+")) {
                return formatExpression(joinExpression(expression.split("\\+"), "+"));
            }
            if (expression.contains("-")) {
                return formatExpression(joinExpression(expression.split("-"), "-"));
            }
            if (expression.contains("x")) {
                return evaluateExpression(expression.split("x"), "x");
            }
            if (expression.contains("\u00f7")) {
                return evaluateExpression(expression.split("\u00f7"), "\u00f7");
            }
        }
        if (expression.contains("+")) {
            return evaluateExpression(expression.split("\\+"), "+");
        }
        if (expression.contains("-")) {
            return evaluateExpression(expression.split("-"), "-");
        }
        return decimalFormat.format(GeneralUtils.parseDecimal(expression));
    }

    private void evaluateIfComplete() {
        if (expression.length() > 0) {
            // One trailing operator or decimal separator is dropped, and evaluation runs only if a
            // digit then ends the text.
            switch (expression.substring(expression.length() - 1, expression.length()).replace(decimalSeparator, '.')) {
                case "+":
                case "-":
                case "x":
                case "\u00f7":
                case ".":
                    // onDeletePressed also adjusts the flags and notifies the listener for the
                    // shortened text.
                    onDeletePressed();
                    break;
            }
            if (!expression.isEmpty() && Character.isDigit(expression.charAt(expression.length() - 1))) {
                expression = formatExpression(expression);
                awaitingOperand = false;
                decimalEntered = false;
                resultShown = false;
                updateResult();
            }
        }
    }

    /**
     * Updates result and notifies listeners
     */
    private void updateResult() {
        if (listener != null) {
            // A value at or below zero is rejected with a snackbar and replaced by lastResult
            // before the listener hears of it.
            if (GeneralUtils.parseDecimal(expression).compareTo(BigDecimal.ZERO) <= 0) {
                UiUtils.showSnackbar(calculatorLinearLayout, invalidAmount, dismissMessage);
                expression = lastResult;
            }
            listener.onAmountChanged(GeneralUtils.parseDecimal(expression));
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onCurrencyChanged(expression);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.xe.currencypro.R.layout.calculator_fragment, container, false);
        ButterKnife.bind(this, view);
        UiUtils.hideKeyboard(getActivity());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection must come before getSettings, and the settings must be read before the decimal
        // format is built.
        XeApplication application = (XeApplication) getActivity().getApplicationContext();
        application.getAppComponent().inject(this);

        settings = settingsProvider.getSettings();

        if (getActivity() instanceof LoadStateListener) {
            this.host = (LoadStateListener) getActivity();
            host.onLoadStarted();
        }

        // Read from the default locale at attach time; it may be ',' (as in Locale.GERMANY), which
        // is why the trailing-character switches map it to '.'.
        decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator();

        decimalFormat = GeneralUtils.createDecimalFormat(settings.getDecimalPlaces());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void setCalculatorListener(AmountListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the last result from the given amount, stripping the given text and the locale's
     * grouping separator
     *
     * @param amount amount to be used as last result
     * @param textToStrip text to be removed from the amount
     */
    public void stripSeparators(String amount, String textToStrip) {

        // With a comma grouping separator, an amount of 1,234.50 that holds no text matching
        // textToStrip becomes 1234.50.
        this.lastResult = amount.replace(textToStrip, "");
        this.lastResult = this.lastResult.replace(String.format("%c", DecimalFormatSymbols.getInstance().getGroupingSeparator()), "");
    }

    public void clearPressed() {
        // Clearing ends the lastResult mode for this instance, and while the text is empty
        // operationsPressed ignores operators until a digit is typed.
        startNewEntry = false;
        this.expression = "";
        awaitingOperand = true;
        decimalEntered = false;
        resultShown = true;

        notifyListener();
    }

    public void decimalPressed(Button _button) {
        if (!decimalEntered) {
            startNewEntry = false;
            this.expression += _button.getText();
            awaitingOperand = true;
            decimalEntered = true;

            notifyListener();
        }
    }

    public void equalsPressed() {
        // Evaluation finishes and reaches the listener before back navigation; text that still
        // does not end in a digit after one trim reports no amount.
        evaluateIfComplete();
        getActivity().onBackPressed();
    }

    public void numberPressed(Button _button) {
        this.expression += _button.getText();
        awaitingOperand = false;
        startNewEntry = false;
        notifyListener();
    }

    public void onDeletePressed() {
        // On the first key, delete edits lastResult instead: with '.' as the separator, 1.00
        // becomes 1.0 and decimalEntered turns true.
        if (startNewEntry) {
            decimalEntered = lastResult.indexOf(decimalSeparator) >= 0;
            expression = lastResult;
            startNewEntry = false;
        }
        if (expression.length() > 0) {

            String[] expressionStringArray = expression.split("\\+|-|\u00f7|x");


            switch (expression.substring(expression.length() - 1)) {
                case "+":
                case "-":
                case "x":
                case "\u00f7":
                    // split drops trailing empty pieces, so for 3.5+ the last piece is 3.5, the
                    // operand that removing the '+' returns to, and decimalEntered becomes true.
                    decimalEntered = expressionStringArray[expressionStringArray.length - 1].contains(String.format("%c", decimalSeparator));
                    awaitingOperand = false;
                    break;
                default:
                    // The operand still needs a number if one fewer character leaves it empty or
                    // ending in a non-digit: 12 gives false, while 1.5 and 7 give true.
                    awaitingOperand = expressionStringArray[expressionStringArray.length - 1].length() <= 1 ||
                            !Character.isDigit(expressionStringArray[expressionStringArray.length - 1].charAt(expressionStringArray[expressionStringArray.length - 1].length() - 2));

                    if (expression.charAt(expression.length() - 1) == decimalSeparator) {
                        decimalEntered = false;
                    }
                    break;
            }

            expression = expression.substring(0, expression.length() - 1);

            notifyListener();
        }

        // Set even when nothing was deleted, so a later trimTrailingOperator reverts to
        // lastResult.
        resultShown = true;
    }

    public void operationsPressed(Button _button) {

        // First key of a session: the operator extends lastResult, so 1.00 and x give 1.00x.
        if (startNewEntry) {
            this.expression = this.lastResult + String.valueOf(_button.getText());
            startNewEntry = false;
        }
        else if (awaitingOperand || expression.isEmpty()) {
            return;
        }
        else {
            this.expression += _button.getText();
        }
        awaitingOperand = true;
        decimalEntered = false;

        notifyListener();
    }

    public void trimTrailingOperator () {
        // While resultShown is false, one trailing operator or separator is dropped and the rest
        // is reported, and a trailing digit reports nothing; otherwise the expression is reset to
        // lastResult and reported.
        if (expression.length() > 0 && !resultShown) {
            switch (expression.substring(expression.length() - 1).replace(decimalSeparator, '.')) {
                case "+":
                case "-":
                case "x":
                case "\u00f7":
                case ".":
                    expression = expression.substring(0, expression.length() - 1);
                    break;
                default:
                    return;
            }
        }
        else {
            expression = lastResult;
        }
        updateResult();
    }
}
