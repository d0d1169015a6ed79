/*
 * Supplies LocationPermissionDialog's shared preferences from a Dagger provider. injectMembers
 * rejects a null target and otherwise fills the single field with the provider's current value.
 */
package com.xe.currency.utils.ui.dialog;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPermissionDialog_MembersInjector implements MembersInjector<LocationPermissionDialog> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LocationPermissionDialog_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<LocationPermissionDialog> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LocationPermissionDialog_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LocationPermissionDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment is direct, which relies on the dialog's field being package-visible.
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
