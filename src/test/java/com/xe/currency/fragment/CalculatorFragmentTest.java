/*
 * Exercises the calculator that opens over the converter when the USD base row is tapped, using
 * type(), which maps each key character to a button. Local servers on port 8765 and the converter
 * start fresh for each test, with base amount 1.00. rows() reads "USD 250" while typing and "USD
 * @250.00,..." once committed, and baseAmount() reads the base row alone.
 */
package com.xe.currency.fragment;

import static com.xe.currency.host.ConverterScreen.row;
import static com.xe.currency.host.ConverterScreen.rows;
import static com.xe.currency.host.ConverterScreen.start;
import static com.xe.currency.host.ConverterScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xe.currency.activity.MainActivity;
import com.xe.currencypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServers;

/** The converter's calculator: opened by tapping the base row, closed by "=" or Back, with its arithmetic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalculatorFragmentTest {
    private StandInServers servers;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        servers = StandInServers.start(8765);
        activity = start().get();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    private boolean calculatorShown() {
        // The null check covers the layout not being present before the calculator first opens.
        return activity.findViewById(R.id.calculator_linear_layout) != null
                && activity.findViewById(R.id.calculator_linear_layout).isShown();
    }

    /** Taps the base row, then the keys: digits, ".", "+", "-", "x", "/", "=", "C" (clear), "<" (delete). */
    private void type(String keys) {
        // The base row is tapped only when the calculator is closed, so a later call continues the
        // open expression.
        if (!calculatorShown()) {
            tap(row(activity, "USD").findViewById(R.id.card_view_currency));
        }
        for (char key : keys.toCharArray()) {
            int id;
            switch (key) {
                case '.': id = R.id.button_decimal; break;
                case '+': id = R.id.button_add; break;
                case '-': id = R.id.button_minus; break;
                case 'x': id = R.id.button_multiply; break;
                case '/': id = R.id.button_divide; break;
                case '=': id = R.id.button_equals; break;
                case 'C': id = R.id.button_clear; break;
                case '<': id = R.id.button_delete; break;
                // Digits resolve by resource name, so '7' maps to digit_7.
                default: id = activity.getResources().getIdentifier("digit_" + key, "id", activity.getPackageName());
            }
            tap(activity.findViewById(id));
        }
    }

    private String baseAmount() {
        return ((TextView) row(activity, "USD").findViewById(R.id.amount)).getText().toString();
    }

    // Tap the base row, type 250, "=": the calculator closes and every row converts 250.
    @Test
    public void typedAmountConvertsEveryRow() {
        type("250");
        assertTrue(calculatorShown());
        assertEquals("USD 250", rows(activity));
        type("=");
        assertFalse(calculatorShown());
        // 250 × 0.92 = 230.00, × 0.79 = 197.50, × 1.36 = 340.00.
        assertEquals("USD @250.00,EUR @230.00,GBP @197.50,CAD @340.00", rows(activity));
    }

    @Test
    public void backClosesTheCalculatorAndKeepsTheEarlierAmount() {
        type("12.5=");
        // "99" starts a new entry that Back discards, so 12.50 stays: EUR 11.50, GBP 9.875 shown
        // as 9.88, CAD 17.00.
        type("99");
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(calculatorShown());
        assertEquals("USD @12.50,EUR @11.50,GBP @9.88,CAD @17.00", rows(activity));
    }

    @Test
    public void multiplyAndDivideComeBeforeAddAndSubtractWithDecimals() {
        // 3x4 is done first, so 2 + 12 = 14; then 10/4 = 2.5 and 2.5 − 0.5 = 2.
        type("2+3x4=");
        assertEquals("@14.00", baseAmount());
        type("10/4-0.5=");
        assertEquals("@2.00", baseAmount());
        type("1.5x1.5=");
        assertEquals("@2.25", baseAmount());
    }

    @Test
    public void divisionByZeroAndNonPositiveResultsKeepTheLastAmount() {
        // 7/0 and 2 − 5 = −3 both leave the starting 1.00 in place.
        type("7/0=");
        assertEquals("@1.00", baseAmount());
        type("2-5=");
        assertEquals("@1.00", baseAmount());
    }

    @Test
    public void trailingOperatorIsDroppedAndDeleteAndClearEdit() {
        // The trailing "+" is dropped, leaving 9.
        type("9+=");
        assertEquals("@9.00", baseAmount());
        // C clears, then 45, delete gives 4, and 6 gives 46.
        type("C45<6=");
        assertEquals("@46.00", baseAmount());
        // An operator on the opened amount, then delete, takes the operator back, not a digit.
        type("12.25=");
        // The result is 12.25 + 3 = 15.25.
        type("+<+3=");
        assertEquals("@15.25", baseAmount());
    }
}
