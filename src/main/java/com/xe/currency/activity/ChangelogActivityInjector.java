/*
 * Fills a ChangelogActivity's analyticsProvider field from a stored javax.inject Provider. The
 * constructor and create only keep the Provider, and nothing is resolved until injectMembers runs,
 * which calls get() once for each activity passed in.
 */
package com.xe.currency.activity;

import com.xe.currency.providers.AnalyticsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangelogActivityInjector implements MembersInjector<ChangelogActivity> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  public ChangelogActivityInjector(Provider<AnalyticsProvider> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ChangelogActivity> create(
      Provider<AnalyticsProvider> analyticsProvider) {
    return new ChangelogActivityInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ChangelogActivity instance) {
    // A null target fails here, before the Provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsProvider = analyticsProvider.get();
  }
}
