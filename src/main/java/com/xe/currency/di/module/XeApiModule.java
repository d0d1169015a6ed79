package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.callbacks.ServerPingApi;
import com.xe.currency.viewmodel.factories.ClientViewModelFactory;
import com.xe.currencypro.R;

import java.util.concurrent.Executors;

/**
 * Builds the ServerPingApi chain: the API first, then a CookieNoticeRepository wrapping it, then a
 * ClientViewModelFactory wrapping that.
 */
public class XeApiModule {

    ServerPingApi provideXeApi(okhttp3.d0 okHttpClient, Context context) {

        // Every call creates a new single-thread executor and rereads R.string.xe_url from the
        // context.
        retrofit2.r.b_2 builder = new retrofit2.r.b_2()
                .a(context.getString(R.string.xe_url))
                .a(Executors.newSingleThreadExecutor())
                .a(retrofit2.v.a.a_2.a())
                .a(retrofit2.u.a.g.a())
                .a(okHttpClient);

        return builder.a().a(ServerPingApi.class);
    }

    CookieNoticeRepository provideXeRateService(ServerPingApi xeApi) {
        return new CookieNoticeRepository(xeApi);
    }

    ClientViewModelFactory provideXeRateRepository(CookieNoticeRepository xeRateService) {
        return new ClientViewModelFactory(xeRateService);
    }

}
