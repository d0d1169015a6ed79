/*
 * Keeps metadata from a first load and from later updates in two separate LiveData objects, so
 * observers can react to each on its own. Each of the two calls fills only its own stream through
 * the repository.
 */
package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.repositories.MetadataRepository;

public class MetadataViewModel extends ViewModel {

    /**
     * Filled only by loadMetadata.
     */
    private MutableLiveData<MetadataResponse> metadata;
    /**
     * Filled only by updateMetadata, so an update never replaces what getMetadata observers
     * receive.
     */
    private MutableLiveData<MetadataResponse> updatedMetadata;
    private MetadataRepository repository;

    public MetadataViewModel(MetadataRepository repository) {
        metadata = new MutableLiveData<>();
        updatedMetadata = new MutableLiveData<>();
        this.repository = repository;
    }

    public LiveData<MetadataResponse> getMetadata() {
        return metadata;
    }

    public void loadMetadata(MetadataRequest metadataRequest) {
        repository.fetchMetadata(metadataRequest, metadata);
    }

    public LiveData<MetadataResponse> getUpdatedMetadata() {
        return updatedMetadata;
    }

    /**
     * Uses a separate repository method from loadMetadata, though it takes the same kind of
     * request.
     */
    public void updateMetadata(MetadataRequest metadataRequest) {
        repository.fetchUpdatedMetadata(metadataRequest, updatedMetadata);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.clear();
    }
}
