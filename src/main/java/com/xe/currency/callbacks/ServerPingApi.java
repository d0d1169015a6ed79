/*
 * Retrofit service with one GET call whose response body is read as an Integer.
 */
package com.xe.currency.callbacks;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ServerPingApi {

    @GET("a/b/c.php")
    Call<Integer> checkServer();

}
