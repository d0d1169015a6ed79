/*
 * Gives a SelectCurrencyActivity its CurrencyListProvider, AnalyticsProvider and SharedPreferences
 * by resolving three stored Providers. The injector holds no other state. Each injectMembers call
 * on a non-null activity fetches a value from every Provider and assigns it directly, so a
 * repeated call overwrites the fields with whatever the Providers return at that moment.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCurrencyActivityInjector implements MembersInjector<SelectCurrencyActivity> {
  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<SharedPreferences> preferences;

  public SelectCurrencyActivityInjector(
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SharedPreferences> preferences) {
    this.currencyListProvider = currencyListProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferences = preferences;
  }

  public static MembersInjector<SelectCurrencyActivity> create(
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SharedPreferences> preferences) {
    return new SelectCurrencyActivityInjector(currencyListProvider, analyticsProvider, preferences);
  }

  @Override
  public void injectMembers(SelectCurrencyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Because this class assigns the activity fields directly, they must be visible within the
    // package and cannot be private.
    instance.currencyListProvider = currencyListProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.preferences = preferences.get();
  }
}
