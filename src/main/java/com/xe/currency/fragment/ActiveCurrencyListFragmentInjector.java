/*
 * Fills the two provider fields of an ActiveCurrencyListFragment from javax.inject Providers
 * handed in at construction. injectMembers must get a non-null fragment and calls get() on each
 * Provider every time it runs, so injecting the same fragment twice overwrites both fields; create
 * does nothing beyond calling the constructor.
 */
package com.xe.currency.fragment;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveCurrencyListFragmentInjector implements MembersInjector<ActiveCurrencyListFragment> {
  public ActiveCurrencyListFragmentInjector(
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<MetadataProvider> metadataProvider) {
    this.currencyListProvider = currencyListProvider;
    this.metadataProvider = metadataProvider;
  }

  @Override
  public void injectMembers(ActiveCurrencyListFragment instance) {
    // A null fragment fails fast with a NullPointerException before any Provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.currencyListProvider = currencyListProvider.get();
    instance.metadataProvider = metadataProvider.get();
  }

  private final Provider<CurrencyListProvider> currencyListProvider;

  private final Provider<MetadataProvider> metadataProvider;

  public static MembersInjector<ActiveCurrencyListFragment> create(
      Provider<CurrencyListProvider> currencyListProvider,
      Provider<MetadataProvider> metadataProvider) {
    return new ActiveCurrencyListFragmentInjector(currencyListProvider, metadataProvider);
  }
}
