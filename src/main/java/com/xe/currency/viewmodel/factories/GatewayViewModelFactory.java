package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.u;

import com.xe.currency.api.RateRepository;
import com.xe.currency.model.RateViewModel;

/**
 * Ignores modelClass: every request returns a new RateViewModel built on the one repository given
 * here.
 */
public class GatewayViewModelFactory implements u.b_2 {

    private RateRepository repository;

    public GatewayViewModelFactory(RateRepository repository) {
        this.repository = repository;
    }

    @Override
    public RateViewModel a(Class modelClass) {
        return new RateViewModel(repository);
    }
}
