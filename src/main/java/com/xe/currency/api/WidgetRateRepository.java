/*
 * Fetches widget rates synchronously with execute(). postWidgetRates blocks its thread until the
 * request finishes, so it cannot run on Android's main thread. It returns nothing: a successful,
 * non-empty body is applied through WidgetRateProcessor, and failures end inside the method
 * without reaching the caller.
 */
package com.xe.currency.api;

import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.utils.enums.TmiResponseType;

import java.io.IOException;

import retrofit2.Response;

/**
 * Responsibility: Data layer to handle rate data from the widgets
 */
public class WidgetRateRepository {
    private final TmiApi api;
    private final WidgetRateProcessor converter;


    public WidgetRateRepository(TmiApi tmiCommonsApi, WidgetRateProcessor converter) {
        this.api = tmiCommonsApi;
        this.converter = converter;
    }

    public void postWidgetRates(RateRequest rateRequest) {
        try {
            Response<RateResponse> httpResponse = api.fetchRates(rateRequest).execute();
            // An unsuccessful status or an empty body skips the processor entirely, and no error
            // is reported.
            if (httpResponse.isSuccessful() && httpResponse.body() != null) {
                RateResponse rateResponse = httpResponse.body();
                TmiResponseType tmiResponseType = converter.applyWidgetRates(rateResponse);
                if (tmiResponseType != TmiResponseType.SUCCESS) {
                    String saveErrorMessage = tmiResponseType.getTmiResponseMessage();
                    rateResponse = new RateResponse();
                    rateResponse.setError(new TmiException());
                }
            }
        } catch (IOException e) {
            // Only the IOException from execute() is caught and printed here. Runtime exceptions
            // from the processor still propagate to the caller.
            String widgetRateErrorMessage = "Error on POST widget rates with message: "
                    + e.getMessage();
            e.printStackTrace();
        }
    }
}
