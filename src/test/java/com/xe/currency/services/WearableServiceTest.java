/*
 * Exercises WearableService as Play services drives it. Each test hands it MessageEvents built by
 * message, and WatchDataClient, a DataClient that keeps every PutDataRequest and decodes the last
 * one for a path, collects the answers. serviceFor builds the service through Robolectric and
 * swaps in a WearableDataService that writes to that client and shares the service's own currency
 * list provider. Setting that provider's timestamp therefore controls whether rates count as
 * fresh. The tests cover the list, device and rate requests, the one-minute freshness limit,
 * unknown paths and a currency added from MainActivity.
 */
package com.xe.currency.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.host.AppStart;
import com.xe.currencypro.R;
import com.xe.shared.utils.DeviceIdentityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServers;

/** The watch's messages, delivered to WearableService as Play services delivers them, answered with data items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WearableServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The watch's side of the data layer: keeps the data items the app puts. */
    static class WatchDataClient extends DataClient {
        /**
         * Holds every request the app puts, in order. last searches this list, and its size shows
         * how many answers were sent.
         */
        final List<PutDataRequest> puts = new ArrayList<>();

        WatchDataClient(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        /** The data of the last item put under the path. */
        DataMap last(String path) {
            // Walks backwards so a later put under the same path wins over an earlier one, and
            // returns null when the path was never put.
            for (int i = puts.size() - 1; i >= 0; i--) {
                if (path.equals(puts.get(i).getUri().getPath())) {
                    return DataMap.fromByteArray(puts.get(i).getData());
                }
            }
            return null;
        }

        /**
         * Only putDataItem is supported: it records the request and completes at once with a null
         * item. Every other data-layer call throws, so a test fails if the app uses one.
         */
        @Override public Task<DataItem> putDataItem(PutDataRequest request) { puts.add(request); return Tasks.forResult(null); }
        @Override public Task<DataItem> getDataItem(Uri uri) { throw new UnsupportedOperationException(); }
        @Override public Task<DataItemBuffer> getDataItems() { throw new UnsupportedOperationException(); }
        @Override public Task<DataItemBuffer> getDataItems(Uri uri) { throw new UnsupportedOperationException(); }
        @Override public Task<DataItemBuffer> getDataItems(Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Integer> deleteDataItems(Uri uri) { throw new UnsupportedOperationException(); }
        @Override public Task<Integer> deleteDataItems(Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) { throw new UnsupportedOperationException(); }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset asset) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnDataChangedListener listener) { throw new UnsupportedOperationException(); }
        @Override public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public Task<Boolean> removeListener(OnDataChangedListener listener) { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds a request from the watch with an empty payload; between requests only the path
     * differs.
     */
    static MessageEvent message(String path) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return new byte[0]; }
            @Override public String getSourceNodeId() { return "watch-node"; }
        };
    }

    /** The service as Play services starts it, answering through the watch's data client. */
    WearableService serviceFor(WatchDataClient watch) {
        // After create(), the service's currencyListProvider is reused, so the replacement data
        // service works on the same list the service answers from.
        WearableService service = Robolectric.buildService(WearableService.class).create().get();
        service.wearableDataService = new WearableDataService(app, watch, service.currencyListProvider,
                PreferenceManager.getDefaultSharedPreferences(app));
        return service;
    }

    @Test
    public void watchAsksForListRatesAndDeviceAndStaleRatesAreReloadedFirst() throws Exception {
        // Servers on port 8765 answer the rate reload. Stopping them in finally frees the port
        // even when an assertion fails.
        StandInServers servers = StandInServers.start(8765);
        try {
            WatchDataClient watch = new WatchDataClient(app);
            WearableService service = serviceFor(watch);

            service.onMessageReceived(message("/currency_list_request"));
            DataMap list = watch.last("/currencylist");
            // The list comes back in bundled order, with each currency's metadata stored under a
            // key ending in its code.
            assertEquals(Arrays.asList("USD", "EUR", "GBP", "CAD"), list.getStringArrayList("com.xe.currency.list.keys"));
            assertTrue(list.getString("com.xe.currency.list.metadata.EUR").contains("Euro"));

            service.onMessageReceived(message("/device_info"));
            assertEquals(DeviceIdentityUtils.getDeviceId(app, PreferenceManager.getDefaultSharedPreferences(app)),
                    watch.last("/device_info").getString("com.xe.currency.device.id"));

            // The list's rates were loaded two minutes ago: they are reloaded from the rate server before they are sent.
            long asked = System.currentTimeMillis();
            // Setting the timestamp 120,000 ms back puts it past the one-minute limit, so the
            // request triggers a reload instead of an immediate answer.
            service.currencyListProvider.setSystemTimestamp(asked - 120_000);
            service.onMessageReceived(message("/currency_list_rate_request"));
            // The answer arrives asynchronously, so the loop idles the main looper and sleeps 50
            // ms, up to 200 times or about ten seconds, until the rate item appears.
            for (int i = 0; i < 200 && watch.last("/currencylist_rate") == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            DataMap rates = watch.last("/currencylist_rate");
            // A timestamp no earlier than the request time shows the sent rates are the reloaded
            // ones. A GBP rate of 0.79 matches 100 USD = 79 GBP.
            assertTrue(rates.getLong("com.xe.currency.list.timestamp") >= asked);
            assertEquals(0.79, rates.getDouble("com.xe.currency.list.rate.GBP"), 1e-9);
        } finally {
            servers.stop();
        }
    }
    @Test
    public void ratesUnderAMinuteOldAreSentAtOnceOlderOnesOnlyAfterAReload() {
        WatchDataClient watch = new WatchDataClient(app);
        WearableService service = serviceFor(watch);

        // 61,000 ms is just over one minute, so no rate item is put at once. No servers run in
        // this test, so nothing is expected back.
        service.currencyListProvider.setSystemTimestamp(System.currentTimeMillis() - 61_000);
        service.onMessageReceived(message("/currency_list_rate_request"));
        assertNull(watch.last("/currencylist_rate"));

        // 59,000 ms is under one minute, so the current rates are put immediately.
        service.currencyListProvider.setSystemTimestamp(System.currentTimeMillis() - 59_000);
        service.onMessageReceived(message("/currency_list_rate_request"));
        assertNotNull(watch.last("/currencylist_rate"));

        service.onMessageReceived(message("/unknown_request"));
        // The unknown path adds no put, leaving only the one rate answer.
        assertEquals(1, watch.puts.size());
    }
    @Test
    public void currencyAddedInTheAppIsPushedToTheWatch() {
        WatchDataClient watch = new WatchDataClient(app);
        MainActivity activity = AppStart.launch();
        // Reflection replaces the activity's wearableDataService field with one that writes to the
        // watch client.
        ReflectionHelpers.setField(activity, "wearableDataService", new WearableDataService(app, watch,
                serviceFor(watch).currencyListProvider, PreferenceManager.getDefaultSharedPreferences(app)));

        // The user picks JPY beside the listed currencies in the picker the add button opens.
        activity.findViewById(R.id.fab).performClick();
        // The add button starts the picker for a result. The test answers it as the picker would,
        // with the chosen codes under multi_selected_currency.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("multi_selected_currency",
                new ArrayList<>(Arrays.asList("USD", "EUR", "GBP", "CAD", "JPY"))));
        ShadowLooper.idleMainLooper();
        // Once the looper runs, the list pushed to the watch ends with JPY, the newly picked code.
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "CAD", "JPY"),
                watch.last("/currencylist").getStringArrayList("com.xe.currency.list.keys"));
    }
}
