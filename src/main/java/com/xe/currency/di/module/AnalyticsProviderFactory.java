/*
 * Dagger Factory that builds an AnalyticsProvider on every get(). It fetches the application, the
 * settings provider and shared preferences from their providers and passes them to
 * AppModule.provideAnalyticsProvider. Nothing is cached, so sharing one instance depends on a
 * scoped wrapper around this factory.
 */
package com.xe.currency.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsProviderFactory implements Factory<AnalyticsProvider> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsProvider> settingsProvider;

  /**
   * Which SharedPreferences file arrives depends on the provider passed in, because AppModule has
   * several methods that return SharedPreferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AnalyticsProviderFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsProvider> settingsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsProvider get() {
    // Providers are resolved in argument order before the module runs, so if one throws, the rest
    // are skipped. The shown module method always constructs a new object, so the null check below
    // matters only for a module subclass that overrides it.
    AnalyticsProvider provided =
        module.provideAnalyticsProvider(
            applicationProvider.get(), settingsProvider.get(), sharedPreferencesProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<AnalyticsProvider> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsProvider> settingsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AnalyticsProviderFactory(
        module, applicationProvider, settingsProvider, sharedPreferencesProvider);
  }
}
