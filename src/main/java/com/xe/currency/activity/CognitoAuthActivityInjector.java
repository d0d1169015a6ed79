/*
 * Sets three fields of a CognitoAuthActivity from three stored Providers: an AuthViewModelFactory,
 * an AuthProvider and a CookieSession. The Providers are captured at construction and resolved
 * only inside injectMembers, once for each activity instance passed in.
 */
package com.xe.currency.activity;

import com.xe.currency.providers.AuthProvider;
import com.xe.currency.support.CookieSession;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CognitoAuthActivityInjector implements MembersInjector<CognitoAuthActivity> {
  private final Provider<AuthViewModelFactory> authViewModelFactory;

  private final Provider<AuthProvider> authProvider;

  private final Provider<CookieSession> cookieSession;

  public CognitoAuthActivityInjector(Provider<AuthViewModelFactory> authViewModelFactory,
      Provider<AuthProvider> authProvider, Provider<CookieSession> cookieSession) {
    this.authViewModelFactory = authViewModelFactory;
    this.authProvider = authProvider;
    this.cookieSession = cookieSession;
  }

  public static MembersInjector<CognitoAuthActivity> create(
      Provider<AuthViewModelFactory> authViewModelFactory, Provider<AuthProvider> authProvider,
      Provider<CookieSession> cookieSession) {
    return new CognitoAuthActivityInjector(authViewModelFactory, authProvider, cookieSession);
  }

  @Override
  public void injectMembers(CognitoAuthActivity instance) {
    // Rejecting null first means none of the three Providers is resolved when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = authViewModelFactory.get();
    instance.authProvider = authProvider.get();
    // The CookieSession goes into the field named authHelper, because the activity's field names
    // need not match the Provider names and these assignments alone fix the mapping.
    instance.authHelper = cookieSession.get();
  }
}
