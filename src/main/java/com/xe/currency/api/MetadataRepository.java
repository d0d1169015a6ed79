/*
 * Loads metadata from TmiApi in two ways that share the same error handling but differ in the
 * processing step for a successful body. loadMetadata passes the body to processMetadataResponse
 * and stores the call, so cancel() can stop it. fetchMetadata passes the body to parseProfileData
 * and keeps no reference, so cancel() cannot reach it. In both, the LiveData receives the server
 * body on success, or a response carrying a TmiException on an HTTP error or a transport failure.
 */
package com.xe.currency.api;

import androidx.lifecycle.MutableLiveData;

import com.xe.android.commons.exception.TmiException;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.shared.utils.DeviceIdentityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Responsibility: Data layer to handle metadata endpoint data
 */
public class MetadataRepository {
    private final TmiApi api;
    private final MetadataProcessor converter;
    private Call<MetadataResponse> call;

    public MetadataRepository(TmiApi tmiCommonsApi, MetadataProcessor converter) {
        this.api = tmiCommonsApi;
        this.converter = converter;
    }

    public void  cancel() {
        if(call != null) {
            call.cancel();
        }
    }

    public void loadMetadata(MetadataRequest request, final MutableLiveData<MetadataResponse> callback) {
        call = api.fetchMetadata(request);
        call.enqueue(new Callback<MetadataResponse>() {
            @Override
            public void onResponse(Call<MetadataResponse> call, Response<MetadataResponse> response) {
                MetadataResponse metadataResponse = response.body();

                if (response.isSuccessful()) {
                    // The processor's result is not checked. The same body object, null when the
                    // server sent none, is posted after processing.
                    converter.processMetadataResponse(metadataResponse);
                } else {
                    if(metadataResponse == null) {
                        metadataResponse = new MetadataResponse();
                    }
                    // A missing body is replaced first so that setError has an object to act on.
                    // resolveException gets null as the throwable because the failure is an HTTP
                    // status, not an exception.
                    TmiException exception = DeviceIdentityUtils.resolveException(metadataResponse.getError(), null);
                    metadataResponse.setError(exception);
                }
                callback.postValue(metadataResponse);
            }


            @Override
            public void onFailure(Call<MetadataResponse> call, Throwable e) {
                MetadataResponse metadataResponse = new MetadataResponse();
                metadataResponse.setError(DeviceIdentityUtils.resolveException(metadataResponse.getError(), e));
                callback.postValue(metadataResponse);
            }
        });
    }

    public void fetchMetadata(MetadataRequest request, final MutableLiveData<MetadataResponse> callback) {
        // The call is built and enqueued inline and never stored in the field. This request is
        // therefore independent of loadMetadata and cannot be stopped by cancel().
        api.fetchMetadata(request).enqueue(new Callback<MetadataResponse>() {
            @Override
            public void onFailure(Call<MetadataResponse> call, Throwable e) {
                MetadataResponse metadataResponse = new MetadataResponse();
                metadataResponse.setError(DeviceIdentityUtils.resolveException(metadataResponse.getError(), e));
                callback.postValue(metadataResponse);
            }

            @Override
            public void onResponse(Call<MetadataResponse> call, Response<MetadataResponse> response) {
                MetadataResponse metadataResponse = response.body();

                if(response.isSuccessful()) {
                    converter.parseProfileData(metadataResponse);
                } else {
                    if(metadataResponse == null) {
                        metadataResponse = new MetadataResponse();
                    }

                    TmiException exception = DeviceIdentityUtils.resolveException(metadataResponse.getError(), null);
                    metadataResponse.setError(exception);
                }

                callback.postValue(metadataResponse);
            }
        });
    }
}
