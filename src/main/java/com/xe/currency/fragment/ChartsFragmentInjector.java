/*
 * Supplies a ChartsFragment with six dependencies: a view-model factory, a chart data processor,
 * metadata, SharedPreferences, settings and analytics. The constructor stores six javax.inject
 * Providers, and injectMembers, after rejecting a null fragment, calls get() on each in that same
 * order and writes the results into the fragment's fields. create is a static shortcut that
 * forwards its six arguments unchanged to the constructor, so both parameter lists keep the same
 * order.
 */
package com.xe.currency.fragment;

import android.content.SharedPreferences;

import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.viewmodel.factories.SecondRepositoryViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartsFragmentInjector implements MembersInjector<ChartsFragment> {
  /**
   * Every parameter has a distinct Provider type, so a reordering mismatch between this signature
   * and create is caught at compile time.
   */
  public ChartsFragmentInjector(Provider<SecondRepositoryViewModelFactory> secondRepositoryViewModelFactory,
      Provider<ChartDataProcessor> chartDataProcessor,
      Provider<MetadataProvider> metadataProvider,
      Provider<SharedPreferences> sharedPreferences, Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider) {
    this.secondRepositoryViewModelFactory = secondRepositoryViewModelFactory;
    this.chartDataProcessor = chartDataProcessor;
    this.metadataProvider = metadataProvider;
    this.sharedPreferences = sharedPreferences;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(ChartsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // secondRepositoryViewModelFactory supplies viewModelFactory and chartDataProcessor supplies
    // chartDataMapper. Renaming either side means updating both in step.
    instance.viewModelFactory = secondRepositoryViewModelFactory.get();
    instance.chartDataMapper = chartDataProcessor.get();
    instance.metadataProvider = metadataProvider.get();
    // The SharedPreferences Provider fills the field named preferences.
    instance.preferences = sharedPreferences.get();
    instance.settingsProvider = settingsProvider.get();
    // Each get() runs on every injection, so a second injectMembers call on the same fragment
    // replaces all six fields.
    instance.analyticsProvider = analyticsProvider.get();
  }

  private final Provider<SecondRepositoryViewModelFactory> secondRepositoryViewModelFactory;

  private final Provider<ChartDataProcessor> chartDataProcessor;

  private final Provider<MetadataProvider> metadataProvider;

  private final Provider<SharedPreferences> sharedPreferences;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  public static MembersInjector<ChartsFragment> create(
      Provider<SecondRepositoryViewModelFactory> secondRepositoryViewModelFactory,
      Provider<ChartDataProcessor> chartDataProcessor,
      Provider<MetadataProvider> metadataProvider, Provider<SharedPreferences> sharedPreferences,
      Provider<SettingsProvider> settingsProvider, Provider<AnalyticsProvider> analyticsProvider) {
    return new ChartsFragmentInjector(secondRepositoryViewModelFactory, chartDataProcessor,
        metadataProvider, sharedPreferences, settingsProvider, analyticsProvider);
  }
}
