/*
 * Fills IntroActivity's preferences field from a SharedPreferences provider; injectMembers must
 * run on a non-null activity before that field is read.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivityInjector implements MembersInjector<IntroActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public IntroActivityInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new IntroActivityInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // Null fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = sharedPreferencesProvider.get();
  }
}
