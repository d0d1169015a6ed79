package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.u;

import com.xe.currency.api.MetadataRepository;
import com.xe.currency.model.MetadataViewModel;

/**
 * Ignores modelClass: every request returns a new MetadataViewModel built on the one repository
 * given here.
 */
public class DataSourceViewModelFactory implements u.b_2 {
    private MetadataRepository repository;

    public DataSourceViewModelFactory(MetadataRepository repository) {
        this.repository = repository;
    }

    @Override
    public MetadataViewModel a(Class modelClass) {
        return new MetadataViewModel(repository);
    }
}
