/*
 * Keeps two separate metadata streams. loadMetadata fills metadata through the repository's
 * loadMetadata, and updateMetadata fills metadataUpdate through fetchMetadata. Observers of one
 * stream are not notified by the other.
 */
package com.xe.currency.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.api.MetadataRepository;

public class MetadataViewModel extends ViewModel {
    private MutableLiveData<MetadataResponse> metadata = new MutableLiveData<>();
    private MutableLiveData<MetadataResponse> metadataUpdate = new MutableLiveData<>();
    private MetadataRepository repository;

    public MetadataViewModel(MetadataRepository repository) {
        this.repository = repository;
    }

    public void loadMetadata(MetadataRequest request) {
        repository.loadMetadata(request, metadata);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels outstanding metadata work when the ViewModel is destroyed.
        repository.cancel();
    }

    public void updateMetadata(MetadataRequest request) {
        // Uses a different repository call and target than loadMetadata, so an update can be
        // observed separately from the first load.
        repository.fetchMetadata(request, metadataUpdate);
    }

    public LiveData<MetadataResponse> getMetadata() {
        return metadata;
    }

    public LiveData<MetadataResponse> getMetadataUpdate() {
        return metadataUpdate;
    }

}
