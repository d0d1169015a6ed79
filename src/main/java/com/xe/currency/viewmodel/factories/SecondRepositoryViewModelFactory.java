/*
 * Supplies a ChartsViewModel built on the ChartRepository passed in.
 */
package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.ChartRepository;
import com.xe.currency.model.ChartsViewModel;

public class SecondRepositoryViewModelFactory implements ViewModelProvider.Factory {

    private ChartRepository repository;

    public SecondRepositoryViewModelFactory(ChartRepository repository) {
        this.repository = repository;
    }

    /**
     * Ignores modelClass. Every call builds a new ChartsViewModel over the same repository and
     * casts it unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ChartsViewModel(repository);
    }

}
