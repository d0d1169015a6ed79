/*
 * Dagger Factory for HistoricRatesProvider with no dependencies. Each get() calls
 * HistoricRatesModule.provideHistoricRatesProvider with no arguments and turns a null result into
 * a NullPointerException. Whether the result is shared or fresh is decided by that module method
 * and any scoped wrapper.
 */
package com.xe.currency.di.module;

import com.xe.currency.providers.HistoricRatesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoricRatesProviderFactory implements Factory<HistoricRatesProvider> {
  private final HistoricRatesModule module;

  public HistoricRatesProviderFactory(HistoricRatesModule module) {
    this.module = module;
  }

  @Override
  public HistoricRatesProvider get() {
    HistoricRatesProvider provided = module.provideHistoricRatesProvider();
    Preconditions.checkNotNull(
        provided,
        "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<HistoricRatesProvider> create(HistoricRatesModule module) {
    return new HistoricRatesProviderFactory(module);
  }
}
