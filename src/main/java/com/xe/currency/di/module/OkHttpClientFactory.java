/*
 * Dagger Factory that builds an OkHttpClient through NetworkModule.provideOkHttpClient. The client
 * has a 10 MiB disk cache in the app cache directory, 30-second read and connect timeouts, and
 * body-level logging only in debuggable builds.
 */
package com.xe.currency.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() builds a separate client with its own Cache object, so callers share one client
    // only through a scoped wrapper.
    OkHttpClient provided = module.provideOkHttpClient(contextProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<Context> contextProvider) {
    return new OkHttpClientFactory(module, contextProvider);
  }
}
