/*
 * Adapts MetadataModule.provideMetadataProcessor to Dagger's Factory interface. Each get() takes
 * one instance from each of the six providers and passes them to that method. Nothing is cached,
 * so every get() repeats the module call along with the side effects noted below.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls provideMetadataProcessor. After a version change, that method reads and parses bundled
 * metadata and writes the new version code to preferences. A get() can therefore do disk I/O and
 * change stored state.
 */
public final class MetadataProcessorFactory implements Factory<MetadataProcessor> {
  /**
   * The same module instance serves every get() of this factory.
   */
  private final MetadataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserCountryStore> userCountryStoreProvider;

  private final Provider<SettingsProvider> settingsProvider;

  public MetadataProcessorFactory(
      MetadataModule module,
      Provider<Context> contextProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserCountryStore> userCountryStoreProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.metadataProvider = metadataProvider;
    this.currencyListProvider = currencyListProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userCountryStoreProvider = userCountryStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MetadataProcessor get() {
    // Java evaluates arguments left to right, so each get() calls the Context, MetadataProvider,
    // CurrencyListProvider, SharedPreferences, UserCountryStore and SettingsProvider providers
    // once each, in that order, before the module method runs.
    MetadataProcessor provided =
        module.provideMetadataProcessor(
            contextProvider.get(),
            metadataProvider.get(),
            currencyListProvider.get(),
            sharedPreferencesProvider.get(),
            userCountryStoreProvider.get(),
            settingsProvider.get());
    // If the module returns null, this throws NullPointerException with this message, so callers
    // never receive a null MetadataProcessor.
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  /**
   * Takes the same arguments as the constructor and returns the factory typed as Factory, so
   * callers depend only on that interface.
   */
  public static Factory<MetadataProcessor> create(
      MetadataModule module,
      Provider<Context> contextProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserCountryStore> userCountryStoreProvider,
      Provider<SettingsProvider> settingsProvider) {
    return new MetadataProcessorFactory(
        module,
        contextProvider,
        metadataProvider,
        currencyListProvider,
        sharedPreferencesProvider,
        userCountryStoreProvider,
        settingsProvider);
  }
}
