/*
 * Ignores the requested class and always builds a DocumentViewModel around the one repository
 * passed in. Every view model it creates therefore shares that repository's pending calls, and
 * each can cancel the others' requests.
 */
package app.ui.viewmodel.factory;

import androidx.lifecycle.ViewModelProvider;

import app.remote.repo.DocumentRepository;
import app.ui.viewmodel.DocumentViewModel;

public class DocumentViewModelFactory implements ViewModelProvider.Factory {
    private DocumentRepository repository;

    public DocumentViewModelFactory(DocumentRepository repository) {
        this.repository = repository;
    }

    @Override
    public DocumentViewModel create(Class cls) {
        return new DocumentViewModel(this.repository);
    }
}
