/*
 * Supplies a MetadataViewModel built on the MetadataRepository passed in.
 */
package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.MetadataRepository;
import com.xe.currency.model.MetadataViewModel;

public class DataSourceViewModelFactory implements ViewModelProvider.Factory {
    private MetadataRepository repository;

    public DataSourceViewModelFactory(MetadataRepository repository) {
        this.repository = repository;
    }

    /**
     * Every call returns a new MetadataViewModel on the same repository, cast unchecked to T;
     * modelClass is not read.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MetadataViewModel(repository);
    }
}
