/*
 * Dagger Factory that resolves a Context and passes it to WearableModule.provideWearableClient to
 * get a Wearable DataClient on each get(). A null from the module becomes a NullPointerException
 * here.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.google.android.gms.wearable.DataClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WearableClientFactory implements Factory<DataClient> {
  private final WearableModule module;

  private final Provider<Context> contextProvider;

  public WearableClientFactory(WearableModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataClient get() {
    // Nothing is cached. WearableDataServiceFactory takes its DataClient through a provider, so it
    // gets a fresh client per service unless that provider is scoped.
    DataClient provided = module.provideWearableClient(contextProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<DataClient> create(
      WearableModule module, Provider<Context> contextProvider) {
    return new WearableClientFactory(module, contextProvider);
  }
}
