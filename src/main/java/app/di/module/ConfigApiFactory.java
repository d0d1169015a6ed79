/*
 * Dagger factory that builds a ConfigApi by taking a Context and an OkHttpClient from its
 * providers and passing them to RetrofitModule.provideConfigApi. A null result is rejected with a
 * NullPointerException through Preconditions.checkNotNull.
 */
package app.di.module;

import android.content.Context;

import app.api.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ConfigApiFactory implements Factory<ConfigApi> {
  private final RetrofitModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ConfigApiFactory(RetrofitModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Each call reads both providers again and builds a fresh client interface, so reuse across
   * calls depends on a caching wrapper such as DoubleCheck around this factory.
   */
  @Override public ConfigApi get() {
    return Preconditions.checkNotNull(module.provideConfigApi(contextProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigApi> create(RetrofitModule module, Provider<Context> contextProvider, Provider<OkHttpClient> clientProvider) {
    return new ConfigApiFactory(module, contextProvider, clientProvider);
  }
}
