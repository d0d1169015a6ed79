/*
 * Dagger Factory that returns the Context stored in AppModule, the same instance on every get().
 * Because a null is rejected here, providers fed by this factory never receive a null context.
 */
package com.xe.currency.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
