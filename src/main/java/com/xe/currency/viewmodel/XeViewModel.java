package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.xe.currency.repositories.XeRepository;

/**
 * Exposes an integer index as LiveData and asks the repository to refresh it on demand.
 */
public class XeViewModel extends ViewModel {

    private MutableLiveData<Integer> index;
    private XeRepository repository;

    public XeViewModel(XeRepository repository) {
        index = new MutableLiveData<>();
        this.repository = repository;
    }

    public LiveData<Integer> getIndex() {
        return index;
    }

    /**
     * The repository writes the new value into the index LiveData rather than returning it.
     */
    public void refreshIndex() {
        repository.fetchIndex(index);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.clear();
    }
}
