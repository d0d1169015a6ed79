/*
 * Hands a MoneyTransferFragment its analytics, settings, auth provider, auth view-model factory
 * and two separate SharedPreferences instances. The constructor stores six javax.inject Providers
 * and injectMembers, after refusing a null fragment, calls get() on each and writes the result
 * into a fragment field. create forwards its parameters to the constructor positionally, which
 * matters more here than in the other injectors because two of them share a type.
 */
package com.xe.currency.fragment;

import android.content.SharedPreferences;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoneyTransferFragmentInjector implements MembersInjector<MoneyTransferFragment> {
  /**
   * Both SharedPreferences providers have the same type, so only their position tells them apart.
   * The first becomes preferences and the second twoFactorPreferences; swapping them would still
   * compile.
   */
  public MoneyTransferFragmentInjector(Provider<AnalyticsProvider> analyticsProvider,
      Provider<SettingsProvider> settingsProvider,
      Provider<SharedPreferences> sharedPreferences,
      Provider<SharedPreferences> otherSharedPreferences,
      Provider<AuthProvider> authProvider,
      Provider<AuthViewModelFactory> authViewModelFactory) {
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.sharedPreferences = sharedPreferences;
    this.otherSharedPreferences = otherSharedPreferences;
    this.authProvider = authProvider;
    this.authViewModelFactory = authViewModelFactory;
  }

  @Override
  public void injectMembers(MoneyTransferFragment instance) {
    // Fails with NullPointerException before any Provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsProvider = analyticsProvider.get();
    instance.settingsProvider = settingsProvider.get();
    instance.preferences = sharedPreferences.get();
    // otherSharedPreferences resolves into twoFactorPreferences, separate from the preferences
    // field set just before; the two come from independent Providers, so they may yield different
    // stores.
    instance.twoFactorPreferences = otherSharedPreferences.get();
    instance.authProvider = authProvider.get();
    // authViewModelFactory supplies the fragment's viewModelFactory.
    instance.viewModelFactory = authViewModelFactory.get();
  }

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  private final Provider<SharedPreferences> otherSharedPreferences;

  private final Provider<AuthProvider> authProvider;

  private final Provider<AuthViewModelFactory> authViewModelFactory;

  public static MembersInjector<MoneyTransferFragment> create(
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<SettingsProvider> settingsProvider,
      Provider<SharedPreferences> sharedPreferences,
      Provider<SharedPreferences> otherSharedPreferences,
      Provider<AuthProvider> authProvider,
      Provider<AuthViewModelFactory> authViewModelFactory) {
    // create has its own pair of same-typed SharedPreferences parameters, so its callers follow
    // the same position rule, and this call keeps sharedPreferences ahead of
    // otherSharedPreferences to match the constructor.
    return new MoneyTransferFragmentInjector(analyticsProvider, settingsProvider,
        sharedPreferences, otherSharedPreferences, authProvider, authViewModelFactory);
  }
}
