/*
 * Drives the Rate Compare tab of MainActivity against local servers on port 8765, which one class
 * setup starts and one teardown stops. Tests pick currencies with ChartsFragmentTest.pick and type
 * amounts through the tab's calculator keys. They choose a transaction time through the date and
 * time pickers and wait with ChartsFragmentTest.waitFor while rates arrive from other threads. The
 * expected mid-market values are fetched straight from the server's historic-rate endpoint with
 * the same pair and timestamp, so the assertions follow whatever rate it answers. Other tests
 * cover the picker's date bounds, a negative cost, a swapped pair kept across tab changes, and the
 * cached rate when offline.
 */
package com.xe.currency.fragment;

import static com.xe.currency.fragment.ChartsFragmentTest.pick;
import static com.xe.currency.fragment.ChartsFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.host.AppStart;
import com.xe.currencypro.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Calendar;

import standin.server.StandInServers;

/** The Rate Compare tab, reached from the bottom navigation, against the stand-in rates server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RateCompareFragmentTest {
    /**
     * Shared across the class and bound to port 8765 for its whole run.
     */
    private static StandInServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StandInServers.start(8765);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /** The stand-in's own mid-market rate for the pair at the time. */
    private static BigDecimal historicRate(String from, String to, long timestamp) throws Exception {
        // Posts the pair and a millisecond timestamp as JSON, then reads historicRate from the
        // reply as text, so BigDecimal keeps every digit the server sent.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8765/tmi/historicrate").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The body is built by concatenation, with the two codes quoted and the timestamp as a
            // bare JSON number.
            out.write(("{\"fromCurrency\":\"" + from + "\",\"toCurrency\":\"" + to + "\",\"timestamp\":" + timestamp + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonNode answer = new ObjectMapper().readTree(connection.getInputStream());
        return new BigDecimal(answer.get("historicRate").asText());
    }

    /** Taps the amount field, then the calculator's keys for the digits, then equals. */
    private static void enterAmount(MainActivity activity, View root, int field, String digits) {
        // Tapping the field opens the calculator; each later key press is idled, so the display
        // updates before the next key.
        root.findViewById(field).performClick();
        ShadowLooper.idleMainLooper();
        int[] keys = {R.id.digit_0, R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4,
                R.id.digit_5, R.id.digit_6, R.id.digit_7, R.id.digit_8, R.id.digit_9};
        for (char digit : digits.toCharArray()) {
            // digit - '0' maps a character to its key, so '7' gives index 7, which is
            // R.id.digit_7; only the characters 0 to 9 fall inside the array.
            activity.findViewById(keys[digit - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Equals commits the typed number to the field that was tapped.
        activity.findViewById(R.id.button_equals).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void transactionComparedWithTheMidMarketRateOfItsTime() throws Exception {
        MainActivity activity = AppStart.launch();
        activity.findViewById(R.id.navigation_rate_compare).performClick();
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("rate_compare_tag").getView();
        TextView midmarket = root.findViewById(R.id.midmarket_rate);
        // The tab opens on a USD pair, so the first wait is for that default rate to load.
        waitFor(() -> midmarket.getText().toString().startsWith("1 USD = "));

        pick(activity, root.findViewById(R.id.from_button), "GBP");
        pick(activity, root.findViewById(R.id.to_button), "EUR");
        enterAmount(activity, root, R.id.from_amount, "1000");
        // Paying 1000 GBP for 1150 EUR makes the user's rate 1.15.
        enterAmount(activity, root, R.id.to_amount, "1150");

        Calendar noon = Calendar.getInstance();
        // Yesterday, so the chosen time is in the past and inside the year the picker allows.
        noon.add(Calendar.DAY_OF_MONTH, -1);
        pickDateTime(root, noon, 12, 0);

        // This is the same instant the pickers set, yesterday at 12:00:00.000 local time; seconds
        // and milliseconds are cleared so the timestamp matches.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        BigDecimal rate = historicRate("GBP", "EUR", noon.getTimeInMillis());
        // Rounded to two places half-even, a rate of 1.18765 would read 1 GBP = 1.19 EUR.
        String rateText = "1 GBP = " + rate.setScale(2, RoundingMode.HALF_EVEN).toPlainString() + " EUR";
        // The field shows the loading string while the historic rate is requested, so the test
        // waits until it changes.
        waitFor(() -> !midmarket.getText().toString().equals(activity.getString(R.string.loading)));
        assertEquals(rateText, midmarket.getText().toString());
        // gap is how far the user's 1.15 falls below the mid-market rate for each unit.
        BigDecimal gap = rate.subtract(new BigDecimal("1.15"));
        // The cost is gap / rate as a percent with two places, followed by gap × 1000 for the 1000
        // GBP sent. For example, with a rate of 1.20 the gap is 0.05 and 0.05 / 1.20 = 0.041666…,
        // so the text must start with 4.17% (50.00.
        String cost = gap.divide(rate, 16, RoundingMode.HALF_EVEN).movePointRight(2).setScale(2, RoundingMode.HALF_EVEN).toPlainString()
                + "% (" + gap.multiply(new BigDecimal(1000)).setScale(2, RoundingMode.HALF_EVEN).toPlainString();
        System.out.println("rate " + midmarket.getText() + " your rate " + ((TextView) root.findViewById(R.id.your_rate)).getText()
                + " cost " + ((TextView) root.findViewById(R.id.your_cost)).getText());
        assertEquals("1 GBP = 1.15 EUR", ((TextView) root.findViewById(R.id.your_rate)).getText().toString());
        // Only the start of the cost text is compared, since the text after the amount is not
        // built here.
        assertTrue(((TextView) root.findViewById(R.id.your_cost)).getText().toString().startsWith(cost));
    }

    @Test
    public void converterSheetsCompareActionOpensRateCompareOnItsPair() throws Exception {
        MainActivity activity = AppStart.launch();
        // What a converter row's options sheet calls for its compare action.
        activity.onPairRemoved("GBP", "CAD");
        // After the call with GBP and CAD, the looper run shows the Rate Compare tab, and its
        // mid-market line must come to read 1 GBP = … CAD.
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("rate_compare_tag").getView();
        TextView midmarket = root.findViewById(R.id.midmarket_rate);
        waitFor(() -> midmarket.getText().toString().startsWith("1 GBP = ") && midmarket.getText().toString().endsWith(" CAD"));
    }

    /** Opens the date picker from the date field, picks the date, then the time. */
    private static void pickDateTime(View root, Calendar date, int hour, int minute) {
        // The date field opens a DatePickerDialog, and confirming it opens a TimePickerDialog, so
        // the two dialogs are handled in that order.
        root.findViewById(R.id.transaction_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as updateDate expects, so the month passes straight
        // through.
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(hour, minute);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void datesStayWithinTheLastYearAndNeverInTheFuture() throws Exception {
        MainActivity activity = AppStart.launch();
        activity.findViewById(R.id.navigation_rate_compare).performClick();
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("rate_compare_tag").getView();
        TextView date = root.findViewById(R.id.transaction_date);
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

        // The picker offers the last year up to now (the clock read before and after the click bounds both ends).
        Calendar yearBack = Calendar.getInstance();
        // Clock read just before the click; the dialog's bounds are computed between this read and
        // the one after it.
        long clicked = yearBack.getTimeInMillis();
        root.findViewById(R.id.transaction_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long shown = System.currentTimeMillis();
        yearBack.add(Calendar.YEAR, -1);
        long minDate = datePicker.getDatePicker().getMinDate();
        // The minimum date must be one year before some instant between the two reads: no earlier
        // than a year before clicked, and no later than that plus the elapsed shown - clicked.
        assertTrue(minDate >= yearBack.getTimeInMillis() && minDate <= yearBack.getTimeInMillis() + shown - clicked);
        long maxDate = datePicker.getDatePicker().getMaxDate();
        // The maximum date is the moment of the click, so it falls between the two reads.
        assertTrue(maxDate >= clicked && maxDate <= shown);
        // Cancelled so that the next pickDateTime finds its own dialog as the latest one.
        datePicker.cancel();
        ShadowLooper.idleMainLooper();

        // A time later than now today becomes now.
        String before = format.format(Calendar.getInstance().getTime());
        // 23:59 today is later than now, unless the test runs during that minute, and the tab
        // replaces it with the current time in medium-date, short-time format.
        pickDateTime(root, Calendar.getInstance(), 23, 59);
        String after = format.format(Calendar.getInstance().getTime());
        // Either formatted clock reading is accepted, because the minute may turn over between
        // them.
        assertTrue(date.getText().toString().equals(before) || date.getText().toString().equals(after));

        // A later day is refused: no request, the error shows instead (a snackbar says why).
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is past the picker's maximum, but updateDate sets it anyway; the tab must then
        // show its error layout instead of the rate.
        pickDateTime(root, tomorrow, 12, 0);
        assertTrue(root.findViewById(R.id.connection_error_layout).isShown());
    }

    @Test
    public void costIsNegativeWhenPaidMoreThanMidMarketAndNeedsBothAmounts() throws Exception {
        MainActivity activity = AppStart.launch();
        activity.findViewById(R.id.navigation_rate_compare).performClick();
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("rate_compare_tag").getView();
        TextView midmarket = root.findViewById(R.id.midmarket_rate);
        waitFor(() -> midmarket.getText().toString().startsWith("1 USD = "));
        TextView yourRate = root.findViewById(R.id.your_rate);

        enterAmount(activity, root, R.id.from_amount, "100");
        // With only the from amount set, the rate line shows the no_amounts text.
        assertEquals(activity.getString(R.string.no_amounts), yourRate.getText().toString());
        enterAmount(activity, root, R.id.to_amount, "200");
        // 100 USD for 200 EUR gives 2.00, which is above mid-market, so the gap is negative and
        // the cost starts with a minus sign.
        assertEquals("1 USD = 2.00 EUR", yourRate.getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.your_cost)).getText().toString().startsWith("-"));

        // Swapped, the pair and its amounts stay when the tab is left and opened again.
        root.findViewById(R.id.inverse_image).performClick();
        // The swap turns the pair to EUR to USD with the amounts swapped, 200 EUR for 100 USD,
        // which is 1 EUR = 0.50 USD; this must still show after going to the converter tab and
        // back.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.navigation_converter).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.navigation_rate_compare).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1 EUR = 0.50 USD", yourRate.getText().toString());
    }

    @Test
    public void offlineTheCachedRatesGiveTheMidMarketRate() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network set before launch, the app starts offline and the tab must use
        // its cached rates.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = AppStart.launch();
        activity.findViewById(R.id.navigation_rate_compare).performClick();
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("rate_compare_tag").getView();

        // The cached USD to EUR rate, rounded to two places, must read 0.92.
        assertEquals("1 USD = 0.92 EUR", ((TextView) root.findViewById(R.id.midmarket_rate)).getText().toString());
    }
}
