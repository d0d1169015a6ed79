/*
 * Wires a MarketAnalysisActivity with an AnalyticsProvider and a RepositoryViewModelFactory taken
 * from two stored Providers. Building the injector, directly or through create, only records the
 * Providers, and injectMembers resolves both for each non-null activity it receives.
 */
package com.xe.currency.activity;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketAnalysisActivityInjector implements MembersInjector<MarketAnalysisActivity> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<RepositoryViewModelFactory> repositoryViewModelFactory;

  public MarketAnalysisActivityInjector(Provider<AnalyticsProvider> analyticsProvider,
      Provider<RepositoryViewModelFactory> repositoryViewModelFactory) {
    this.analyticsProvider = analyticsProvider;
    this.repositoryViewModelFactory = repositoryViewModelFactory;
  }

  public static MembersInjector<MarketAnalysisActivity> create(
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<RepositoryViewModelFactory> repositoryViewModelFactory) {
    return new MarketAnalysisActivityInjector(analyticsProvider, repositoryViewModelFactory);
  }

  @Override
  public void injectMembers(MarketAnalysisActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsProvider = analyticsProvider.get();
    // The RepositoryViewModelFactory goes into the activity's generically named viewModelFactory
    // field, so this line, not the field name, decides which factory the activity uses.
    instance.viewModelFactory = repositoryViewModelFactory.get();
  }
}
