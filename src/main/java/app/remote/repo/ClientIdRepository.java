/*
 * Fetches the remote configuration through ConfigApi and copies two known client ids from its
 * app-client map into SharedPreferences, stored under the same keys the map uses. The class holds
 * no state beyond the API and preferences it was given. The caller learns that the work is
 * finished only through the optional Runnable, which runs once the preference edit is applied or a
 * failure arrives.
 */
package app.remote.repo;

import android.content.SharedPreferences;

import com.xe.moneytransfer.response.ConfigurationResponse;
import com.xe.moneytransfer.response.types.ClientIdObject;

import java.util.HashMap;

import app.api.ConfigApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientIdRepository {
    private ConfigApi apiClient;
    private SharedPreferences prefs;

    public ClientIdRepository(ConfigApi apiClient, SharedPreferences prefs) {
        this.apiClient = apiClient;
        this.prefs = prefs;
    }

    // Stores the client ids from the configuration; onComplete runs whether the call succeeds or not.
    public void refreshClientIds(final Runnable onComplete) {
        apiClient.fetchConfiguration().enqueue(new Callback<ConfigurationResponse>() {
            @Override
            public void onFailure(Call<ConfigurationResponse> call, Throwable throwable) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }

            @Override
            public void onResponse(Call<ConfigurationResponse> call, Response<ConfigurationResponse> response) {
                // A non-2xx response stores nothing but still reaches the onComplete call below.
                if (response.isSuccessful()) {
                    ConfigurationResponse config = response.body();
                    HashMap<String, ClientIdObject> clientIds = config.getAppClients();

                    SharedPreferences.Editor prefEditor = prefs.edit();
                    // Each key is written only when it is present, so a configuration without it
                    // leaves any id stored earlier under that key unchanged.
                    if (clientIds.containsKey("XEMT-MOBILE")) {
                        ClientIdObject xemtClientObj = clientIds.get("XEMT-MOBILE");
                        String xemtClientId = xemtClientObj.getClientId();
                        prefEditor.putString("XEMT-MOBILE", xemtClientId);
                    }
                    if (clientIds.containsKey("XERA-MOBILE")) {
                        ClientIdObject xeraClientObj = clientIds.get("XERA-MOBILE");
                        String xeraClientId = xeraClientObj.getClientId();
                        prefEditor.putString("XERA-MOBILE", xeraClientId);
                    }

                    // apply() commits both puts to memory at once and writes the file in the
                    // background, so onComplete can run before the disk write finishes.
                    prefEditor.apply();
                }

                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }
}
