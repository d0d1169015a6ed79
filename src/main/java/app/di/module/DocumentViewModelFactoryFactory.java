/*
 * Dagger factory that creates a DocumentViewModelFactory through ServiceModule from the
 * DocumentRepository its provider returns. In DocumentUploadComponent that repository provider is
 * a DoubleCheck, so the view-model factory and the upload service work on the same repository. A
 * null result is rejected by checkNotNull.
 */
package app.di.module;

import app.remote.repo.DocumentRepository;
import app.ui.viewmodel.factory.DocumentViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentViewModelFactoryFactory implements Factory<DocumentViewModelFactory> {

    private final ServiceModule module;
    private final Provider<DocumentRepository> repositoryProvider;

    public DocumentViewModelFactoryFactory(ServiceModule module, Provider<DocumentRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override public DocumentViewModelFactory get() {
        return Preconditions.checkNotNull(module.provideDocumentViewModelFactory(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DocumentViewModelFactory> create(ServiceModule module, Provider<DocumentRepository> repositoryProvider) {
        return new DocumentViewModelFactoryFactory(module, repositoryProvider);
    }
}
