/*
 * Publishes phone-side data to paired wearables as Wearable Data Layer items under four paths.
 * These carry the full currency list with metadata, flags, symbols and rates; a rates-only update;
 * the decimal places setting; and the device identifiers. Each method builds a PutDataMapRequest,
 * marks it urgent and puts it through the DataClient; a failure is only logged, and success does
 * nothing. The list and rate methods read CurrencyListProvider at call time, so they send whatever
 * it holds at that moment.
 */
package com.xe.currency.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.settings.display.ConverterDisplaySettings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.gson.Gson;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.shared.utils.DeviceIdentityUtils;

import java.util.ArrayList;

public class WearableDataService {

    private Context context;
    private DataClient wearableClient;
    private CurrencyListProvider currencyListProvider;
    private SharedPreferences preferences;

    public WearableDataService(Context context, DataClient wearableClient, CurrencyListProvider currencyListProvider, SharedPreferences preferences) {
        this.context = context;
        this.wearableClient = wearableClient;
        this.currencyListProvider = currencyListProvider;
        this.preferences = preferences;
    }

    /**
     * Per-currency keys are the fixed prefix plus the currency code, so metadata for EUR goes
     * under com.xe.currency.list.metadata.EUR. A code repeated in the info list overwrites its
     * earlier entries.
     */
    public void sendCurrencyList() {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/currencylist");

        // putStringArrayList takes an ArrayList, hence the copy of the provider's list.
        dataMapRequest.getDataMap().putStringArrayList("com.xe.currency.list.keys", new ArrayList<>(currencyListProvider.getCurrencyList()));
        dataMapRequest.getDataMap().putLong("com.xe.currency.list.timestamp", currencyListProvider.getSystemTimestamp());
        dataMapRequest.getDataMap().putLong("com.xe.currency.list.tmi.timestamp", currencyListProvider.getTmiTimestamp());
        // The send time differs on every call, so the item always changes, and the data layer
        // delivers it again even when the list is the same.
        dataMapRequest.getDataMap().putLong("com.xe.currency.last.response.time", System.currentTimeMillis());

        for (CurrencyListInfo info : currencyListProvider.getCurrencyListInfoList()) {
            // A DataMap cannot hold arbitrary objects, so Gson turns the metadata into a JSON
            // string.
            dataMapRequest.getDataMap().putString(
                    "com.xe.currency.list.metadata." + info.getCurrencyMetadata().getCurrencyCode(),
                    new Gson().toJson(info.getCurrencyMetadata())
            );
            dataMapRequest.getDataMap().putString(
                    "com.xe.currency.list.flag." + info.getCurrencyMetadata().getCurrencyCode(),
                    info.getEncodedFlag()
            );
            dataMapRequest.getDataMap().putString(
                    "com.xe.currency.list.symbol." + info.getCurrencyMetadata().getCurrencyCode(),
                    info.getEncodedSymbol()
            );
            // Currencies without a rate get no rate key, so a missing key means the rate was null.
            if (null != info.getRate()) {
                // The rate's plain-string form is parsed to a double, so 1.0850 becomes 1.085;
                // digits beyond double precision are lost.
                dataMapRequest.getDataMap().putDouble(
                        "com.xe.currency.list.rate." + info.getCurrencyMetadata().getCurrencyCode(),
                        Double.valueOf(info.getRate().toPlainString())
                );
            }
        }

        PutDataRequest request = dataMapRequest.asPutDataRequest();
        // Urgent requests are synced right away instead of waiting for the system's batched
        // delivery.
        request.setUrgent();
        Task<DataItem> putDataTask = wearableClient.putDataItem(request);
        putDataTask.addOnSuccessListener(dataItem -> {
        });
        // The caller is not told of a failure; it only appears in the log under the tag
        // WearableDataService.
        putDataTask.addOnFailureListener(e -> {
            String errMsg = "Error sending currency info list: " + e.getMessage();
            Log.w("WearableDataService", errMsg, e);
        });
    }

    public void sendSettings(ConverterDisplaySettings settings) {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/settings");
        // Only the decimal places reach the watch. No time value is added, so sending the same
        // count again leaves the item unchanged.
        dataMapRequest.getDataMap().putInt("com.xe.currency.settings.decimal.places", settings.getDecimalPlaces());

        PutDataRequest request = dataMapRequest.asPutDataRequest();
        request.setUrgent();

        Task<DataItem> putDataTask = wearableClient.putDataItem(request);
        putDataTask.addOnSuccessListener(dataItem -> {
        });
        putDataTask.addOnFailureListener(e -> {
            String errMsg = "Error sending settings: " + e.getMessage();
            Log.w("WearableDataService", errMsg, e);
        });
    }

    public void sendDeviceInfo() {
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/device_info");

        // Both ids come from DeviceIdentityUtils using the shared prefs.
        dataMapRequest.getDataMap().putString(
                "com.xe.currency.device.id",
                DeviceIdentityUtils.getDeviceId(context, preferences)
        );
        dataMapRequest.getDataMap().putString(
                "com.xe.currency.user.device.id",
                DeviceIdentityUtils.getUserDeviceId(context, preferences)
        );
        dataMapRequest.getDataMap().putLong("com.xe.currency.last.response.time", System.currentTimeMillis());

        PutDataRequest request = dataMapRequest.asPutDataRequest();
        request.setUrgent();
        Task<DataItem> putDataTask = wearableClient.putDataItem(request);
        putDataTask.addOnSuccessListener(dataItem -> {
        });
        putDataTask.addOnFailureListener(e -> {
            String errMsg = "Error sending device info: " + e.getMessage();
            Log.w("WearableDataService", errMsg, e);
        });
    }

    /**
     * Sends only the timestamps, the currency keys and the rates of the current currency list.
     */
    public void sendRateUpdate() {
        // Uses its own path, so it replaces neither the /currencylist item nor its metadata, flags
        // or symbols.
        PutDataMapRequest dataMapRequest = PutDataMapRequest.create("/currencylist_rate");
        dataMapRequest.getDataMap().putLong("com.xe.currency.list.tmi.timestamp", currencyListProvider.getTmiTimestamp());
        dataMapRequest.getDataMap().putLong("com.xe.currency.list.timestamp", currencyListProvider.getSystemTimestamp());
        dataMapRequest.getDataMap().putStringArrayList("com.xe.currency.list.keys", new ArrayList<>(currencyListProvider.getCurrencyList()));
        dataMapRequest.getDataMap().putLong("com.xe.currency.last.response.time", System.currentTimeMillis());

        for (CurrencyListInfo info : currencyListProvider.getCurrencyListInfoList()) {
            // Entries without metadata or a rate are skipped, because the key needs the currency
            // code and the value needs the rate.
            if (null == info.getCurrencyMetadata() || null == info.getRate()) {
                continue;
            }

            dataMapRequest.getDataMap().putDouble(
                        "com.xe.currency.list.rate." + info.getCurrencyMetadata().getCurrencyCode(),
                    Double.valueOf(info.getRate().toPlainString())
            );
        }

        PutDataRequest request = dataMapRequest.asPutDataRequest();
        request.setUrgent();

        Task<DataItem> putDataTask = wearableClient.putDataItem(request);
        putDataTask.addOnSuccessListener(dataItem -> {
        });
        putDataTask.addOnFailureListener(e -> {
            String errMsg = "Error sending rates: " + e.getMessage();
            Log.w("WearableDataService", errMsg, e);
        });
    }
}
