package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.repositories.RatesRepository;

/**
 * Holds the latest rate response and passes it to the repository to fill whenever a new load is
 * requested.
 */
public class RatesViewModel extends ViewModel {

    private MutableLiveData<RateResponse> rates;
    private RatesRepository repository;

    public RatesViewModel(RatesRepository repository) {
        rates = new MutableLiveData<>();
        this.repository = repository;
    }

    public LiveData<RateResponse> getRates() {
        return rates;
    }

    public void loadRates(RateRequest rateRequest) {
        // Unlike the other ViewModels here, the repository is cleared before every fetch as well
        // as when the ViewModel ends.
        repository.clear();
        repository.fetchRates(rateRequest, rates);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.clear();
    }
}
