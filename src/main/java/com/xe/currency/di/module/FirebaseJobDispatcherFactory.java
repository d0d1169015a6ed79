/*
 * Dagger Factory that builds a FirebaseJobDispatcher through
 * JobModule.provideFirebaseJobDispatcher, which wraps a new GooglePlayDriver around the context
 * from the context provider.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FirebaseJobDispatcherFactory implements Factory<FirebaseJobDispatcher> {
  private final JobModule module;

  private final Provider<Context> contextProvider;

  public FirebaseJobDispatcherFactory(JobModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseJobDispatcher get() {
    // Each get() builds a new dispatcher and driver. JobFactory and other users take the
    // dispatcher through a provider, so whether they share one instance depends on how that
    // provider is scoped.
    FirebaseJobDispatcher provided = module.provideFirebaseJobDispatcher(contextProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<FirebaseJobDispatcher> create(
      JobModule module, Provider<Context> contextProvider) {
    return new FirebaseJobDispatcherFactory(module, contextProvider);
  }
}
