/*
 * Requests chart data from TmiApi and routes the result into two LiveData targets. A successful
 * response is converted into ChartsData by ChartDataProcessor and posted to onSuccess. An HTTP
 * error or a transport failure posts a ChartResponse carrying a resolved TmiException to
 * onFailure. Only one request is tracked: loadChart cancels the previous call before starting a
 * new one, and cancelled calls post nothing on failure, so a superseded request does not post an
 * error after the newer one starts.
 */
package com.xe.currency.api;

import androidx.lifecycle.MutableLiveData;

import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.models.ChartsData;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.shared.utils.DeviceIdentityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Responsibility: Data layer to handle chart endpoint data
 */
public class ChartRepository {
    private final TmiApi api;
    private final ChartDataProcessor converter;
    private Call<ChartResponse> call;

    public ChartRepository(TmiApi tmiCommonsApi, ChartDataProcessor converter) {
        this.api = tmiCommonsApi;
        this.converter = converter;
    }

    public void cancel(){
        if(call != null) {
            call.cancel();
        }
    }

    public void loadChart(final ChartRequest request, final MutableLiveData<ChartsData> onSuccess, final MutableLiveData<ChartResponse> onFailure) {
        // Cancelling first keeps one chart request live at a time. If the old request is still
        // pending, its failure callback sees a cancelled call and is dropped by the check below.
        cancel();
        call = api.fetchChart(request);
        call.enqueue(new Callback<ChartResponse>() {
            @Override
            public void onResponse(Call<ChartResponse> call, Response<ChartResponse> response) {
                ChartResponse chartResponse = response.body();

                if (response.isSuccessful()) {
                    // The body is not null-checked before conversion on a successful status, so
                    // the processor receives it exactly as Retrofit returned it.
                    ChartsData chartsData = converter.parseChartResponse(chartResponse);
                    onSuccess.postValue(chartsData);
                } else {
                    // An error response may carry no parsed body, so an empty ChartResponse is
                    // made to hold the error. resolveException gets null as the throwable because
                    // the failure is an HTTP status, not an exception.
                    if(chartResponse == null) {
                        chartResponse = new ChartResponse();
                    }
                    chartResponse.setError(DeviceIdentityUtils.resolveException(chartResponse.getError(), null));
                    onFailure.postValue(chartResponse);
                }
            }


            @Override
            public void onFailure(Call<ChartResponse> call, Throwable e) {
                // Failures are reported only when call.isCanceled() returns false; otherwise onFailure
                // stays silent. This checks the call passed in, not the field.
                if(!call.isCanceled()) {
                    ChartResponse chartResponse = new ChartResponse();
                    chartResponse.setError(DeviceIdentityUtils.resolveException(chartResponse.getError(), e));
                    onFailure.postValue(chartResponse);
                }
            }
        });
    }
}
