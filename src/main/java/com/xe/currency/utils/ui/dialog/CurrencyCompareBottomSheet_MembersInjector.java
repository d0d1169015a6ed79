/*
 * Gives a CurrencyCompareBottomSheet its view-model factory and metadata provider from Dagger
 * providers. The providers are held in final fields, and each injectMembers call reads one value
 * from each provider.
 */
package com.xe.currency.utils.ui.dialog;

import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;
import com.xe.currency.providers.MetadataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrencyCompareBottomSheet_MembersInjector implements MembersInjector<CurrencyCompareBottomSheet> {
  private final Provider<GatewayViewModelFactory> repositoryProvider;

  private final Provider<MetadataProvider> metadataProvider;

  public CurrencyCompareBottomSheet_MembersInjector(Provider<GatewayViewModelFactory> repositoryProvider, Provider<MetadataProvider> metadataProvider) {
    this.repositoryProvider = repositoryProvider;
    this.metadataProvider = metadataProvider;
  }

  public static MembersInjector<CurrencyCompareBottomSheet> create(
      Provider<GatewayViewModelFactory> repositoryProvider,
      Provider<MetadataProvider> metadataProvider) {
    return new CurrencyCompareBottomSheet_MembersInjector(repositoryProvider, metadataProvider);
  }

  @Override
  public void injectMembers(CurrencyCompareBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider stored as repositoryProvider supplies the GatewayViewModelFactory, which goes
    // into the sheet's viewModelFactory field.
    instance.viewModelFactory = repositoryProvider.get();
    instance.metadataProvider = metadataProvider.get();
  }
}
