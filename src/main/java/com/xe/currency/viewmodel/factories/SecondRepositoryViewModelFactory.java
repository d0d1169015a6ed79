package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.u;

import com.xe.currency.api.ChartRepository;
import com.xe.currency.model.ChartsViewModel;

/**
 * Ignores modelClass: every request returns a new ChartsViewModel built on the one repository
 * given here.
 */
public class SecondRepositoryViewModelFactory implements u.b_2 {

    private ChartRepository repository;

    public SecondRepositoryViewModelFactory(ChartRepository repository) {
        this.repository = repository;
    }

    @Override
    public ChartsViewModel a(Class modelClass) {
        return new ChartsViewModel(repository);
    }

}
