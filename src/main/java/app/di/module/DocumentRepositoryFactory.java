/*
 * Dagger factory that creates a DocumentRepository through ServiceModule, feeding it the
 * DocumentApi its provider returns on each get call. Whether that DocumentApi is shared depends on
 * the provider passed in. DocumentUploadComponent wraps it in DoubleCheck, so one instance is
 * reused there. A null result is rejected by checkNotNull.
 */
package app.di.module;

import app.api.DocumentApi;
import app.remote.repo.DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentRepositoryFactory implements Factory<DocumentRepository> {

    private final ServiceModule module;
    private final Provider<DocumentApi> documentApiProvider;

    public DocumentRepositoryFactory(ServiceModule module, Provider<DocumentApi> documentApiProvider) {
        this.module = module;
        this.documentApiProvider = documentApiProvider;
    }

    @Override public DocumentRepository get() {
        return Preconditions.checkNotNull(module.provideDocumentRepository(documentApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DocumentRepository> create(ServiceModule module, Provider<DocumentApi> documentApiProvider) {
        return new DocumentRepositoryFactory(module, documentApiProvider);
    }
}
