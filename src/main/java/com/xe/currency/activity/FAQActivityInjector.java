/*
 * A Dagger members injector that fills FAQActivity's one injected field from the provider it was
 * created with. It asks that provider for a value on each injectMembers call, so any sharing of
 * the analytics provider depends on how the provider is scoped.
 */
package com.xe.currency.activity;

import com.xe.currency.providers.AnalyticsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FAQActivityInjector implements MembersInjector<FAQActivity> {
  private final Provider<AnalyticsProvider> analyticsProvider;

  public FAQActivityInjector(Provider<AnalyticsProvider> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FAQActivity> create(
      Provider<AnalyticsProvider> analyticsProvider) {
    return new FAQActivityInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(FAQActivity instance) {
    // Null throws before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-visible field directly, which works only because this class sits in the
    // same package as the activity.
    instance.analyticsProvider = analyticsProvider.get();
  }
}
