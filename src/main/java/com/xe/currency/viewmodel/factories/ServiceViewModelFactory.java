package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.u;

import com.xe.currency.api.HistoricRateRepository;
import com.xe.currency.model.HistoricRateViewModel;

/**
 * Ignores modelClass: every request returns a new HistoricRateViewModel built on the one
 * repository given here.
 */
public class ServiceViewModelFactory implements u.b_2 {
    private HistoricRateRepository repository;

    public ServiceViewModelFactory(HistoricRateRepository repository) {
        this.repository = repository;
    }

    @Override
    public HistoricRateViewModel a(Class modelClass) {
        return new HistoricRateViewModel(repository);
    }
}
