/*
 * Dagger Factory that returns the Application stored in AppModule, the same instance on every
 * get(). A null given to the module's constructor shows up here as a NullPointerException carrying
 * the message below.
 */
package com.xe.currency.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    Application provided = module.provideApplication();
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
