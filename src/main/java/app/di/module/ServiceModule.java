/*
 * Construction step for the document chain: wraps a DocumentApi in a new DocumentRepository, and a
 * repository in a new DocumentViewModelFactory, with no caching of its own.
 */
package app.di.module;

import app.api.DocumentApi;
import app.remote.repo.DocumentRepository;
import app.ui.viewmodel.factory.DocumentViewModelFactory;

public class ServiceModule {

    public DocumentRepository provideDocumentRepository(DocumentApi documentApi){
        return new DocumentRepository(documentApi);
    }

    public DocumentViewModelFactory provideDocumentViewModelFactory(DocumentRepository documentRepository) {
        return new DocumentViewModelFactory(documentRepository);
    }

}
