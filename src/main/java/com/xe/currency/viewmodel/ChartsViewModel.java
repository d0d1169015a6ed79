/*
 * Exposes two chart streams, the raw response and processed chart data, each in its own LiveData.
 * A single load call gives both to the repository, and the repository is cleared with the
 * ViewModel.
 */
package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.repositories.ChartsRepository;
import com.xe.currency.models.ChartsData;

public class ChartsViewModel extends ViewModel {

    private MutableLiveData<ChartResponse> chartResponse;
    private MutableLiveData<ChartsData> chartsData;
    private ChartsRepository repository;

    public ChartsViewModel(ChartsRepository repository) {
        chartResponse = new MutableLiveData<>();
        this.repository = repository;
        chartsData = new MutableLiveData<>();
    }

    public LiveData<ChartResponse> getChartResponse() {
        return chartResponse;
    }

    /**
     * Both LiveData objects go to the repository in one call, so observers of either stream are
     * fed by the same request.
     */
    public void loadCharts(ChartRequest chartRequest) {
        repository.fetchCharts(chartRequest, chartsData, chartResponse);
    }

    public LiveData<ChartsData> getChartsData() {
        return chartsData;
    }

    /**
     * The repository is cleared only here, so repeated loads share it until the ViewModel is
     * destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        repository.clear();
    }
}
