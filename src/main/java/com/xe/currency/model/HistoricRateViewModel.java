/*
 * Holds historic rate results, filled by the repository on load or replaced directly by the
 * caller.
 */
package com.xe.currency.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.api.HistoricRateRepository;

public class HistoricRateViewModel extends ViewModel {
    private MutableLiveData<HistoricRateResponse> historicRate = new MutableLiveData<>();
    private HistoricRateRepository repository;

    public HistoricRateViewModel(HistoricRateRepository repository) {
        this.repository = repository;
    }

    public void loadHistoricRates(HistoricRateRequest request) {
        // The repository posts the result into historicRate itself.
        repository.loadHistoricRates(request, historicRate);
    }

    public void updateResponse(HistoricRateResponse response) {
        // LiveData.setValue must run on the main thread. This lets a caller push a response it
        // already has without a new request.
        historicRate.setValue(response);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels outstanding historic rate requests when the ViewModel is destroyed.
        repository.cancel();
    }

    public LiveData<HistoricRateResponse> getHistoricRate() {
        return historicRate;
    }
}
