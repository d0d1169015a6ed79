/*
 * Drives the converter tab of MainActivity end to end under Robolectric, using the ConverterScreen
 * helpers and servers that StandInServers starts on port 8765. Each test starts its own servers,
 * or starts none so that loads fail, and stopServers shuts them down after every test.
 * ratesWithEuro writes a changed copy of the server data so a test can watch new rates and
 * metadata arrive. snackbarShown, touchCallback, holder, prefs and locationStore reach the
 * snackbars, the list's swipe and drag callback, the preferences and the fragment's location
 * store. Rows are compared through rows(), whose string gives each code with its shown amount in
 * list order.
 */
package com.xe.currency.fragment;

import static com.xe.currency.host.ConverterScreen.SNACKBARS;
import static com.xe.currency.host.ConverterScreen.changeSettings;
import static com.xe.currency.host.ConverterScreen.converter;
import static com.xe.currency.host.ConverterScreen.list;
import static com.xe.currency.host.ConverterScreen.row;
import static com.xe.currency.host.ConverterScreen.rows;
import static com.xe.currency.host.ConverterScreen.settle;
import static com.xe.currency.host.ConverterScreen.start;
import static com.xe.currency.host.ConverterScreen.tap;
import static com.xe.currency.host.ConverterScreen.text;
import static com.xe.currency.host.ConverterScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.location.Address;
import android.location.LocationManager;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import java.lang.reflect.Field;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xe.android.commons.exception.ErrorCode;
import com.xe.android.commons.exception.HttpStatusCode;
import com.xe.android.commons.exception.TmiException;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.ViewIds;
import com.xe.currency.utils.ui.dialog.CurrencyCompareBottomSheet;
import com.xe.currency.utils.ui.dialog.CurrencyOptionsSheet;
import com.xe.android.commons.tmi.model.Location;
import app.settings.location.UserCountryStore;
import com.xe.currency.support.AnalyticsFactory;
import com.xe.currencypro.R;
import com.xe.currency.host.ConverterScreen;
import com.xe.currency.host.ShadowGeocoderBackend;
import com.xe.shared.utils.enums.ConverterDetailOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Clock;

import standin.server.StandInServers;

/** The converter tab's jobs, run from the app's start against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CurrencyConverterFragmentTest {
    /**
     * Per instance and set inside each test; it stays null when a test starts no servers, or until
     * the offline test starts them partway through.
     */
    private StandInServers servers;

    @After
    public void stopServers() {
        // Guards the tests that never started servers, or failed before doing so.
        if (servers != null) {
            servers.stop();
        }
    }

    /** The stand-in's data with EUR at another rate and name, under a new "list" metadata version. */
    private static Path ratesWithEuro(double rate, String name, String listVersion) throws Exception {
        // A new temporary directory on each call, so tests never edit the shared data files.
        Path dir = Files.createTempDirectory("standin");
        // Only the .json files are copied; REPLACE_EXISTING lets a file overwrite one already in
        // the directory.
        for (File file : StandInServers.dataDir().toFile().listFiles((d, n) -> n.endsWith(".json"))) {
            Files.copy(file.toPath(), dir.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(dir.resolve("rates.json").toFile());
        // Jackson's with returns the object node under a key, adding an empty one if it is
        // missing, so the EUR entry is edited in place inside data.
        ObjectNode euro = (ObjectNode) data.with("currencies").with("EUR");
        euro.put("name", name);
        ((com.fasterxml.jackson.databind.node.ArrayNode) euro.get("history")).set(0, mapper.getNodeFactory().numberNode(rate));
        // The "list" entry under "versions" is the metadata version; the first test passes "2" so
        // the app fetches the new name, and the offline test passes "1".
        data.with("versions").put("list", listVersion);
        // Written back into the copy only; the files under dataDir stay as they were.
        mapper.writeValue(dir.resolve("rates.json").toFile(), data);
        return dir;
    }

    /** Whether a snackbar with this message was shown (recorded as it came) or is showing now. */
    private static boolean snackbarShown(MainActivity activity, String message) {
        // Material's snackbar_text id; findViewById returns null while no snackbar is attached to
        // the window.
        TextView showing = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // SNACKBARS catches snackbars that have already gone; contentEquals compares the message
        // with the shown CharSequence as it is.
        return SNACKBARS.contains(message) || (showing != null && message.contentEquals(showing.getText()));
    }

    // Rates refresh (live update at start, countdown, refresh button), with the metadata refresh.
    @Test
    public void liveUpdateLoadsRatesAndChangedMetadataAndCountsDown() throws Exception {
        servers = StandInServers.start(8765, ratesWithEuro(0.95, "Euro A", "2"), Clock.systemUTC());
        MainActivity activity = start().get();

        // Live update is on by default: the bundled rates are stale, so they are fetched at once,
        // and the changed "list" version brings the new metadata (the name).
        assertTrue(waitFor(() -> "Euro A".equals(text(row(activity, "EUR"), R.id.name))));
        // Only EUR differs from the rows the other tests expect (0.92 there), which shows the
        // fetched rates replaced the bundled ones.
        assertEquals("USD @1.00,EUR @0.95,GBP @0.79,CAD @1.36", rows(activity));
        assertFalse(((TextView) activity.findViewById(R.id.last_updated_text)).getText().toString().contains("2023"));
        // The timer text becomes digits only once the countdown is running.
        assertTrue(waitFor(() -> ((TextView) activity.findViewById(R.id.rates_timer_textview)).getText().toString().matches("[0-9]+")));

        // Live update off: the refresh button shows; within the minute it only says the rates are the latest.
        changeSettings(activity, s -> s.setShowCurrencyCode(false));
        // After this settings change the refresh button is visible, and tapping it soon after the
        // start's fetch yields the latest_rates snackbar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_button).getVisibility());
        tap(activity.findViewById(R.id.refresh_button));
        // SNACKBARS.toString() is the failure message, listing every snackbar recorded if the
        // expected one never came.
        assertTrue(SNACKBARS.toString(), waitFor(() -> snackbarShown(activity, activity.getString(R.string.latest_rates))));
    }

    // Server-error and offline paths of the rates refresh, then the refresh button loading once the server is back.
    @Test
    public void serverDownOrOfflineKeepsRatesAndRefreshButtonLoadsWhenBack() throws Exception {
        // No servers are running yet, so the start's load cannot reach a server.
        MainActivity activity = start().get();
        // The failed load ends with the spinner gone and the refresh button shown, the bundled rates kept.
        View refresh = activity.findViewById(R.id.refresh_button);
        assertTrue(waitFor(() -> refresh.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.rates_loading_spinner).getVisibility() == View.GONE));
        assertEquals("USD @1.00,EUR @0.92,GBP @0.79,CAD @1.36", rows(activity));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored once the offline case is done.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the refresh reports cannot_connect_error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(refresh);
        assertTrue(SNACKBARS.toString(), waitFor(() -> snackbarShown(activity, activity.getString(R.string.cannot_connect_error))));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Started while the activity runs, with EUR at 0.97, so the next refresh can only show
        // 0.97 if it really loaded from the server.
        servers = StandInServers.start(8765, ratesWithEuro(0.97, "Euro", "1"), Clock.systemUTC());
        tap(refresh);
        assertTrue(waitFor(() -> rows(activity).contains("EUR @0.97")));
    }

    // The error rule the rate observers use: 115 and 116 open their dialogs, other codes a snackbar.
    @Test
    public void errorCodes115And116OpenTheirDialogs() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        View view = converter(activity).getView();
        AnalyticsFactory.showErrorDialog(new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.UNAUTHORIZED_VERSION, null), activity, view, "x");
        // getLatestAlertDialog returns the most recent dialog, so each assert checks the one the
        // preceding call opened.
        assertEquals(activity.getString(R.string.unsupported_tmi4_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        AnalyticsFactory.showErrorDialog(new TmiException(HttpStatusCode.UNAUTHORIZED, ErrorCode.INVALID_DEVICE_TIMESTAMP, null), activity, view, "x");
        assertEquals(activity.getString(R.string.invalid_date_tmi4_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // For this code the last argument is the message the snackbar must show.
        AnalyticsFactory.showErrorDialog(new TmiException(HttpStatusCode.INTERNAL_SERVER_ERROR, ErrorCode.ILLEGAL_FIELD_VALUE, null), activity, view, "Other error");
        // Gives the snackbar time to be posted and shown before polling for it.
        settle(500);
        assertTrue(SNACKBARS.toString(), waitFor(() -> snackbarShown(activity, "Other error")));
    }

    // Every row follows the base amount and rates; the detail line follows "conversionDetails".
    @Test
    public void rowsConvertTheBaseAmountAndShowTheChosenDetailLine() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();

        // The default detail line gives 1 EUR in USD, the inverse of EUR's 0.92: 1 / 0.92 ≈ 1.087,
        // shown as 1.09.
        assertEquals("1 EUR = 1.09 USD", text(row(activity, "EUR"), R.id.unit_conversion));
        changeSettings(activity, s -> s.setDetailOptions(ConverterDetailOptions.CONVERSION_DETAILS_UNIT_CONVERSION));
        // This option gives 1 of the base in the row's currency, so EUR's own rate 0.92 appears.
        assertEquals("1 USD = 0.92 EUR", text(row(activity, "EUR"), R.id.unit_conversion));
        changeSettings(activity, s -> s.setDetailOptions(ConverterDetailOptions.CONVERSION_DETAILS_INVERSE_CONVERSION));
        // This option shows the amount as "1.00" with GBP's inverse: 1 / 0.79 ≈ 1.266, shown as
        // 1.27.
        assertEquals("1.00 GBP = 1.27 USD", text(row(activity, "GBP"), R.id.unit_conversion));
        changeSettings(activity, s -> s.setDetailOptions(ConverterDetailOptions.CONVERSION_DETAILS_NONE));
        assertEquals("", text(row(activity, "GBP"), R.id.unit_conversion));
        changeSettings(activity, s -> {
            s.setDecimalPlaces(4);
            s.setDetailOptions(ConverterDetailOptions.CONVERSION_DETAILS_UNIT_INVERSE);
        });
        // The decimal setting applies to the rows as well as to the detail line.
        assertEquals("USD @1.0000,EUR @0.9200,GBP @0.7900,CAD @1.3600", rows(activity));
        // With four places, 1 / 0.79 = 1.26582… is shown as 1.2658.
        assertEquals("1 GBP = 1.2658 USD", text(row(activity, "GBP"), R.id.unit_conversion));
    }

    // Tapping a row makes it the base at equal value; with "Pin To Top" it moves to the top.
    @Test
    public void tappingARowMakesItTheBase() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        // The tap goes to the row's card view; EUR becomes the base at its converted value 0.92
        // and moves to the top.
        tap(row(activity, "EUR").findViewById(R.id.card_view_currency));
        assertEquals("EUR @0.92,USD @1.00,GBP @0.79,CAD @1.36", rows(activity));
        assertEquals("1 USD = 0.92 EUR", text(row(activity, "USD"), R.id.unit_conversion));
        // The calculator icon is looked up on the EUR row, which is now the base.
        assertTrue(row(activity, "EUR").findViewById(R.id.calculator_icon) != null);
    }

    @Test
    public void resetBaseSetsOneAndPinToTopOffKeepsThePlace() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        changeSettings(activity, s -> {
            s.setShowAmount(true);
            s.setShowSpacing(false);
        });
        tap(row(activity, "GBP").findViewById(R.id.card_view_currency));
        // GBP keeps its third place and becomes 1.00, with the others divided by 0.79: USD 1 /
        // 0.79 ≈ 1.27, EUR 0.92 / 0.79 ≈ 1.16, CAD 1.36 / 0.79 ≈ 1.72.
        assertEquals("USD @1.27,EUR @1.16,GBP @1.00,CAD @1.72", rows(activity));
    }

    /**
     * An attached ItemTouchHelper is registered as one of the list's item decorations; its
     * callback sits in the private field mCallback and is read by reflection. Returns null if no
     * helper is attached.
     */
    private static ItemTouchHelper.Callback touchCallback(MainActivity activity) throws Exception {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder holder(MainActivity activity, String code) {
        return list(activity).getChildViewHolder(row(activity, code));
    }

    // Swipe to delete with Undo; the base row and the last two rows can't be swiped.
    @Test
    public void swipeDeletesARowAndUndoPutsItBack() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        settle(2000); // the start's own refresh and its bars come first
        ItemTouchHelper.Callback callback = touchCallback(activity);
        RecyclerView list = list(activity);
        // Flags 3 are UP | DOWN for dragging and 0 for swiping: the USD base row can be dragged
        // but not swiped.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(3, 0), callback.getMovementFlags(list, holder(activity, "USD")));
        // GBP may also be swiped toward END.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(3, ItemTouchHelper.END), callback.getMovementFlags(list, holder(activity, "GBP")));

        // Calling onSwiped directly does what a completed swipe does, without simulating touch
        // events.
        callback.onSwiped(holder(activity, "GBP"), ItemTouchHelper.END);
        ShadowLooper.idleMainLooper();
        assertEquals("USD @1.00,EUR @0.92,CAD @1.36", rows(activity));
        assertTrue(SNACKBARS.toString(), waitFor(() -> snackbarShown(activity, "GBP removed")));
        // SNACKBAR_ACTIONS holds the action view recorded for each message; here that is the Undo
        // of the "GBP removed" bar.
        tap(ConverterScreen.SNACKBAR_ACTIONS.get("GBP removed"));
        // Undo puts GBP back in its old place, between EUR and CAD.
        assertTrue(waitFor(() -> rows(activity).equals("USD @1.00,EUR @0.92,GBP @0.79,CAD @1.36")));

        callback.onSwiped(holder(activity, "GBP"), ItemTouchHelper.END);
        callback.onSwiped(holder(activity, "CAD"), ItemTouchHelper.END);
        ShadowLooper.idleMainLooper();
        // With GBP and CAD gone only USD and EUR remain, and EUR, though not the base, now has a
        // swipe flag of 0.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(3, 0), callback.getMovementFlags(list, holder(activity, "EUR")));
    }

    // Drag a row to the top; with "Pin To Top" the top row becomes the base.
    @Test
    public void draggingARowToTheTopMakesItTheBase() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        ItemTouchHelper.Callback callback = touchCallback(activity);
        RecyclerView list = list(activity);
        RecyclerView.ViewHolder gbp = holder(activity, "GBP");
        // Each onMove shifts GBP up by one place, above EUR and then above USD; clearView ends the
        // drag, and only then does the new order take effect.
        callback.onMove(list, gbp, holder(activity, "EUR"));
        callback.onMove(list, gbp, holder(activity, "USD"));
        callback.clearView(list, gbp);
        ShadowLooper.idleMainLooper();
        // GBP at the top becomes the base at 1.00, and the others are divided by 0.79 as in the
        // reset test.
        assertEquals("GBP @1.00,USD @1.27,EUR @1.16,CAD @1.72", rows(activity));
    }

    // Shaking resets the amount to 1 when "shake_reset" is on.
    @Test
    public void shakingResetsTheAmountToOne() throws Exception {
        servers = StandInServers.start(8765);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity starts so an accelerometer exists when the app looks one up.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        changeSettings(activity, s -> s.setShowName(true));
        // Pausing and resuming runs the activity's lifecycle callbacks again after the settings
        // change.
        controller.pause().resume();
        tap(row(activity, "CAD").findViewById(R.id.card_view_currency));
        // CAD is the base at 1.36 and now sits at the top, with USD last.
        assertEquals("CAD @1.36,EUR @0.92,GBP @0.79,USD @1.00", rows(activity));

        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity alone along z leaves the rows unchanged, so this reading does not count as a
        // shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        ShadowLooper.idleMainLooper();
        assertEquals("CAD @1.36,EUR @0.92,GBP @0.79,USD @1.00", rows(activity));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        ShadowLooper.idleMainLooper();
        // After the shake CAD is 1.00 and the rest are divided by 1.36: EUR 0.92 / 1.36 ≈ 0.68,
        // GBP 0.79 / 1.36 ≈ 0.58, USD 1 / 1.36 ≈ 0.74.
        assertEquals("CAD @1.00,EUR @0.68,GBP @0.58,USD @0.74", rows(activity));
    }

    // With location allowed, the local currency (from the user's country) is added to the list.
    @Test
    @Config(shadows = ShadowGeocoderBackend.class)
    public void localCurrencyIsAddedWhenLocationIsAllowed() throws Exception {
        servers = StandInServers.start(8765);
        Address japan = new Address(java.util.Locale.JAPAN);
        japan.setCountryCode("JP");
        // The shadowed geocoder answers any lookup with this Japanese address, so the country code
        // comes out as JP.
        ShadowGeocoderBackend.answer(japan);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location tokyo = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        tokyo.setLatitude(35.68);
        tokyo.setLongitude(139.69);
        tokyo.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Permission and location are both set before the activity starts, so the start already
        // sees them.
        shadowOf(locations).simulateLocation(tokyo);
        MainActivity activity = start().get();
        // JPY is added at the end of the list, after the existing rows.
        assertTrue(waitFor(() -> rows(activity).equals("USD @1.00,EUR @0.92,GBP @0.79,CAD @1.36,JPY @149.50")));
    }

    // A row's "more" button opens the options sheet; "charts" switches to the charts tab with the pair.
    @Test
    public void optionsSheetChartsActionSwitchesTab() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        tap(row(activity, "EUR").findViewById(R.id.more));
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("trc_bottom_sheet_fragment_tag");
        assertTrue(sheet instanceof CurrencyOptionsSheet);
        // Lets the sheet finish showing before its option is tapped; the second settle lets the
        // tab switch complete.
        settle(1000);
        tap(((CurrencyOptionsSheet) sheet).getDialog().findViewById(ViewIds.chart_option_non_xemt));
        settle(1000);
        assertEquals("charts_fragment_tag", activity.getCurrentFragment().getTag());
        // The pair is stored as the base currency (USD) to the tapped row's currency (EUR).
        assertEquals("USD", prefs().getString("charts_from_code", null));
        assertEquals("EUR", prefs().getString("charts_to_code", null));
    }

    // In a money-transfer country other than GB the "more" button opens the compare sheet with tradeable rates.
    @Test
    public void compareSheetShowsTradeableRatesInMoneyTransferCountry() throws Exception {
        servers = StandInServers.start(8765);
        MainActivity activity = start().get();
        Location here = new Location();
        here.setCountry("US");
        // Set through the fragment's own store, read by reflection, so the next "more" tap sees a
        // country of US.
        locationStore(activity).setLocation(here);
        tap(row(activity, "EUR").findViewById(R.id.more));
        CurrencyCompareBottomSheet sheet = (CurrencyCompareBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("non_xemt_bottom_sheet_tag");
        assertTrue(waitFor(() -> sheet.getView().findViewById(R.id.trc_content).getVisibility() == View.VISIBLE));
        // This sheet shows EUR's 0.92 rate to six places.
        assertEquals("1 USD = 0.920000 EUR", ((TextView) sheet.getView().findViewById(R.id.live_market_rate_text)).getText().toString());
        settle(1000);
        tap(sheet.getView().findViewById(R.id.compare_option));
        settle(1000);
        assertEquals("rate_compare_tag", activity.getCurrentFragment().getTag());
    }

    // A sheet that the system recreates (the activity rebuilt from its saved state) closes instead of crashing.
    @Test
    public void recreatedSheetsCloseThemselves() throws Exception {
        servers = StandInServers.start(8765);
        ActivityController<MainActivity> controller = start();
        tap(row(controller.get(), "EUR").findViewById(R.id.more));
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("trc_bottom_sheet_fragment_tag") instanceof CurrencyOptionsSheet);
        // recreate destroys the activity and builds a new one from its saved state, restoring its
        // fragments, sheets included.
        controller.recreate();
        settle(1000);
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("trc_bottom_sheet_fragment_tag"));
        // After recreate, controller.get() returns the new activity, so every later lookup goes
        // through it again.
        Location here = new Location();
        here.setCountry("US");
        locationStore(controller.get()).setLocation(here);
        // Waits for the rebuilt screen to show its rows before tapping one.
        assertTrue(waitFor(() -> rows(controller.get()).equals("USD @1.00,EUR @0.92,GBP @0.79,CAD @1.36")));
        tap(row(controller.get(), "EUR").findViewById(R.id.more));
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("non_xemt_bottom_sheet_tag") instanceof CurrencyCompareBottomSheet);
        controller.recreate();
        settle(1000);
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("non_xemt_bottom_sheet_tag"));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static UserCountryStore locationStore(MainActivity activity) throws Exception {
        // locationProvider is private to CurrencyConverterFragment, so it is read by reflection
        // from the fragment that converter(activity) returns.
        Field field = CurrencyConverterFragment.class.getDeclaredField("locationProvider");
        field.setAccessible(true);
        return (UserCountryStore) field.get(converter(activity));
    }
}
