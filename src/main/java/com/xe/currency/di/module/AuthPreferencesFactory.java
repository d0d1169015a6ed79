/*
 * Dagger Factory that resolves a Context and hands it to AppModule.provideAuthPreferences on each
 * get().
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every SharedPreferences this factory returns is the auth preferences file, not the default
 * preferences.
 */
public final class AuthPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AuthPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The factory is unscoped, yet callers still share one object, because
    // Context.getSharedPreferences returns the same instance for the same file name within a
    // process. The context is fetched anew on each call.
    SharedPreferences provided = module.provideAuthPreferences(contextProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<SharedPreferences> create(AppModule module, Provider<Context> contextProvider) {
    return new AuthPreferencesFactory(module, contextProvider);
  }
}
