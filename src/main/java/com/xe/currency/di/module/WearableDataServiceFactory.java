/*
 * Assembles a WearableDataService from a context, a Wearable DataClient, the currency list
 * provider and a SharedPreferences instance. Each is fetched from its provider on every get() and
 * handed to the module.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataClient;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.services.WearableDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds WearableDataService through WearableModule.provideWearableDataService. The wearable client comes
 * from its own provider, so whether it is shared with other users depends on how that provider is
 * scoped.
 */
public final class WearableDataServiceFactory implements Factory<WearableDataService> {
  private final WearableModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataClient> wearableClientProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  /**
   * Which preferences file the service reads depends on the binding passed here. AppModule offers
   * the default, widget, auth and local-notification files.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers, so a null one fails at get(), not here.
   */
  public WearableDataServiceFactory(
      WearableModule module,
      Provider<Context> contextProvider,
      Provider<DataClient> wearableClientProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.wearableClientProvider = wearableClientProvider;
    this.currencyListProvider = currencyListProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public WearableDataService get() {
    // Providers are called in argument order, so a failure in the DataClient provider stops before
    // the currency list and preferences are fetched. Each call yields a new service unless this
    // factory is wrapped in a scoped provider. Nothing here cleans up earlier instances.
    WearableDataService provided =
        module.provideWearableDataService(
            contextProvider.get(),
            wearableClientProvider.get(),
            currencyListProvider.get(),
            sharedPreferencesProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<WearableDataService> create(
      WearableModule module,
      Provider<Context> contextProvider,
      Provider<DataClient> wearableClientProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new WearableDataServiceFactory(
        module,
        contextProvider,
        wearableClientProvider,
        currencyListProvider,
        sharedPreferencesProvider);
  }
}
