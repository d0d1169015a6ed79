/*
 * Fills the three service fields of CookieConsentDialog from Dagger providers. Each injectMembers
 * call asks every provider for a value, so whether the dialog receives shared or new objects
 * depends on how those providers are bound.
 */
package com.xe.currency.utils.ui.dialog;

import com.xe.currency.support.CookieSession;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.SettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CookieConsentDialog_MembersInjector implements MembersInjector<CookieConsentDialog> {
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AnalyticsProvider> analyticsProvider;

  private final Provider<CookieSession> eventTracker;

  public CookieConsentDialog_MembersInjector(
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<CookieSession> eventTracker) {
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventTracker = eventTracker;
  }

  public static MembersInjector<CookieConsentDialog> create(
      Provider<SettingsProvider> settingsProvider,
      Provider<AnalyticsProvider> analyticsProvider,
      Provider<CookieSession> eventTracker) {
    return new CookieConsentDialog_MembersInjector(settingsProvider, analyticsProvider, eventTracker);
  }

  @Override
  public void injectMembers(CookieConsentDialog instance) {
    // A null target fails straight away instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must not be made private in the dialog.
    instance.settingsProvider = settingsProvider.get();
    instance.analyticsProvider = analyticsProvider.get();
    instance.eventTracker = eventTracker.get();
  }
}
