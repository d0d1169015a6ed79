/*
 * Fills DocumentUploadService's package-private documentRepository field with a value from a
 * Dagger Provider, asking the provider afresh on each injectMembers call. A null service throws
 * NullPointerException.
 */
package com.xe.moneytransfer.services;

import app.remote.repo.DocumentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentUploadServiceMembersInjector implements
    MembersInjector<DocumentUploadService> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public DocumentUploadServiceMembersInjector(
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  public static MembersInjector<DocumentUploadService> create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new DocumentUploadServiceMembersInjector(documentRepositoryProvider);
  }

  @Override
  public void injectMembers(DocumentUploadService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.documentRepository = documentRepositoryProvider.get();
  }
}
