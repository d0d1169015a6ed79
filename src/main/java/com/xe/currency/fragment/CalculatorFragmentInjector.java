/*
 * Gives a CalculatorFragment its settings provider: injectMembers throws NullPointerException on a
 * null fragment, otherwise assigns the result of the stored Provider's get(), and create wraps a
 * Provider in a new injector.
 */
package com.xe.currency.fragment;

import com.xe.currency.providers.SettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalculatorFragmentInjector implements MembersInjector<CalculatorFragment> {
  public CalculatorFragmentInjector(Provider<SettingsProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(CalculatorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs on every call, replacing any earlier value.
    instance.settingsProvider = settingsProvider.get();
  }

  private final Provider<SettingsProvider> settingsProvider;

  public static MembersInjector<CalculatorFragment> create(
      Provider<SettingsProvider> settingsProvider) {
    return new CalculatorFragmentInjector(settingsProvider);
  }
}
