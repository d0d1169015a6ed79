/*
 * Gives a ManualLoginDialog its AuthProvider from a Dagger provider each time injectMembers runs,
 * and throws for a null target.
 */
package com.xe.currency.utils.ui.dialog;

import com.xe.currency.providers.AuthProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualLoginDialog_MembersInjector implements MembersInjector<ManualLoginDialog> {
  private final Provider<AuthProvider> authProvider;

  public ManualLoginDialog_MembersInjector(Provider<AuthProvider> authProvider) {
    this.authProvider = authProvider;
  }

  public static MembersInjector<ManualLoginDialog> create(
      Provider<AuthProvider> authProvider) {
    return new ManualLoginDialog_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(ManualLoginDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is read from the provider on every injection.
    instance.authProvider = authProvider.get();
  }
}
