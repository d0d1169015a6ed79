/*
 * Populates a SettingsActivity with eight dependencies drawn from stored Providers: settings,
 * analytics, metadata, currency list, auth, two SharedPreferences and a CookieSession. The
 * constructor and create only store the Providers. injectMembers resolves them in the written
 * order for each non-null activity and writes the results straight into its fields.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.support.CookieSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<AuthProvider> authProvider;

  private final Provider<SharedPreferences> preferences;

  /**
   * This field shares its type with preferences, so the two are told apart only by their position
   * in the parameter lists.
   */
  private final Provider<SharedPreferences> cachePreferences;

  private final Provider<CookieSession> cookieSession;

  /**
   * Because preferences and cachePreferences are both Provider<SharedPreferences>, swapping those
   * two arguments still compiles and would silently exchange the values that appPreferences and
   * widgetPreferences receive.
   */
  public SettingsActivityInjector(Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider, Provider<AuthProvider> authProvider,
      Provider<SharedPreferences> preferences, Provider<SharedPreferences> cachePreferences,
      Provider<CookieSession> cookieSession) {
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.metadataProvider = metadataProvider;
    this.currencyListProvider = currencyListProvider;
    this.authProvider = authProvider;
    this.preferences = preferences;
    this.cachePreferences = cachePreferences;
    this.cookieSession = cookieSession;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider, Provider<AuthProvider> authProvider,
      Provider<SharedPreferences> preferences, Provider<SharedPreferences> cachePreferences,
      Provider<CookieSession> cookieSession) {
    return new SettingsActivityInjector(settingsProvider, analyticsProvider, metadataProvider, currencyListProvider, authProvider, preferences, cachePreferences, cookieSession);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.metadataProvider = metadataProvider.get();
    instance.currencyListProvider = currencyListProvider.get();
    instance.authProvider = authProvider.get();
    // This pairing decides which store each field gets: the preferences Provider feeds
    // appPreferences, and cachePreferences feeds widgetPreferences.
    instance.appPreferences = preferences.get();
    instance.widgetPreferences = cachePreferences.get();
    // The CookieSession is stored in the field named eventLogger, so that field must be declared
    // with a type that accepts a CookieSession.
    instance.eventLogger = cookieSession.get();
  }
}
