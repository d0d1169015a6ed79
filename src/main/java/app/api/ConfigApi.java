/*
 * Retrofit interface with one GET on the relative configuration path, yielding a
 * ConfigurationResponse.
 */
package app.api;

import com.xe.moneytransfer.response.ConfigurationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigApi {
    @GET("configuration") Call<ConfigurationResponse> fetchConfiguration();
}
