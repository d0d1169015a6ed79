package com.xe.currency.services;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.display.ConverterDisplaySettings;

import com.google.android.gms.tasks.g;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.e_2;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.o;
import com.google.gson.d_2;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.shared.utils.DeviceIdentityUtils;

import java.util.ArrayList;

/**
 * Writes data items for the wearable under the paths "/currencylist", "/settings", "/device_info"
 * and "/currencylist_rate". The paths and keys must match what the receiving side reads.
 */
public class WearableDataService {

    private Context context;
    private e_2 wearableClient;
    private CurrencyListProvider currencyListProvider;
    private SharedPreferences preferences;

    public WearableDataService(Context context, e_2 wearableClient, CurrencyListProvider currencyListProvider, SharedPreferences preferences) {
        this.context = context;
        this.wearableClient = wearableClient;
        this.currencyListProvider = currencyListProvider;
        this.preferences = preferences;
    }

    public void sendCurrencyList() {
        o dataMapRequest = o.a("/currencylist");

        // The key list is a snapshot copy taken at send time.
        dataMapRequest.b().a("com.xe.currency.list.keys", new ArrayList<>(currencyListProvider.getCurrencyList()));
        dataMapRequest.b().a("com.xe.currency.list.timestamp", currencyListProvider.getSystemTimestamp());
        dataMapRequest.b().a("com.xe.currency.list.tmi.timestamp", currencyListProvider.getTmiTimestamp());
        // The current time makes each item's content differ from the previous one, even when the
        // list has not changed.
        dataMapRequest.b().a("com.xe.currency.last.response.time", System.currentTimeMillis());

        // Per-currency keys end in the currency code, for example "com.xe.currency.list.rate.EUR".
        // Metadata is assumed non-null here, unlike in sendRateUpdate.
        for (CurrencyListInfo info : currencyListProvider.getCurrencyListInfoList()) {
            dataMapRequest.b().a(
                    "com.xe.currency.list.metadata." + info.getCurrencyMetadata().getCurrencyCode(),
                    new d_2().a(info.getCurrencyMetadata())
            );
            dataMapRequest.b().a(
                    "com.xe.currency.list.flag." + info.getCurrencyMetadata().getCurrencyCode(),
                    info.getEncodedFlag()
            );
            dataMapRequest.b().a(
                    "com.xe.currency.list.symbol." + info.getCurrencyMetadata().getCurrencyCode(),
                    info.getEncodedSymbol()
            );
            // A currency without a rate gets no rate key, but its metadata, flag and symbol are
            // still sent.
            if (null != info.getRate()) {
                // The rate is converted through its plain string form to a Double, so digits
                // beyond double precision are lost.
                dataMapRequest.b().a(
                        "com.xe.currency.list.rate." + info.getCurrencyMetadata().getCurrencyCode(),
                        Double.valueOf(info.getRate().toPlainString())
                );
            }
        }

        PutDataRequest request = dataMapRequest.a();
        request.u();
        // The outcome is never reported back to callers; both listeners only end locally.
        g<h> putDataTask = wearableClient.a(request);
        putDataTask.a((com.google.android.gms.tasks.e_2<h>) dataItem -> {
        });
        putDataTask.a((com.google.android.gms.tasks.d_2) e -> {
            String errMsg = "Error sending currency info list: " + e.getMessage();
        });
    }

    public void sendSettings(ConverterDisplaySettings settings) {
        // Only the decimal places are sent; no other setting reaches the wearable.
        o dataMapRequest = o.a("/settings");
        dataMapRequest.b().a("com.xe.currency.settings.decimal.places", settings.getDecimalPlaces());

        PutDataRequest request = dataMapRequest.a();
        request.u();

        g<h> putDataTask = wearableClient.a(request);
        putDataTask.a((com.google.android.gms.tasks.e_2<h>) dataItem -> {
        });
        putDataTask.a((com.google.android.gms.tasks.d_2) e -> {
            String errMsg = "Error sending settings: " + e.getMessage();
        });
    }

    public void sendDeviceInfo() {
        o dataMapRequest = o.a("/device_info");

        dataMapRequest.b().a(
                "com.xe.currency.device.id",
                DeviceIdentityUtils.getDeviceId(context, preferences)
        );
        dataMapRequest.b().a(
                "com.xe.currency.user.device.id",
                DeviceIdentityUtils.getUserDeviceId(context, preferences)
        );
        dataMapRequest.b().a("com.xe.currency.last.response.time", System.currentTimeMillis());

        PutDataRequest request = dataMapRequest.a();
        request.u();
        g<h> putDataTask = wearableClient.a(request);
        putDataTask.a((com.google.android.gms.tasks.e_2<h>) dataItem -> {
        });
        putDataTask.a((com.google.android.gms.tasks.d_2) e -> {
            String errMsg = "Error sending device info: " + e.getMessage();
        });
    }

    /**
     * Sends only the timestamps, the currency keys and the rates of the current currency list.
     */
    public void sendRateUpdate() {
        // Entries without metadata or a rate are skipped, so a key in the list can arrive with no
        // rate.
        o dataMapRequest = o.a("/currencylist_rate");
        dataMapRequest.b().a("com.xe.currency.list.tmi.timestamp", currencyListProvider.getTmiTimestamp());
        dataMapRequest.b().a("com.xe.currency.list.timestamp", currencyListProvider.getSystemTimestamp());
        dataMapRequest.b().a("com.xe.currency.list.keys", new ArrayList<>(currencyListProvider.getCurrencyList()));
        dataMapRequest.b().a("com.xe.currency.last.response.time", System.currentTimeMillis());

        for (CurrencyListInfo info : currencyListProvider.getCurrencyListInfoList()) {
            if (null == info.getCurrencyMetadata() || null == info.getRate()) {
                continue;
            }

            dataMapRequest.b().a(
                    "com.xe.currency.list.rate." + info.getCurrencyMetadata().getCurrencyCode(),
                    Double.valueOf(info.getRate().toPlainString())
            );
        }

        PutDataRequest request = dataMapRequest.a();
        request.u();

        g<h> putDataTask = wearableClient.a(request);
        putDataTask.a((com.google.android.gms.tasks.e_2<h>) dataItem -> {
        });
        putDataTask.a((com.google.android.gms.tasks.d_2) e -> {
            String errMsg = "Error sending rates: " + e.getMessage();
        });
    }
}
