/*
 * Supplies a MainActivity with eleven dependencies: session, country, preferences, settings,
 * analytics, license and wearable services, notifications and three view-model factories. The
 * constructor and the static create factory only capture Providers. injectMembers later pulls one
 * value from each Provider and writes it into a same-named or differently named activity field.
 * Because these fields are assigned directly from another class, they cannot be private in
 * MainActivity. The lookups happen in the written order, once per injection call.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.LocalNotificationProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.LicenseChecker;
import com.xe.currency.services.WearableDataService;
import com.xe.currency.support.CookieSession;
import com.xe.currency.viewmodel.factories.ClientViewModelFactory;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;

import app.settings.location.UserCountryStore;
import app.ui.viewmodel.factory.DocumentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityInjector implements MembersInjector<MainActivity> {
  private final Provider<CookieSession> cookieSession;

  private final Provider<UserCountryStore> userCountryStore;

  private final Provider<SharedPreferences> preferences;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ClientViewModelFactory> clientViewModelFactory;

  private final Provider<LicenseChecker> licenseChecker;

  private final Provider<WearableDataService> wearableDataService;

  private final Provider<CurrencyListViewModelFactory> currencyListViewModelFactory;

  private final Provider<DocumentViewModelFactory> documentViewModelFactory;

  private final Provider<LocalNotificationProvider> localNotificationProvider;

  /**
   * All eleven parameters have distinct types, so passing them out of order is caught at compile
   * time. Each Provider is stored unchecked, so a null one surfaces only as a NullPointerException
   * when injectMembers calls get() on it.
   */
  public MainActivityInjector(Provider<CookieSession> cookieSession,
      Provider<UserCountryStore> userCountryStore, Provider<SharedPreferences> preferences,
      Provider<SettingsProvider> settingsProvider, Provider<AnalyticsProvider> analyticsProvider,
      Provider<ClientViewModelFactory> clientViewModelFactory, Provider<LicenseChecker> licenseChecker,
      Provider<WearableDataService> wearableDataService, Provider<CurrencyListViewModelFactory> currencyListViewModelFactory,
      Provider<DocumentViewModelFactory> documentViewModelFactory,
      Provider<LocalNotificationProvider> localNotificationProvider) {
    this.cookieSession = cookieSession;
    this.userCountryStore = userCountryStore;
    this.preferences = preferences;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.clientViewModelFactory = clientViewModelFactory;
    this.licenseChecker = licenseChecker;
    this.wearableDataService = wearableDataService;
    this.currencyListViewModelFactory = currencyListViewModelFactory;
    this.documentViewModelFactory = documentViewModelFactory;
    this.localNotificationProvider = localNotificationProvider;
  }

  /**
   * Returns the interface type so callers depend on MembersInjector<MainActivity> rather than on
   * this class, and builds a fresh injector on every call.
   */
  public static MembersInjector<MainActivity> create(Provider<CookieSession> cookieSession,
      Provider<UserCountryStore> userCountryStore, Provider<SharedPreferences> preferences,
      Provider<SettingsProvider> settingsProvider, Provider<AnalyticsProvider> analyticsProvider,
      Provider<ClientViewModelFactory> clientViewModelFactory, Provider<LicenseChecker> licenseChecker,
      Provider<WearableDataService> wearableDataService, Provider<CurrencyListViewModelFactory> currencyListViewModelFactory,
      Provider<DocumentViewModelFactory> documentViewModelFactory,
      Provider<LocalNotificationProvider> localNotificationProvider) {
    return new MainActivityInjector(cookieSession, userCountryStore, preferences, settingsProvider, analyticsProvider, clientViewModelFactory, licenseChecker, wearableDataService, currencyListViewModelFactory, documentViewModelFactory, localNotificationProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Throwing before any get() keeps a null target from triggering Provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The CookieSession is stored in the activity's fcmTokenStore field, so that field's declared
    // type must accept a CookieSession for this assignment to compile.
    instance.fcmTokenStore = cookieSession.get();
    instance.userCountryStore = userCountryStore.get();
    instance.preferences = preferences.get();
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.clientViewModelFactory = clientViewModelFactory.get();
    instance.licenseChecker = licenseChecker.get();
    // If any get() in this sequence throws, the fields set above stay assigned and the rest keep
    // their prior values, which leaves the activity partly injected.
    instance.wearableDataService = wearableDataService.get();
    instance.currencyListViewModelFactory = currencyListViewModelFactory.get();
    instance.documentViewModelFactory = documentViewModelFactory.get();
    instance.localNotificationProvider = localNotificationProvider.get();
  }
}
