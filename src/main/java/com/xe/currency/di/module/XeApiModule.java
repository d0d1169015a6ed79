/*
 * Builds the XE chain: a Retrofit ServerPingApi, a CookieNoticeRepository on top of it, and a
 * ClientViewModelFactory on top of that, which ClientViewModelFactoryFactory exposes to Dagger.
 * Each method makes new objects on every call, and the module keeps no state.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.callbacks.ServerPingApi;
import com.xe.currency.viewmodel.factories.ClientViewModelFactory;
import com.xe.currencypro.R;

import java.util.concurrent.Executors;

public class XeApiModule {

    ServerPingApi provideServerPingApi(okhttp3.OkHttpClient okHttpClient, Context context) {

        // The base URL comes from a string resource read through the Context, and each call starts
        // its own single-thread callback executor. The Jackson converter uses the default mapper
        // settings.
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder()
                .baseUrl(context.getString(R.string.xe_url))
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(okHttpClient);

        return builder.build().create(ServerPingApi.class);
    }

    CookieNoticeRepository provideCookieNoticeRepository(ServerPingApi xeApi) {
        return new CookieNoticeRepository(xeApi);
    }

    ClientViewModelFactory provideClientViewModelFactory(CookieNoticeRepository xeRateService) {
        return new ClientViewModelFactory(xeRateService);
    }

}
