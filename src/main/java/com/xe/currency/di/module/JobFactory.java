/*
 * Dagger Factory that produces the widget Job by passing a dispatcher and a context to
 * JobModule.provideWidgetJob on each get().
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JobFactory implements Factory<Job> {
  private final JobModule module;

  private final Provider<FirebaseJobDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  public JobFactory(
      JobModule module,
      Provider<FirebaseJobDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Job get() {
    // The dispatcher is resolved before the context. The result is only a built Job and nothing in
    // this call schedules it, so the caller must hand it to a dispatcher. Each get() builds a new
    // Job unless this factory is wrapped in a scoped provider.
    Job provided =
        module.provideWidgetJob(dispatcherProvider.get(), contextProvider.get());
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<Job> create(
      JobModule module,
      Provider<FirebaseJobDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    return new JobFactory(module, dispatcherProvider, contextProvider);
  }
}
