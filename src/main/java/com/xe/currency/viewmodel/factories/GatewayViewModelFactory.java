/*
 * Supplies a RateViewModel built on the RateRepository passed in.
 */
package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.RateRepository;
import com.xe.currency.model.RateViewModel;

public class GatewayViewModelFactory implements ViewModelProvider.Factory {

    private RateRepository repository;

    public GatewayViewModelFactory(RateRepository repository) {
        this.repository = repository;
    }

    /**
     * modelClass is not read. Each call builds a new RateViewModel that shares the one repository,
     * cast unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RateViewModel(repository);
    }
}
