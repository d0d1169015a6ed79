/*
 * Assigns an AllCurrencyListFragment its metadata provider, currency list provider and
 * SharedPreferences, each taken from a javax.inject Provider stored at construction. injectMembers
 * rejects null, then calls get() on the three Providers in constructor order; create only forwards
 * its arguments to the constructor in the same order.
 */
package com.xe.currency.fragment;

import android.content.SharedPreferences;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllCurrencyListFragmentInjector implements MembersInjector<AllCurrencyListFragment> {
  /**
   * This argument order must match create, which passes the metadata, currency list and
   * preferences Providers positionally.
   */
  public AllCurrencyListFragmentInjector(Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferences) {
    this.metadataProvider = metadataProvider;
    this.currencyListProvider = currencyListProvider;
    this.sharedPreferences = sharedPreferences;
  }

  @Override
  public void injectMembers(AllCurrencyListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.metadataProvider = metadataProvider.get();
    instance.currencyListProvider = currencyListProvider.get();
    // The SharedPreferences Provider lands in the field named preferences, not sharedPreferences.
    instance.preferences = sharedPreferences.get();
  }

  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  public static MembersInjector<AllCurrencyListFragment> create(
      Provider<MetadataProvider> metadataProvider,
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<SharedPreferences> sharedPreferences) {
    return new AllCurrencyListFragmentInjector(metadataProvider, currencyListProvider, sharedPreferences);
  }
}
