/*
 * Assigns a UserProfileActivity's analyticsProvider from a single stored Provider. The constructor
 * and create just keep the Provider. Each injectMembers call on a non-null activity calls get()
 * again, so a repeated call replaces the field with the Provider's current result.
 */
package com.xe.currency.activity;

import com.xe.currency.providers.AnalyticsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivityInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  public UserProfileActivityInjector(Provider<AnalyticsProvider> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<AnalyticsProvider> analyticsProvider) {
    return new UserProfileActivityInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsProvider = analyticsProvider.get();
  }
}
