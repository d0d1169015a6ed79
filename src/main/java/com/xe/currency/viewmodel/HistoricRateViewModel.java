/*
 * Holds one historic rate response that can come from either of two places: a repository fetch or
 * a caller setting it directly. Both write the same LiveData, so observers cannot tell the source
 * apart.
 */
package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.repositories.HistoricRateRepository;

public class HistoricRateViewModel extends ViewModel {

    private MutableLiveData<HistoricRateResponse> response;
    private HistoricRateRepository repository;

    public HistoricRateViewModel(HistoricRateRepository repository) {
        response = new MutableLiveData<>();
        this.repository = repository;
    }

    public LiveData<HistoricRateResponse> getHistoricRateResponse() {
        return response;
    }

    /**
     * The repository writes its result into the shared response LiveData rather than returning it.
     */
    public void loadHistoricRate(HistoricRateRequest historicRateRequest) {
        repository.fetchHistoricRate(historicRateRequest, response);
    }

    /**
     * setValue is LiveData's main-thread setter, so this must be called on the main thread; it
     * publishes a response without a fetch.
     */
    public void setHistoricRateResponse(HistoricRateResponse historicRateResponse) {
        response.setValue(historicRateResponse);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.clear();
    }
}
