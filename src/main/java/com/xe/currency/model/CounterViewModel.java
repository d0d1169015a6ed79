/*
 * Holds a count that the cookie notice repository fills on request, and cancels that work on
 * clear.
 */
package com.xe.currency.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.currency.api.CookieNoticeRepository;

public class CounterViewModel extends ViewModel {
    private MutableLiveData<Integer> count = new MutableLiveData<>();
    private CookieNoticeRepository repository;

    public CounterViewModel(CookieNoticeRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.cancel();
    }

    public void loadCount() {
        // The repository writes the result into count itself; observers read it through getCount.
        repository.loadCookieNotice(count);
    }

    public LiveData<Integer> getCount() {
        return count;
    }

}
