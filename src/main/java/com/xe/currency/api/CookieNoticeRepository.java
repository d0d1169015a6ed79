/*
 * Asks ServerPingApi's check endpoint for an Integer and posts it to a LiveData, tracking the call
 * for cancel(). An unsuccessful status, an empty body and a transport error each post 1 instead.
 * Observers therefore get a non-null value on every path, including a cancelled call.
 */
package com.xe.currency.api;

import androidx.lifecycle.MutableLiveData;

import com.xe.currency.callbacks.ServerPingApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * Responsibility: Data layer to check if we need to show the cookie notice
 */

public class CookieNoticeRepository {
    private final ServerPingApi api;
    private Call<Integer> call;

    public CookieNoticeRepository(ServerPingApi tmiCommonsApi) {
        this.api = tmiCommonsApi;
    }

    public void cancel() {
        if(call != null) {
            call.cancel();
        }
    }

    public void loadCookieNotice(final MutableLiveData<Integer> callback) {
        call = api.checkServer();
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> httpResponse) {
                Object body;

                if(httpResponse.isSuccessful() && httpResponse.body() != null) {
                    String logMessage = "Cookie notice response with " + httpResponse.body();
                    body = httpResponse.body();
                } else {
                    // The same fallback of 1 is used for an HTTP error, a missing body and
                    // onFailure, so a failed check cannot be told apart from a server reply of 1.
                    body = 1;
                }

                callback.postValue((Integer) body);
            }


            @Override
            public void onFailure(Call<Integer> call, Throwable e) {
                callback.postValue(1);
            }
        });
    }
}
