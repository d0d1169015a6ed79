/*
 * Forwards a chart request to the repository, which fills two LiveData streams: one typed
 * ChartsData and one typed ChartResponse. Each getter returns the stream that matches its type.
 */
package com.xe.currency.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.api.ChartRepository;
import com.xe.currency.models.ChartsData;

public class ChartsViewModel extends ViewModel {
    /**
     * Despite the field names, chartResponse holds ChartsData and chartsData holds the
     * ChartResponse.
     */
    private MutableLiveData<ChartsData> chartResponse = new MutableLiveData<>();
    private MutableLiveData<ChartResponse> chartsData = new MutableLiveData<>();
    private ChartRepository repository;

    public ChartsViewModel(ChartRepository repository) {
        this.repository =  repository;
    }

    public void loadCharts(ChartRequest request) {
        repository.loadChart(request, chartResponse, chartsData);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels outstanding chart loads when the ViewModel is destroyed.
        repository.cancel();
    }

    public LiveData<ChartsData> getChartsData() {
        return chartResponse;
    }

    public LiveData<ChartResponse> getChartResponse() {
        return chartsData;
    }
}
