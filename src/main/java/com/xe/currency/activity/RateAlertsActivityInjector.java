/*
 * Injects a RateAlertsActivity with six dependencies pulled from stored Providers: session
 * cookies, the user's country, the currency list, analytics, an AuthViewModelFactory and
 * SharedPreferences. The constructor and create only hold the Providers. injectMembers performs
 * the lookups in the written order for each non-null activity.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import app.settings.location.UserCountryStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateAlertsActivityInjector implements MembersInjector<RateAlertsActivity> {
  private final Provider<CookieSession> cookieSession;

  private final Provider<UserCountryStore> userCountryStore;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<AuthViewModelFactory> authViewModelFactory;

  private final Provider<SharedPreferences> preferences;

  /**
   * Each parameter has its own type, so reordering arguments fails to compile instead of mixing up
   * fields.
   */
  public RateAlertsActivityInjector(Provider<CookieSession> cookieSession,
      Provider<UserCountryStore> userCountryStore, Provider<CurrencyListProvider> currencyListProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AuthViewModelFactory> authViewModelFactory, Provider<SharedPreferences> preferences) {
    this.cookieSession = cookieSession;
    this.userCountryStore = userCountryStore;
    this.currencyListProvider = currencyListProvider;
    this.analyticsProvider = analyticsProvider;
    this.authViewModelFactory = authViewModelFactory;
    this.preferences = preferences;
  }

  public static MembersInjector<RateAlertsActivity> create(
      Provider<CookieSession> cookieSession, Provider<UserCountryStore> userCountryStore,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AuthViewModelFactory> authViewModelFactory, Provider<SharedPreferences> preferences) {
    return new RateAlertsActivityInjector(cookieSession, userCountryStore, currencyListProvider, analyticsProvider, authViewModelFactory, preferences);
  }

  @Override
  public void injectMembers(RateAlertsActivity instance) {
    // A null activity is rejected before any Provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Several values land under field names unlike their Provider names: the CookieSession in
    // cookieStore, the UserCountryStore in locationProvider and the AuthViewModelFactory in
    // viewModelFactory.
    instance.cookieStore = cookieSession.get();
    instance.locationProvider = userCountryStore.get();
    instance.currencyListProvider = currencyListProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.viewModelFactory = authViewModelFactory.get();
    // If a get() fails partway through, the fields above are already set and this one keeps its
    // previous value.
    instance.preferences = preferences.get();
  }
}
