package com.xe.currency.activity;

import com.xe.currency.providers.AuthProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills three fields of CognitoAuthActivity directly; they must stay visible to this package.
 */
public final class CognitoAuthActivityInjector implements MembersInjector<CognitoAuthActivity> {
  /**
   * currencyStore supplies the AuthViewModelFactory and appRepository the CookieSession. Pair them
   * by type, not by name.
   */
  private final Provider<AuthViewModelFactory> currencyStore;

  private final Provider<AuthProvider> authProvider;

  private final Provider<CookieSession> appRepository;

  public CognitoAuthActivityInjector(Provider<AuthViewModelFactory> currencyStore,
      Provider<AuthProvider> authProvider, Provider<CookieSession> appRepository) {
    this.currencyStore = currencyStore;
    this.authProvider = authProvider;
    this.appRepository = appRepository;
  }

  public static MembersInjector<CognitoAuthActivity> create(
      Provider<AuthViewModelFactory> currencyStore, Provider<AuthProvider> authProvider,
      Provider<CookieSession> appRepository) {
    return new CognitoAuthActivityInjector(currencyStore, authProvider, appRepository);
  }

  @Override
  public void injectMembers(CognitoAuthActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per provider per call. A throw leaves the earlier fields set.
    instance.viewModelFactory = currencyStore.get();
    instance.authProvider = authProvider.get();
    instance.authHelper = appRepository.get();
  }
}
