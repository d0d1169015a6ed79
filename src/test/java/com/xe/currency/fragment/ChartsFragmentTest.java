/*
 * Drives the charts screen of MainActivity end to end under Robolectric, and checks
 * ChartDataProcessor and ChartDataHelper directly against fixed JSON. The servers start once on
 * port 8765 before all tests and stop after them, so every test in the class shares one instance.
 * For the UI tests, pick opens SelectCurrencyActivity from a selector button, finds the currency's
 * row with findRow, falls back to the all-currencies search through findSearch, and feeds the
 * picker's result back to the host. Each UI step is followed by idling the main looper so queued
 * UI work runs before the next assertion, and waitFor covers work that finishes on other threads.
 */
package com.xe.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.host.AppStart;
import com.xe.currency.models.MPChartLineData;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.utils.charts.ChartDataHelper;
import com.xe.currency.utils.enums.ChartPeriods;
import com.xe.currencypro.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServers;

/** The Charts tab, reached from the bottom navigation, against the stand-in rates server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChartsFragmentTest {
    private static StandInServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StandInServers.start(8765);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /** Polls the main looper until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 10_000_000_000 ns is 10 s; nanoTime is monotonic, so wall-clock changes cannot stretch
        // or cut the wait.
        long end = System.nanoTime() + 10_000_000_000L;
        // The condition is checked before any idling, so one that already holds returns at once;
        // otherwise each pass runs queued main-looper work, then sleeps 50 ms so background
        // threads such as network responses can post their results.
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checked once more after the loop so that a timeout fails the test here instead of
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the selector button, then the currency's row in SelectCurrencyActivity, and hands its answer back. */
    static void pick(Activity host, View button, String code) {
        button.performClick();
        // Consumes the launch from the shadow's queue, so the second pick sees only its own
        // launch; if the click started nothing, started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectCurrencyActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the same intent so the picker receives the extras the caller put in; setup()
        // takes it through create, start and resume.
        SelectCurrencyActivity select = Robolectric.buildActivity(SelectCurrencyActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // findRow matches only shown rows, so rows on a pager page that is not displayed are
        // skipped.
        View row = findRow(select.getWindow().getDecorView(), code);
        if (row == null) {
            // Not in the user's list: the second tab lists all currencies, searched by code.
            ((androidx.viewpager.widget.ViewPager) select.findViewById(R.id.viewpager)).setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            select.findViewById(R.id.currency_search).performClick();
            ShadowLooper.idleMainLooper();
            findSearch(select.getWindow().getDecorView()).setQuery(code, false);
            ShadowLooper.idleMainLooper();
            row = findRow(select.getWindow().getDecorView(), code);
        }
        // If neither the user's list nor the search turned up the code, row is still null here and
        // the click throws, failing the test.
        row.performClick();
        // The row click must finish the picker with its result set; otherwise there is no result
        // to hand back below.
        assertTrue(select.isFinishing());
        // Delivers the picker's result code and data to the host, keyed by the original request
        // intent, so the host's result handling runs as it would after a real pick.
        shadowOf(host).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search over the view tree in child-index order that returns the first shown
     * add_currency_layout whose add_currency text begins with code, or null. Because the match is
     * a prefix, "GBP" matches any row whose text starts with "GBP".
     */
    private static View findRow(View view, String code) {
        // The cast assumes every add_currency_layout holds an add_currency TextView; isShown is
        // checked first, so hidden rows are never cast.
        if (view.getId() == R.id.add_currency_layout && view.isShown()
                && ((TextView) view.findViewById(R.id.add_currency)).getText().toString().startsWith(code)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((android.view.ViewGroup) view).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as findRow, returning the first SearchView found or null; unlike
     * findRow it ignores visibility.
     */
    private static androidx.appcompat.widget.SearchView findSearch(View view) {
        if (view instanceof androidx.appcompat.widget.SearchView) {
            return (androidx.appcompat.widget.SearchView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.appcompat.widget.SearchView found = findSearch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chartOfAPairPeriodMarkerSwapAndShare() throws Exception {
        MainActivity activity = AppStart.launch();
        activity.findViewById(R.id.navigation_charts).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up by tag only after the navigation click has been idled, since the fragment and
        // its view exist only once that transaction runs.
        View root = activity.getSupportFragmentManager().findFragmentByTag("charts_fragment_tag").getView();
        LineChart chart = root.findViewById(R.id.chart);
        // Data and visibility both hold only once the first load from the server has been plotted.
        waitFor(() -> chart.getData() != null && chart.isShown());

        // Pulled down again within a minute of the load (the layout's refresh callback), it keeps the
        // chart it has (a snackbar says the rates are the latest) instead of clearing it for a new load.
        ((ChartsFragment) activity.getSupportFragmentManager().findFragmentByTag("charts_fragment_tag")).onRefresh();
        ShadowLooper.idleMainLooper();
        assertNotNull(chart.getData());

        pick(activity, root.findViewById(R.id.from_button), "GBP");
        pick(activity, root.findViewById(R.id.to_button), "JPY");
        // Waits again because changing the pair reloads the chart for GBP to JPY.
        waitFor(() -> chart.getData() != null && chart.isShown());
        root.findViewById(R.id.one_year_button).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment keeps its selection in the default shared preferences; the -1 and null
        // defaults make a missing key fail the asserts instead of matching by chance.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("GBP", preferences.getString("charts_from_code", null));
        assertEquals("JPY", preferences.getString("charts_to_code", null));
        assertEquals(4, preferences.getInt("charts_period_enum", -1));

        // A finger on the chart highlights the point under it: the next frame draws the marker with
        // its value, and the date shows its time, until the finger lifts.
        float x = chart.getWidth() / 2f;
        float y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // The expected entry comes from the move's position (x + 1): getHighlightByTouchPoint
        // turns pixels into an x value, and getEntryForXValue with NaN for y and CLOSEST rounding
        // picks the first data set's entry nearest that x.
        Entry touched = chart.getData().getDataSets().get(0).getEntryForXValue(
                chart.getHighlightByTouchPoint(x + 1, y).getX(), Float.NaN, DataSet.Rounding.CLOSEST);
        TextView marker = chart.getMarker().findViewById(R.id.marker_text);
        // new BigDecimal(float) takes the float's exact binary value, which is then rounded
        // HALF_EVEN to two places; a Y of 187.4567 would give "187.46".
        assertEquals(new java.math.BigDecimal(touched.getY()).setScale(2, java.math.RoundingMode.HALF_EVEN).toPlainString(),
                marker.getText().toString());
        assertTrue(root.findViewById(R.id.current_date_text).isShown());
        System.out.println("marker " + marker.getText() + " date " + ((TextView) root.findViewById(R.id.current_date_text)).getText());
        // The UP event ends the touch; idling lets the fragment's release handling run before the
        // swap below.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 1, y, 0));
        ShadowLooper.idleMainLooper();

        root.findViewById(R.id.inverse_image).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("JPY", ((TextView) root.findViewById(R.id.from_button)).getText().toString());

        root.findViewById(R.id.chart_share_button).performClick();
        // The share button starts a chooser, and the actual share intent travels in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.xe.currencypro.fileprovider", png.getAuthority());
        assertEquals("image/png", activity.getContentResolver().getType(png));
        // The provider's path config maps the Uri to the file the fragment wrote.
        byte[] head = new byte[4];
        // new File(parent, child) joins the files directory with the Uri path, so the read opens
        // the file the fragment wrote.
        try (InputStream in = new FileInputStream(new File(activity.getFilesDir(), png.getPath()))) {
            assertEquals(4, in.read(head));
        }
        // A PNG file begins with byte 0x89 followed by the ASCII letters "PNG", so bytes 1 to 3 of
        // the four read must spell PNG.
        assertEquals("PNG", new String(head, 1, 3));
        System.out.println("shared " + png);
    }

    @Test
    public void converterSheetsChartActionOpensTheChartOfItsPair() throws Exception {
        MainActivity activity = AppStart.launch();
        // What a converter row's options sheet calls for its chart action.
        activity.onPairAdded("GBP", "CAD");
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().findFragmentByTag("charts_fragment_tag").getView();
        LineChart chart = root.findViewById(R.id.chart);
        // onPairAdded both switches to the charts tab and sets the pair, so the chart loads GBP to
        // CAD without any pick.
        waitFor(() -> chart.getData() != null && chart.isShown());
        assertEquals("GBP", ((TextView) root.findViewById(R.id.from_button)).getText().toString());
        assertEquals("CAD per 1 GBP", ((TextView) root.findViewById(R.id.info_tile_conversion)).getText().toString());
    }

    /** Daily rates over ten days, as the server sends them: rates[0] is the batch's opening rate. */
    private static ChartResponse tenDays(String from, String to) throws Exception {
        // A fixed start time keeps the result independent of the clock.
        long start = 1700000000000L;
        return new ObjectMapper().readValue("{\"from\":\"" + from + "\",\"to\":\"" + to + "\",\"batchList\":[{\"rates\":"
                + "[1.0,1.1,1.2,1.3,1.4,1.5,1.6,1.7,1.8,1.9,2.0],\"startTime\":" + start + ",\"interval\":86400000}]}", ChartResponse.class);
    }

    @Test
    public void periodStartsItsPeriodBeforeTheNewestPointAndAnEmptyAnswerDropsThePreviousPair() throws Exception {
        ChartDataProcessor processor = new ChartDataProcessor(RuntimeEnvironment.getApplication(),
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), null, null);
        MPChartLineData line = new MPChartLineData(RuntimeEnvironment.getApplication());
        // The same response is parsed twice, once for the values and once for the timestamp; both
        // go into line, which loadChartEntries reads.
        line.setChartValues(processor.parseChartResponse(tenDays("GBP", "JPY")).getChartValues());
        line.setTimestamp(processor.parseChartResponse(tenDays("GBP", "JPY")).getTimestamp());

        // One week back from the newest point (day 9) starts at day 2: eight points, oldest first,
        // each the rate the server sent.
        List<Entry> week = ChartDataHelper.loadChartEntries(ChartPeriods.ONE_WEEK, false, line, RuntimeEnvironment.getApplication())
                .getChartsEntryListSecond();
        // Days 2 through 9 make eight points: day 2 is 1.3 (rates[3]) and day 9 is 2.0
        // (rates[10]).
        assertEquals(8, week.size());
        assertEquals(1.3f, week.get(0).getY(), 1e-5f);
        assertEquals(2.0f, week.get(7).getY(), 1e-5f);
        // Swapped, the same points plot the inverse rate.
        assertEquals(1 / 1.3f, ChartDataHelper.loadChartEntries(ChartPeriods.ONE_WEEK, true, line, RuntimeEnvironment.getApplication())
                .getChartsEntryListSecond().get(0).getY(), 1e-4f);
        // One year reaches back past day 0, so all ten daily points are plotted.
        assertEquals(10, ChartDataHelper.loadChartEntries(ChartPeriods.ONE_YEAR, false, line, RuntimeEnvironment.getApplication())
                .getChartsEntryListSecond().size());

        // An answer without batches for the next pair must not hand back the previous pair's values.
        assertNull(processor.parseChartResponse(new ObjectMapper().readValue("{\"from\":\"USD\",\"to\":\"EUR\",\"batchList\":[]}",
                ChartResponse.class)).getChartValues());
    }
}
