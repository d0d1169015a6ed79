/*
 * Fetches historic rates from TmiApi, has HistoricRateProcessor store them, and posts a
 * HistoricRateResponse to a single LiveData in every branch, with errors carried inside the
 * response. When the store succeeds, the server body is posted. A failed store or an HTTP error
 * posts a response with a TmiException set. A transport failure posts a fresh response whose error
 * is resolved with the Throwable. Unlike ChartRepository, a new load does not cancel the previous
 * call.
 */
package com.xe.currency.api;

import androidx.lifecycle.MutableLiveData;

import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.utils.enums.TmiResponseType;
import com.xe.shared.utils.DeviceIdentityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Responsibility: Data layer to handle historic rate data
 */
public class HistoricRateRepository {
    private final TmiApi api;
    private final HistoricRateProcessor converter;
    private Call<HistoricRateResponse> call;

    public HistoricRateRepository(TmiApi tmiCommonsApi, HistoricRateProcessor converter) {
        this.api = tmiCommonsApi;
        this.converter = converter;
    }

    public void cancel() {
        if(call != null) {
            call.cancel();
        }
    }

    public void loadHistoricRates(HistoricRateRequest request, final MutableLiveData<HistoricRateResponse> callback) {
        call = api.fetchHistoricRate(request);
        call.enqueue(new Callback<HistoricRateResponse>() {
            @Override
            public void onResponse(Call<HistoricRateResponse> call, Response<HistoricRateResponse> httpResponse) {
                HistoricRateResponse historicRateResponse = httpResponse.body();

                if (httpResponse.isSuccessful()) {
                    // storeHistoricRate decides the outcome. Any result other than SUCCESS
                    // discards the server body and posts an empty response holding a bare
                    // TmiException, so observers see a failure rather than data that was not
                    // saved.
                    TmiResponseType tmiResponseType = converter.storeHistoricRate(historicRateResponse);
                    if(tmiResponseType != TmiResponseType.SUCCESS) {
                        String saveErrorMessage = tmiResponseType.getTmiResponseMessage();
                        historicRateResponse = new HistoricRateResponse();
                        historicRateResponse.setError(new TmiException());
                    }
                } else {
                    if(historicRateResponse == null) {
                        historicRateResponse = new HistoricRateResponse();
                    }

                    // Only the body's existing error is passed, with null as the throwable. That
                    // error is null when the body was missing and replaced just above.
                    TmiException exception = DeviceIdentityUtils.resolveException(historicRateResponse.getError(), null);
                    historicRateResponse.setError(exception);
                }
                callback.postValue(historicRateResponse);
            }


            @Override
            public void onFailure(Call<HistoricRateResponse> call, Throwable e) {
                // There is no call.isCanceled() check here, so every failure reaches the callback.
                HistoricRateResponse historicRateResponse = new HistoricRateResponse();
                historicRateResponse.setError(DeviceIdentityUtils.resolveException(historicRateResponse.getError(), e));
                callback.postValue(historicRateResponse);
            }
        });
    }
}
