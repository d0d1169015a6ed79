/*
 * Supplies a HistoricRateViewModel built on the HistoricRateRepository passed in.
 */
package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.HistoricRateRepository;
import com.xe.currency.model.HistoricRateViewModel;

public class ServiceViewModelFactory implements ViewModelProvider.Factory {
    private HistoricRateRepository repository;

    public ServiceViewModelFactory(HistoricRateRepository repository) {
        this.repository = repository;
    }

    /**
     * modelClass is not read. Each call returns a new HistoricRateViewModel over the same
     * repository, cast unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new HistoricRateViewModel(repository);
    }
}
