/*
 * Loads plain and tradeable rates into two LiveData streams. Each stream has its own cancel call,
 * and both are cancelled when the ViewModel is cleared.
 */
package com.xe.currency.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.android.commons.tmi.response.TradeableRateResponse;
import com.xe.currency.api.RateRepository;

public class RateViewModel extends ViewModel {
    private MutableLiveData<RateResponse> rate = new MutableLiveData<>();
    private MutableLiveData<TradeableRateResponse> tradeableRate = new MutableLiveData<>();
    private RateRepository repository;

    public RateViewModel(RateRepository repository) {
        this.repository =  repository;
    }

    public void loadRates(RateRequest request) {
        // The previous rate request is cancelled before a new one starts, so a slow earlier
        // response cannot overwrite a newer one.
        repository.cancelRate();
        repository.loadRate(request, rate);
    }

    public void loadTradeableRates(String fromCode, String toCode, Double amount, String paymentCountry) {
        // Only the tradeable request is cancelled here, so a plain rate request already in
        // progress keeps running.
        repository.cancelTradeableRate();
        repository.loadTradeableRate(fromCode, toCode, amount, paymentCountry, tradeableRate);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.cancelRate();
        repository.cancelTradeableRate();
    }

    public LiveData<RateResponse> getRate() {
        return rate;
    }

    public LiveData<TradeableRateResponse> getTradeableRate() {
        return tradeableRate;
    }
}
