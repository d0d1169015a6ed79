/*
 * Adapts Tmi4Module.provideTmi4Mapper to Dagger's Factory interface, yielding a
 * ServiceViewModelFactory built on a HistoricRateRepository. Construction only records the module
 * and the repository provider. get() resolves the repository, hands it to the module and throws
 * NullPointerException instead of returning null.
 */
package com.xe.currency.di.module;

import com.xe.currency.api.HistoricRateRepository;
import com.xe.currency.viewmodel.factories.ServiceViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ServiceViewModelFactory through Tmi4Module.provideTmi4Mapper, built on a
 * HistoricRateRepository.
 */
public final class ServiceViewModelFactoryFactory implements Factory<ServiceViewModelFactory> {
    private final Tmi4Module module;

    private final Provider<HistoricRateRepository> historicRepositoryProvider;

    public ServiceViewModelFactoryFactory(
            Tmi4Module module,
            Provider<HistoricRateRepository> historicRepositoryProvider) {
        this.module = module;
        this.historicRepositoryProvider = historicRepositoryProvider;
    }

    public static Factory<ServiceViewModelFactory> create(
            Tmi4Module module,
            Provider<HistoricRateRepository> historicRepositoryProvider) {
        return new ServiceViewModelFactoryFactory(module, historicRepositoryProvider);
    }

    @Override
    public ServiceViewModelFactory get() {
        // Nothing is cached: two get() calls resolve the repository twice and call
        // provideTmi4Mapper twice, so sharing one result needs a scoped wrapper.
        return Preconditions.checkNotNull(
                module.provideTmi4Mapper(historicRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
