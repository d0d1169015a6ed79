package com.xe.currency.di.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkModule {
    OkHttpClient provideOkHttpClient(Context context) {
        File cacheDir = context.getCacheDir();
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache, kept in the app cache directory.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(cacheDir, cacheSize);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.cache(cache);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // In debuggable builds, BODY level logs the request and response lines, headers and full
        // bodies of every call made through this client. Other builds log nothing.
        httpLoggingInterceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        return clientBuilder.build();
    }
}
