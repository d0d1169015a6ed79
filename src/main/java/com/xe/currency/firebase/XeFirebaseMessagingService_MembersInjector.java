/*
 * Fills the two dependency fields of a messaging service instance from the providers this injector
 * holds. create wraps the constructor, and injectMembers reads each provider once per call, so
 * every injection takes whatever the providers return at that moment.
 */
package com.xe.currency.firebase;

import android.content.SharedPreferences;

import com.xe.currency.support.CookieSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XeFirebaseMessagingService_MembersInjector
implements MembersInjector<XeFirebaseMessagingService> {
  private final Provider<CookieSession> cookieSessionProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public XeFirebaseMessagingService_MembersInjector(
      Provider<CookieSession> cookieSessionProvider, Provider<SharedPreferences> preferencesProvider) {
    this.cookieSessionProvider = cookieSessionProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<XeFirebaseMessagingService> create(
      Provider<CookieSession> cookieSessionProvider, Provider<SharedPreferences> preferencesProvider) {
    return new XeFirebaseMessagingService_MembersInjector(cookieSessionProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(XeFirebaseMessagingService instance) {
    // A null instance fails at once with a NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      instance.tokenStore = cookieSessionProvider.get();
      instance.preferences = preferencesProvider.get();
  }
}
