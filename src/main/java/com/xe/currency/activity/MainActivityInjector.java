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

/**
 * Sets the injected fields of a MainActivity that already exists. Each field is written directly,
 * so it must stay visible to this package; making one private stops this class compiling.
 */
public final class MainActivityInjector implements MembersInjector<MainActivity> {
  /**
   * The field names do not follow the injected types: appRepository supplies the CookieSession,
   * configStore the UserCountryStore, and so on. Pair each one by type, not by name.
   */
  private final Provider<CookieSession> appRepository;

  private final Provider<UserCountryStore> configStore;

  private final Provider<SharedPreferences> preferences;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<ClientViewModelFactory> syncProvider;

  private final Provider<LicenseChecker> alertService;

  private final Provider<WearableDataService> syncService;

  private final Provider<CurrencyListViewModelFactory> rateStore;

  private final Provider<DocumentViewModelFactory> userSession;

  private final Provider<LocalNotificationProvider> localNotificationProvider;

  /**
   * Parameter order must match create and every caller. All eleven types differ, so a swapped
   * argument fails to compile rather than filling the wrong field.
   */
  public MainActivityInjector(Provider<CookieSession> appRepository,
      Provider<UserCountryStore> configStore, Provider<SharedPreferences> preferences,
      Provider<SettingsProvider> settingsProvider, Provider<AnalyticsProvider> analyticsProvider,
      Provider<ClientViewModelFactory> syncProvider, Provider<LicenseChecker> alertService,
      Provider<WearableDataService> syncService, Provider<CurrencyListViewModelFactory> rateStore,
      Provider<DocumentViewModelFactory> userSession,
      Provider<LocalNotificationProvider> localNotificationProvider) {
    this.appRepository = appRepository;
    this.configStore = configStore;
    this.preferences = preferences;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.syncProvider = syncProvider;
    this.alertService = alertService;
    this.syncService = syncService;
    this.rateStore = rateStore;
    this.userSession = userSession;
    this.localNotificationProvider = localNotificationProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<CookieSession> appRepository,
      Provider<UserCountryStore> configStore, Provider<SharedPreferences> preferences,
      Provider<SettingsProvider> settingsProvider, Provider<AnalyticsProvider> analyticsProvider,
      Provider<ClientViewModelFactory> syncProvider, Provider<LicenseChecker> alertService,
      Provider<WearableDataService> syncService, Provider<CurrencyListViewModelFactory> rateStore,
      Provider<DocumentViewModelFactory> userSession,
      Provider<LocalNotificationProvider> localNotificationProvider) {
    return new MainActivityInjector(appRepository, configStore, preferences, settingsProvider, analyticsProvider, syncProvider, alertService, syncService, rateStore, userSession, localNotificationProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Null is rejected before any get() call, so no provider is asked for a value when there is
    // nothing to fill.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per call, in this order. If one throws, the fields above it
    // are already set and the ones below keep their previous values.
    instance.fcmTokenStore = appRepository.get();
    instance.userCountryStore = configStore.get();
    instance.preferences = preferences.get();
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.clientViewModelFactory = syncProvider.get();
    instance.licenseChecker = alertService.get();
    instance.wearableDataService = syncService.get();
    instance.currencyListViewModelFactory = rateStore.get();
    instance.documentViewModelFactory = userSession.get();
    instance.localNotificationProvider = localNotificationProvider.get();
  }
}
