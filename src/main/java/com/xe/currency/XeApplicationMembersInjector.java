/*
 * Dagger members injector that fills XeApplication's localNotificationProvider field from a
 * Provider; it lives in the same package so it can write that package-private field.
 */
package com.xe.currency;

import com.xe.currency.providers.LocalNotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XeApplicationMembersInjector implements MembersInjector<XeApplication> {
  private final Provider<LocalNotificationProvider> provider;

  public XeApplicationMembersInjector(Provider<LocalNotificationProvider> provider) {
    this.provider = provider;
  }

  public static MembersInjector<XeApplication> create(Provider<LocalNotificationProvider> provider) {
    return new XeApplicationMembersInjector(provider);
  }

  @Override
  public void injectMembers(XeApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls provider.get() on each injection, so which instance is received depends on how the
    // provider is scoped.
    instance.localNotificationProvider = provider.get();
  }
}
