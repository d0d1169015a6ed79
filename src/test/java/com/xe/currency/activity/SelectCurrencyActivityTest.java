/*
 * Tests the currency picker against a converter started by ConverterScreen.start, with local
 * servers on port 8765 started and stopped around each test. The helpers must run in order:
 * openPicker, then pick for each code, then closePicker. openPicker captures the add button's
 * for-result intent, backgrounds the converter and builds the picker; pick searches and taps the
 * top row; closePicker passes the picker's result to the converter and brings it back. Assertions
 * read the converter as comma-joined "CODE @rate" rows, and codes() reduces them to codes.
 */
package com.xe.currency.activity;

import static com.xe.currency.host.ConverterScreen.rows;
import static com.xe.currency.host.ConverterScreen.start;
import static com.xe.currency.host.ConverterScreen.tap;
import static com.xe.currency.host.ConverterScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currencypro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServers;

/** Editing the converter's list: the add button opens the picker, whose result adds and removes currencies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SelectCurrencyActivityTest {
    private StandInServers servers;
    private ActivityController<MainActivity> main;
    private Intent pickerIntent;

    @Before
    public void startApp() throws Exception {
        servers = StandInServers.start(8765);
        main = start();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** Taps the add button; the converter is left (paused, stopped) for the picker. */
    private SelectCurrencyActivity openPicker() {
        tap(main.get().findViewById(R.id.fab));
        // Kept in a field because closePicker must pass this same request intent back with the
        // result.
        pickerIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Pausing and stopping sends the converter to the background, so closePicker's restart and
        // resume replay its return to the front.
        main.pause().stop();
        return Robolectric.buildActivity(SelectCurrencyActivity.class, pickerIntent).setup().get();
    }

    /** Searches for the code and taps its row. */
    private void pick(SelectCurrencyActivity picker, String code) {
        // The query goes straight to the listener, and idling the main looper lets the filtered
        // list lay out before its first child is read.
        picker.onQueryTextChange(code);
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Only the first row is tapped, so each code must be the top match of its own search.
        tap(list.getChildAt(0).findViewById(R.id.add_currency_layout));
    }

    /** Back from the picker hands its result to the converter, which comes back to the front. */
    private void closePicker(SelectCurrencyActivity picker) {
        picker.onBackPressed();
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are delivered by hand, keyed to pickerIntent.
        shadowOf(main.get()).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        main.restart().resume();
        ShadowLooper.idleMainLooper();
    }

    private String snackbar(SelectCurrencyActivity picker) {
        TextView text = picker.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    // Add JPY and CHF, remove CAD; the converter shows the new list with rates from the server.
    @Test
    public void addButtonAddsAndRemovesCurrencies() throws Exception {
        SelectCurrencyActivity picker = openPicker();
        pick(picker, "JPY");
        pick(picker, "CHF");
        // CAD is already listed, so picking it removes it: 4 starting codes + JPY + CHF − CAD = 5,
        // as the last assertion checks.
        pick(picker, "CAD");
        closePicker(picker);
        // The picked codes come back as a set, so the two new rows follow in its order.
        assertTrue(rows(main.get()).startsWith("USD @1.00,EUR @0.92,GBP @0.79,"));
        assertTrue(rows(main.get()).contains("JPY @149.50") && rows(main.get()).contains("CHF @0.88"));
        assertEquals(5, codes().split(",").length);
    }

    @Test
    public void searchMatchesCodeOrName() {
        SelectCurrencyActivity picker = openPicker();
        picker.onQueryTextChange("krone");
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.add_currency)).getText().toString().substring(0, 3));
        }
        // "krone" matches no code, only names, leaving DKK and NOK in that order.
        assertEquals(List.of("DKK", "NOK"), shown);
    }

    @Test
    public void unlicensedCopyKeepsAtMostTenAndAtLeastTwo() {
        SelectCurrencyActivity picker = openPicker();
        // The four starting codes plus AUD to MXN make 10, so NZD, the eleventh, is refused with
        // the snackbar.
        for (String code : List.of("AUD", "JPY", "CHF", "CNY", "INR", "MXN", "NZD")) {
            pick(picker, code);
        }
        assertEquals("You can select up to 10 currencies.", snackbar(picker));
        // Deselecting USD through CNY drops 8 of the 10, leaving INR and MXN; picking INR would
        // leave one, so it is refused.
        for (String code : List.of("USD", "EUR", "GBP", "CAD", "AUD", "JPY", "CHF", "CNY", "INR")) {
            pick(picker, code);
        }
        assertEquals("Keep at least two currencies.", snackbar(picker));
        closePicker(picker);
        assertEquals(java.util.Set.of("INR", "MXN"), java.util.Set.of(codes().split(",")));
    }

    private String codes() {
        StringBuilder codes = new StringBuilder();
        for (String row : rows(main.get()).split(",")) {
            // Each row begins with its three-letter code, so "JPY @149.50" gives "JPY".
            codes.append(codes.length() == 0 ? "" : ",").append(row.substring(0, 3));
        }
        return codes.toString();
    }
}
