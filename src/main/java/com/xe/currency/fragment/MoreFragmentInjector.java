/*
 * Sets the analytics provider on a MoreFragment: injectMembers throws NullPointerException for a
 * null fragment, otherwise assigns the stored Provider's get() result, and create simply
 * constructs the injector around one Provider.
 */
package com.xe.currency.fragment;

import com.xe.currency.providers.AnalyticsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragmentInjector implements MembersInjector<MoreFragment> {
  public MoreFragmentInjector(Provider<AnalyticsProvider> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(MoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeated calls reassign the field each time.
    instance.analyticsProvider = analyticsProvider.get();
  }

  private final Provider<AnalyticsProvider> analyticsProvider;

  public static MembersInjector<MoreFragment> create(
      Provider<AnalyticsProvider> analyticsProvider) {
    return new MoreFragmentInjector(analyticsProvider);
  }
}
