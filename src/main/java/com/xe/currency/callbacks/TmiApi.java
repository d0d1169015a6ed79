/*
 * Retrofit service for the rate backend. Each method POSTs its request object as the body to a
 * relative endpoint and returns an unexecuted Call typed to the matching response. The processor
 * classes build these request types (rates, tradeable rates, metadata, charts, historic rate) and
 * consume the matching response types. Calls run only when the caller executes or enqueues them.
 */
package com.xe.currency.callbacks;

import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.request.TradeableRateRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.android.commons.tmi.response.TradeableRateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TmiApi {

    @POST("rates")
    Call<RateResponse> fetchRates(@Body RateRequest payload);

    @POST("tradeablerates")
    Call<TradeableRateResponse> fetchTradeableRates(@Body TradeableRateRequest payload);

    @POST("metadata")
    Call<MetadataResponse> fetchMetadata(@Body MetadataRequest payload);

    @POST("charts")
    Call<ChartResponse> fetchChart(@Body ChartRequest payload);

    @POST("historicrate")
    Call<HistoricRateResponse> fetchHistoricRate(@Body HistoricRateRequest payload);

}
