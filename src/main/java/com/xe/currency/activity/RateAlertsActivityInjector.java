package com.xe.currency.activity;

import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import app.settings.location.UserCountryStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills six fields of RateAlertsActivity by direct assignment; each must stay visible to this
 * package.
 */
public final class RateAlertsActivityInjector implements MembersInjector<RateAlertsActivity> {
  /**
   * Names differ from the types they carry: appRepository gives the CookieSession, configStore the
   * UserCountryStore, currencyStore the AuthViewModelFactory.
   */
  private final Provider<CookieSession> appRepository;

  private final Provider<UserCountryStore> configStore;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<AuthViewModelFactory> currencyStore;

  private final Provider<SharedPreferences> preferences;

  public RateAlertsActivityInjector(Provider<CookieSession> appRepository,
      Provider<UserCountryStore> configStore, Provider<CurrencyListProvider> currencyListProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AuthViewModelFactory> currencyStore, Provider<SharedPreferences> preferences) {
    this.appRepository = appRepository;
    this.configStore = configStore;
    this.currencyListProvider = currencyListProvider;
    this.analyticsProvider = analyticsProvider;
    this.currencyStore = currencyStore;
    this.preferences = preferences;
  }

  public static MembersInjector<RateAlertsActivity> create(
      Provider<CookieSession> appRepository, Provider<UserCountryStore> configStore,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<AuthViewModelFactory> currencyStore, Provider<SharedPreferences> preferences) {
    return new RateAlertsActivityInjector(appRepository, configStore, currencyListProvider, analyticsProvider, currencyStore, preferences);
  }

  @Override
  public void injectMembers(RateAlertsActivity instance) {
    // A null instance throws before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per field per call, in declaration order. A throwing provider leaves the
    // earlier fields assigned and the later ones untouched.
    instance.cookieStore = appRepository.get();
    instance.locationProvider = configStore.get();
    instance.currencyListProvider = currencyListProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.viewModelFactory = currencyStore.get();
    instance.preferences = preferences.get();
  }
}
