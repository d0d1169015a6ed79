/*
 * Answers wearable messages by path. A list request resends the full currency list, and a device
 * info request resends the ids. A rate request sends the cached rates, or fetches new ones first.
 * Fetched rates come back through rateResponseLiveData, whose observer applies them and pushes a
 * rate update.
 */
package com.xe.currency.services;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.XeApplication;
import com.xe.currency.api.RateRepository;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.shared.utils.enums.DeviceType;

public class WearableService extends WearableListenerService {
    RateRepository rateService;

    RateProcessor rateRequestFactory;

    WearableDataService wearableDataService;

    CurrencyListProvider currencyListProvider;

    private MutableLiveData<RateResponse> rateResponseLiveData = new MutableLiveData<>();

    /**
     * Null responses and responses carrying an error are dropped, so the watch gets nothing for
     * that request.
     */
    Observer<RateResponse> rateResponseObserver = rateResponse -> {
        if (rateResponse != null && rateResponse.getError() == null) {
            rateRequestFactory.applyRates(rateResponse);
            wearableDataService.sendRateUpdate();
        }
    };

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        switch (messageEvent.getPath()) {
            case "/currency_list_request":
                wearableDataService.sendCurrencyList();
                break;
            case "/currency_list_rate_request":
                RateRequest r = rateRequestFactory.buildRateRequest(DeviceType.WATCH);
                r.setCurrencies(currencyListProvider.getCurrencyList());
                // Rates older than 60000 ms are fetched again, so a timestamp 90 s old triggers
                // loadRate, while one 30 s old is sent as is.
                if (System.currentTimeMillis() - currencyListProvider.getSystemTimestamp() > 60000L) {
                    rateService.loadRate(r, rateResponseLiveData);
                } else {
                    wearableDataService.sendRateUpdate();
                }
                break;
            case "/device_info":
                wearableDataService.sendDeviceInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        // observeForever needs no lifecycle owner and must run on the main thread, where onCreate
        // runs. Injection comes first because the observer uses the injected fields.
        rateResponseLiveData.observeForever(rateResponseObserver);
    }
}
