package com.xe.currency.activity;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the two injected fields of MarketAnalysisActivity directly, so both must stay visible to
 * this package.
 */
public final class MarketAnalysisActivityInjector implements MembersInjector<MarketAnalysisActivity> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  /**
   * chartData supplies the RepositoryViewModelFactory; the name does not reflect the type.
   */
  private final Provider<RepositoryViewModelFactory> chartData;

  public MarketAnalysisActivityInjector(Provider<AnalyticsProvider> analyticsProvider,
      Provider<RepositoryViewModelFactory> chartData) {
    this.analyticsProvider = analyticsProvider;
    this.chartData = chartData;
  }

  public static MembersInjector<MarketAnalysisActivity> create(
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<RepositoryViewModelFactory> chartData) {
    return new MarketAnalysisActivityInjector(analyticsProvider, chartData);
  }

  @Override
  public void injectMembers(MarketAnalysisActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsProvider = analyticsProvider.get();
    instance.viewModelFactory = chartData.get();
  }
}
