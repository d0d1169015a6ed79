/*
 * Manages two independent rate requests against TmiApi, each with its own tracked call and cancel
 * method. loadRate fetches rates and lets RateProcessor apply them; only when they are applied
 * does it notify WearableDataService. loadTradeableRate builds its request through the same
 * processor and posts the server body, resolving only HTTP errors. Both report errors as response
 * objects carrying a TmiException, and both drop transport failures of cancelled calls. The cancel
 * methods null their field after cancelling, so a repeated cancel does nothing until the next
 * load.
 */
package com.xe.currency.api;

import androidx.lifecycle.MutableLiveData;

import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.android.commons.tmi.response.TradeableRateResponse;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.services.WearableDataService;
import com.xe.currency.utils.enums.TmiResponseType;
import com.xe.shared.utils.DeviceIdentityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Responsibility: Data layer to handle rate data
 */

public class RateRepository {
    private final TmiApi api;
    private final RateProcessor converter;
    private final WearableDataService rateUpdateService;
    private Call<RateResponse> rateCall;
    /**
     * Held apart from rateCall so that cancelling one kind of request leaves the other running.
     */
    private Call<TradeableRateResponse> tradeableRateCall;


    public RateRepository(TmiApi tmiCommonsApi, RateProcessor converter, WearableDataService rateUpdateService) {
        this.api = tmiCommonsApi;
        this.converter = converter;
        this.rateUpdateService = rateUpdateService;
    }

    public void cancelRate(){
        if(rateCall != null) {
            rateCall.cancel();
            // Clearing the field makes a second cancelRate() a no-op. loadRate itself does not
            // cancel a pending call before overwriting rateCall.
            rateCall = null;
        }
    }

    /**
     * A new load replaces rateCall. The earlier call is then only reachable through its own
     * callback, whose isCanceled check still works because it reads the call argument.
     */
    public void loadRate(final RateRequest rateRequest, final MutableLiveData<RateResponse> callback) {
        rateCall = api.fetchRates(rateRequest);
        rateCall.enqueue(new Callback<RateResponse>() {
            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {
                // Failures are delivered only when call.isCanceled() is false. This checks the callback's
                // call, not the field, which cancelRate() may already have set to null.
                if(!call.isCanceled()) {
                    RateResponse rateResponse = new RateResponse();
                    rateResponse.setError(DeviceIdentityUtils.resolveException(rateResponse.getError(), t));
                    callback.postValue(rateResponse);
                }
            }

            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> httpResponse) {
                RateResponse rateResponse = httpResponse.body();

                if (httpResponse.isSuccessful()) {
                    // applyRates decides the outcome. SUCCESS triggers the wearable update, so
                    // that update only follows rates that were applied. Any other result replaces
                    // the body with an empty response holding a bare TmiException.
                    TmiResponseType tmiResponseType = converter.applyRates(rateResponse);
                    if(tmiResponseType == TmiResponseType.SUCCESS) {
                        rateUpdateService.sendRateUpdate();
                    } else {
                        String saveErrorMessage = tmiResponseType.getTmiResponseMessage();
                        rateResponse = new RateResponse();
                        rateResponse.setError(new TmiException());
                    }
                } else {
                    if(rateResponse == null) {
                        rateResponse = new RateResponse();
                    }

                    TmiException exception = DeviceIdentityUtils.resolveException(rateResponse.getError(), null);
                    rateResponse.setError(exception);
                }
                callback.postValue(rateResponse);
            }
        });
    }

    public void loadTradeableRate(String fromCurrency, String toCurrency, Double amount, String ccyAmount, final MutableLiveData<TradeableRateResponse> callback) {
        // The four arguments are turned into a request by the processor before the call is created
        // and stored, so cancelTradeableRate can reach it from here on.
        tradeableRateCall = api.fetchTradeableRates(converter.buildTradeableRateRequest(fromCurrency, toCurrency, amount, ccyAmount));
        tradeableRateCall.enqueue(new Callback<TradeableRateResponse>() {
            @Override
            public void onFailure(Call<TradeableRateResponse> call, Throwable t) {
                if(!call.isCanceled()) {
                    TradeableRateResponse tradeableRateResponse = new TradeableRateResponse();
                    tradeableRateResponse.setError(DeviceIdentityUtils.resolveException(tradeableRateResponse.getError(), t));
                    callback.postValue(tradeableRateResponse);
                }
            }

            @Override
            public void onResponse(Call<TradeableRateResponse> call, Response<TradeableRateResponse> httpResponse) {
                TradeableRateResponse tradeableRateResponse = httpResponse.body();
                // A successful response is posted as is, with no processor step and no null check.
                // Observers may therefore receive null when a successful response has no body.
                if (!httpResponse.isSuccessful()) {
                    if(tradeableRateResponse == null) {
                        tradeableRateResponse = new TradeableRateResponse();
                    }

                    // Unlike loadRate, the error here is resolved from httpResponse.errorBody(), not from
                    // the body's own error.
                    TmiException exception = DeviceIdentityUtils.resolveResponseException(httpResponse.errorBody(), null);
                    tradeableRateResponse.setError(exception);
                }
                callback.postValue(tradeableRateResponse);
            }
        });
    }

    /**
     * Only tradeableRateCall is affected. A pending loadRate request keeps running.
     */
    public void cancelTradeableRate(){
        if(tradeableRateCall != null) {
            tradeableRateCall.cancel();
            tradeableRateCall = null;
        }
    }
}
